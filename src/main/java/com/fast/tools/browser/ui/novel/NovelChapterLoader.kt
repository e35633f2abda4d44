/*
 * Chooses the chapter where reading of a book starts and asks novelVM to load it. Without local
 * history, the activity first applies browser history on the main thread, and loading starts at
 * the first chapter. With local history, a saved record from BrowserDB is passed to the activity,
 * and its chapter index and view count are reused.
 */
package com.fast.tools.browser.ui.novel

import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.data.model.BookChapter
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadChapters(
    activity: NovelChapterActivity,
    book: Book,
    chapters: List<BookChapter>
) {
    val vm = activity.novelVM
    if (!activity.shouldUseLocalHistory) {
        withContext(Dispatchers.Main) {
            activity.applyHistoryFromBrowser()
        }
        // getOrNull passes null instead of throwing when the chapter list is empty.
        vm.loadChapter(book.book_id, activity.currentSource, activity.currentType, chapters.getOrNull(0), 0, 0, 0)
    } else {
        val historyBean = BrowserDB.getInstance().novelHistoryDao().querySingleHistory(book.book_id)
        if (historyBean == null) {
            vm.loadChapter(book.book_id, activity.currentSource, activity.currentType, chapters.getOrNull(0), 0, 0, 0)
        } else {
            withContext(Dispatchers.Main) {
                activity.updateHistoryBean(historyBean)
            }
            // A saved position past the end of the list restarts from the first chapter
            if (chapters.size <= historyBean.view_chapter) {
                historyBean.view_chapter = 0
            }
            vm.loadChapter(
                book.book_id,
                activity.currentSource,
                activity.currentType,
                if (chapters.size > historyBean.view_chapter) chapters[historyBean.view_chapter] else null,
                historyBean.view_chapter,
                historyBean.view_count,
                0
            )
        }
    }
}
