package com.fast.tools.browser.ui.novel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.data.model.NovelHistoryBean
import com.fast.tools.browser.vm.NovelVM
import com.fast.safe.hyper.browser.R as AppR

/** The reading history from Room, newest first, a page at a time; a click opens the book again. */
class NovelHistoryActivity : AppCompatActivity() {

    private val novelVM: NovelVM by viewModels()
    private var page = 0
    private var hasMore = true
    private var loadingPage = false

    private val adapter = NovelBookListAdapter<NovelHistoryBean>(
        { Pair(it.book_name ?: "", getString(AppR.string.novels_history_progress, it.view_chapter + 1, it.book_chapter)) },
        { openBook(it) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_novel_list)
        findViewById<TextView>(R.id.tv_title).setText(AppR.string.novels_history)
        val list = findViewById<RecyclerView>(R.id.rv_list)
        val manager = LinearLayoutManager(this)
        list.layoutManager = manager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && !loadingPage && manager.findLastVisibleItemPosition() >= adapter.itemCount - 2) {
                    loadPage(page + 1)
                }
            }
        })
        novelVM.historyLiveData.observe(this) { rows ->
            loadingPage = false
            hasMore = rows.size >= PAGE_SIZE
            adapter.setItems(rows, page > 0)
            findViewById<View>(R.id.tv_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each return, so a book read meanwhile moves to the top.
        hasMore = true
        loadPage(0)
    }

    private fun loadPage(pageNo: Int) {
        loadingPage = true
        page = pageNo
        novelVM.loadHistory(pageNo, PAGE_SIZE)
    }

    private fun openBook(bean: NovelHistoryBean) {
        val book = Book(
            book_name = bean.book_name ?: "",
            book_cover_thumb = bean.book_thumb ?: "",
            book_id = bean.id,
            book_cover = bean.book_cover ?: "",
            category_id = bean.category_id,
            category_name = bean.category_name ?: "",
            tags = null
        )
        NovelChapterActivity.start(this, book, true)
    }

    companion object {
        private const val PAGE_SIZE = 20

        fun start(context: Context) {
            val intent = Intent(context, NovelHistoryActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
