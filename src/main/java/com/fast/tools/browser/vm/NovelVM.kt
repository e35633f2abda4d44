/*
 * Drives the novel screens. Each public load starts a coroutine on the IO dispatcher in
 * viewModelScope, calls DataManager or the Room DAOs, and publishes the outcome through the
 * LiveData fields the screens observe. Chapter text runs in the caller's coroutine instead:
 * loadChapter fetches the file over its own OkHttp client, decrypts and paginates it with
 * NovelChapterText at the page size the reader set, then posts the pages and startPage. Report
 * upload keeps the local lock and read rows in step with the server through their uploaded state.
 */
package com.fast.tools.browser.vm

import android.text.TextPaint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.ErrorCode
import app.model.PageDetail
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.data.model.BookCategoryResponse
import com.fast.tools.browser.data.model.BookChapter
import com.fast.tools.browser.data.model.BookChapterResponse
import com.fast.tools.browser.data.model.BookSearchResponse
import com.fast.tools.browser.data.model.BookShelfItem
import com.fast.tools.browser.data.model.ClassificationItem
import com.fast.tools.browser.data.model.NovelHistoryBean
import com.fast.tools.browser.data.model.ReportItem
import com.fast.tools.browser.data.model.BaseResponse
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * The novel screens' view model: home shelf, search, category pages, book lookup, chapter list,
 * chapter text (fetched, decrypted, paginated), reading history and the lock/read reports.
 */
class NovelVM : ViewModel() {

    companion object {
        /**
         * These flags live in the companion, so every NovelVM instance shares them rather than
         * keeping its own per screen.
         */
        var loading = false
        var chapterLoading = false

        /**
         * Built on the first chapter load, then reused by all instances for every chapter request.
         */
        private val httpClient: OkHttpClient by lazy {
            OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
        }
    }

    val errorLiveData = MutableLiveData<ErrorCode>()
    private val bookLiveData = MutableLiveData<Book?>()
    private val chaptersLiveData = MutableLiveData<ArrayList<BookChapter>?>()
    val historyLiveData = MutableLiveData<List<NovelHistoryBean>>()
    val classificationLiveData = MutableLiveData<List<ClassificationItem>>()
    val bookshelfLiveData = MutableLiveData<List<BookShelfItem>>()
    val searchResultLiveData = MutableLiveData<ArrayList<Book>>()
    val categoryLiveData = MutableLiveData<BookCategoryResponse>()

    /** The pages of the last chapter loaded by [loadChapter]. */
    val pagesLiveData = MutableLiveData<List<PageDetail>>()

    /** The page to open first in [pagesLiveData]'s chapter. */
    var startPage = 0

    /** Text paint and page size used by [loadChapter]; set by the reader once it is laid out. */
    var pagePaint: TextPaint = TextPaint()
    /**
     * These defaults apply until the reader stores its measured size; chapters paginated before
     * that are cut to these values.
     */
    var pageWidth = 1000
    var pageHeight = 1600

    val searchResults: MutableLiveData<ArrayList<Book>> get() = searchResultLiveData

    fun errorLiveData() = errorLiveData
    fun bookLiveData() = bookLiveData
    fun chaptersLiveData() = chaptersLiveData
    fun getBookData() = bookLiveData
    fun getErrorData() = errorLiveData
    fun getShelfData() = bookshelfLiveData
    fun getClassificationData() = classificationLiveData

    /** Clears the load flags before a reload; the shown sections stay until new ones arrive. */
    fun resetData() {
        loading = false
        chapterLoading = false
    }

    fun loadHomeData() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null response, a non-zero code and missing data each go to a different poster, so
            // the screen can tell a failed request from a server error.
            val resp = DataManager.getBookShelf()
            if (resp == null) {
                postHomeClassifyFailure()
            } else if (resp.code != 0 || resp.data == null) {
                postHomeClassifyError()
            } else {
                postHomeClassify(resp.data!!)
            }
        }
    }

    fun loadBook(bookId: Long) {
        viewModelScope.launch(Dispatchers.IO) { loadBookJob(bookId) }
    }

    fun searchBooks(query: String) {
        viewModelScope.launch(Dispatchers.IO) { searchAllDatasJob(query) }
    }

    fun searchByCategory(category: String, page: Int) {
        viewModelScope.launch(Dispatchers.IO) { searchByCategoryJob(category, page) }
    }

    fun loadHistory(page: Int, pageSize: Int) {
        viewModelScope.launch(Dispatchers.IO) { getNovelHistory(page, pageSize) }
    }

    /**
     * Unlike the loaders above, this suspends the caller until the list has been fetched and
     * posted.
     */
    suspend fun fetchChapterList(bookId: Long) {
        withContext(Dispatchers.IO) { getChapterList(bookId) }
    }

    /**
     * Thin entry points that let outside callers publish chapter-list and search outcomes through
     * the same posters the jobs use.
     */
    fun chapterListLoaded(resp: BookChapterResponse) = postChapters(resp)
    fun chapterListNoResponse() = postChapterListErrorOuter()
    fun chapterListFailed() = postChapterListError()
    fun chapterListEmpty() = postChapterListErrorInner()

    fun searchAllDatasResult(resp: BookSearchResponse) = postSearchResult(resp)
    fun searchAllDatasError(resp: BaseResponse<BookSearchResponse>) = postSearchError(resp)
    fun searchAllDatasFailure() = postSearchFailure()

    /**
     * Loads [chapter] into pages: a locked chapter gives one locked page without text; an open
     * one is fetched from its url, decrypted with its aes_key/aes_iv and paginated. [viewCount]
     * is the page to open. Errors post code -6.
     */
    suspend fun loadChapter(
        bookId: Long, source: Int, type: Int, chapter: BookChapter?,
        viewChapter: Int, viewCount: Int, extra: Int
    ) {
        if (chapter == null) {
            errorLiveData.postValue(ErrorCode(-6, ""))
            return
        }
        // A locked chapter posts a single page with no layout and resets startPage, with no
        // network call.
        if (chapter.is_locked == 1) {
            startPage = 0
            pagesLiveData.postValue(
                listOf(PageDetail(1, 0, 1, chapter.chapter_title, chapter.chapter_position, 1, null, true, type, true))
            )
            return
        }
        val pages = withContext(Dispatchers.IO) {
            try {
                // Any exception here, whether from the request, Base64, the cipher or the layout,
                // is caught and becomes a null result. All failures therefore end in the same -6
                // post below.
                val request = Request.Builder().url(NovelChapterText.resolveUrl(chapter.url)).build()
                httpClient.newCall(request).execute().use { response ->
                    val body = response.body()?.string()
                    if (!response.isSuccessful || body == null) {
                        null
                    } else {
                        NovelChapterText.paginate(NovelChapterText.decryptChapter(body, chapter.aes_key, chapter.aes_iv), pagePaint, pageWidth, pageHeight)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        if (pages == null || pages.isEmpty()) {
            errorLiveData.postValue(ErrorCode(-6, ""))
            return
        }
        val details = pages.mapIndexed { index, layout ->
            PageDetail(index + 1, index, pages.size, chapter.chapter_title, chapter.chapter_position,
                pages.size, layout, false, type, index == 0)
        }
        // An out-of-range saved position falls back to the first page: viewCount 5 on a 3-page
        // chapter opens page 0.
        startPage = if (viewCount in details.indices) viewCount else 0
        // startPage is set before the pages are posted, so an observer reading it on delivery sees
        // the matching value.
        pagesLiveData.postValue(details)
    }

    /**
     * Uploads the lock and read rows not yet sent: they are marked 2 (sending), then 1 when the
     * server accepts them, or back to 0 (resetUpload) when it does not.
     */
    fun uploadReports() {
        viewModelScope.launch(Dispatchers.IO) {
            val db = BrowserDB.getInstance()
            val locks = db.novelLockDao().queryNotuploadedLocks()
            val reads = db.novelReadDao().queryNotuploadedReads()
            if (locks.isEmpty() && reads.isEmpty()) return@launch
            // The rows are stored as 2 before the request, so the database records them as in
            // flight while it runs.
            locks.forEach { it.uploaded = 2 }
            reads.forEach { it.uploaded = 2 }
            db.novelLockDao().insert(locks)
            db.novelReadDao().insert(reads)
            // Locks are counted per book: locks on books 5, 5 and 7 give (5, 2) and (7, 1). Each
            // read row becomes its own item with count 1.
            val lockItems = locks.groupBy { it.lock_book_id }.map { ReportItem(it.key, it.value.size.toLong()) }
            val readItems = reads.map { ReportItem(it.read_book_id, 1L) }
            val resp = DataManager.uploadUserReport(lockItems, readItems)
            if (resp != null && resp.code == 0) {
                locks.forEach { it.uploaded = 1 }
                reads.forEach { it.uploaded = 1 }
                db.novelLockDao().insert(locks)
                db.novelReadDao().insert(reads)
            } else {
                db.novelLockDao().resetUpload()
                db.novelReadDao().resetUpload()
                // The toast is shown on the main thread because the coroutine runs on IO.
                withContext(Dispatchers.Main) { showUploadReportToast() }
            }
        }
    }
}
