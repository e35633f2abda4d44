/*
 * Lists the books of one category page by page through NovelVM. loadPage marks a request as in
 * flight. The category observer clears that mark, takes the page number and whether more pages
 * exist from the response, and replaces the list on page 1 or appends to it on later pages.
 * Scrolling near the end asks for the next page only while more exist and nothing is loading, and
 * any error stops further paging. After each response or error, the empty label shows only when
 * there are no rows.
 */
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
import com.fast.tools.browser.vm.NovelVM
import com.fast.safe.hyper.browser.R as AppR

/** The books of one category, a page at a time as the list nears its end; a click opens the reader. */
class NovelCategoryActivity : AppCompatActivity() {

    private val novelVM: NovelVM by viewModels()
    private var categoryId = ""
    private var page = 1
    private var hasMore = true
    private var loadingPage = false

    /**
     * A null author becomes an empty second line; a click opens the reader with fromHome set to
     * true.
     */
    private val adapter = NovelBookListAdapter<Book>(
        { Pair(it.book_name, it.author_name ?: "") },
        { NovelChapterActivity.start(this, it, true) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_novel_list)
        categoryId = intent.getStringExtra(KEY_ID) ?: ""
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(KEY_NAME)
        val list = findViewById<RecyclerView>(R.id.rv_list)
        val manager = LinearLayoutManager(this)
        list.layoutManager = manager
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // For example, with 20 rows, seeing row 18 asks for page + 1; loadingPage keeps
                // the many scroll events that follow from asking twice.
                if (hasMore && !loadingPage && manager.findLastVisibleItemPosition() >= adapter.itemCount - 2) {
                    loadPage(page + 1)
                }
            }
        })
        novelVM.categoryLiveData.observe(this) { response ->
            loadingPage = false
            page = response.page_no
            // For example, page 3 with a next page of 4 keeps paging; a next page equal to or
            // below the current one ends it.
            hasMore = response.next_page_no > response.page_no
            adapter.setItems(response.list ?: emptyList(), response.page_no > 1)
            findViewById<View>(R.id.tv_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        novelVM.errorLiveData.observe(this) {
            loadingPage = false
            hasMore = false
            findViewById<View>(R.id.tv_empty).visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
        // The first request is sent only after both observers are in place.
        loadPage(1)
    }

    private fun loadPage(pageNo: Int) {
        loadingPage = true
        novelVM.searchByCategory(categoryId, pageNo)
    }

    companion object {
        private const val KEY_ID = "category_id"
        private const val KEY_NAME = "category_name"

        fun start(context: Context, categoryId: String, name: String) {
            val intent = Intent(context, NovelCategoryActivity::class.java)
            intent.putExtra(KEY_ID, categoryId)
            intent.putExtra(KEY_NAME, name)
            // Starting an activity from a context that is not an activity requires the new-task
            // flag.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
