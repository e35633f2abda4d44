/*
 * Loads a book's chapter list, sets each chapter's lock flag and position, and reports the outcome
 * through one of four callbacks run on the main dispatcher.
 */
package com.fast.tools.browser.vm

import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NovelVM.getChapterList(bookId: Long) {
    val chapterListResp = DataManager.instance.getChapterList(bookId)
    // A null response is reported apart from a reply that arrived but failed.
    if (chapterListResp == null) {
        withContext(Dispatchers.Main) {
            chapterListNoResponse()
        }
        return
    }
    // A set chapterLoading flag also counts as failure, and the flag is cleared before reporting.
    if (NovelVM.chapterLoading || chapterListResp.code != 0 || chapterListResp.data == null) {
        NovelVM.chapterLoading = false
        withContext(Dispatchers.Main) {
            chapterListFailed()
        }
        return
    }
    val bookChapterResponse = chapterListResp.data ?: return
    val chapters = bookChapterResponse.chapters
    if (chapters == null) {
        withContext(Dispatchers.Main) {
            chapterListEmpty()
        }
        return
    }
    for (index in chapters.indices) {
        val chapter = chapters[index]
        // The first two chapters are always open; later ones stay locked unless an unlock record exists.
        if (index >= 2) {
            val isUnlocked =
                BrowserDB.getInstance().novelLockDao().queryLockStatus(bookId, chapter.chapter_id)
            // Any unlock record gives 0 and none gives 1, so chapter index 2 without a record is
            // locked.
            chapter.is_locked = if (isUnlocked.isEmpty()) 1 else 0
        }
        chapter.chapter_position = index
    }
    withContext(Dispatchers.Main) {
        chapterListLoaded(bookChapterResponse)
    }
}
