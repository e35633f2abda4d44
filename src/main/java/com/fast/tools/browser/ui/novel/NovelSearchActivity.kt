/*
 * Lets the user search books by title. Each edit in NovelSearchInputBar stores the text in query
 * and restarts a 500 ms delayed search, which calls NovelVM.searchBooks only for non-empty text.
 * The searchResults observer then swaps the adapter data, sets the highlight hint to the current
 * query and toggles the empty view. Keyboard height becomes the input bar container's bottom
 * margin, touches on the list close the keyboard, and tapping a result opens NovelChapterActivity
 * for that book.
 */
package com.fast.tools.browser.ui.novel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.core.stats.StatsTracker
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.vm.NovelVM
import com.fast.tools.browser.widget.NovelSearchInputBar
import java.util.Locale

/**
 * 搜索页面
 */
class NovelSearchActivity : BaseActivity() {

    override fun onInit(savedInstanceState: Bundle?) {
        // 设置背景
        setBackground(com.fast.safe.hyper.browser.R.color.ay)

        // 控制键盘和SearchInputBar
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The root handles insets itself by passing the same insets to each child and returning
        // them unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<RelativeLayout>(R.id.cl_root)) { v, insets ->
            onApplyInsets(v, insets)
        }

        // The reported keyboard height becomes the input bar container's bottom margin, and hiding
        // the keyboard resets it to zero.
        KeyboardUtils.registerSoftInputChangedListener(this) {
            setBottomMargin(it)
        }

        // ---------------recyclerView
        adapter = SearchAdapter(books)
        findViewById<RecyclerView>(R.id.rv_main).apply {
            val linearLayoutManager = LinearLayoutManager(context)
            // stackFromEnd anchors the items to the bottom of the list, so a short result list
            // sits at the bottom.
            linearLayoutManager.stackFromEnd = true
            layoutManager = linearLayoutManager
            adapter = this@NovelSearchActivity.adapter
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }

        StatsTracker.logEvent("Libri_view_search")
    }

    private fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val childCount = findViewById<RelativeLayout>(R.id.cl_root).childCount

        for (i in 0 until childCount) {
            ViewCompat.dispatchApplyWindowInsets(findViewById<RelativeLayout>(R.id.cl_root).getChildAt(i), insets)
        }
        return insets
    }

    /**
     * requestLayout is needed because changing the margin field alone does not re-lay out the
     * view.
     */
    private fun setBottomMargin(bottom: Int) {
        val layoutParams = findViewById<FrameLayout>(R.id.fl_sib).layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = bottom
        findViewById<FrameLayout>(R.id.fl_sib).requestLayout()
    }

    override fun setupListeners() {
        findViewById<NovelSearchInputBar>(R.id.sib).setCallback(object : NovelSearchInputBar.Callback {
            override fun onBack() {
                // The first back press only closes an open keyboard, and a later press leaves the
                // screen.
                if (KeyboardUtils.isSoftInputVisible(this@NovelSearchActivity)) {
                    KeyboardUtils.hideSoftInput(this@NovelSearchActivity)
                } else {
                    onBackPressed()
                }
            }

            // Debounce: typing "a", "ab", "abc" within 500 ms cancels the first two runs, so only
            // "abc" is searched. Clearing the text schedules no search, so the previous results
            // stay.
            override fun onTextChanged(text: String) {
                query = text
                mainHandler.removeCallbacks(searchRunnable)
                mainHandler.postDelayed(searchRunnable, 500)
            }
        })

        findViewById<RecyclerView>(R.id.rv_main).setOnTouchListener(View.OnTouchListener { v: View, event: MotionEvent ->
            val message = getLogTag() + " initListener: setOnTouchListener start..."
            // 有搜索内容时触摸列表仅收起键盘
            if (!TextUtils.isEmpty(query)) {
                KeyboardUtils.hideSoftInput(this@NovelSearchActivity)
                // Returning false leaves the event to the list, so it can still scroll.
                return@OnTouchListener false
            }

            // With an empty query, only a single tap-up, seen by gestureDetector, closes the
            // keyboard. That tap-up is then consumed.
            gestureDetector.onTouchEvent(event)
        })

        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        viewModel.searchResults.observe(this) {
            onResultsChanged(it)
        }
    }

    private val viewModel: NovelVM by viewModels()

    private var query: String = ""
    private var adapter: SearchAdapter? = null
    private val books = ArrayList<Book>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This runs on the main looper and reads query when it fires, so it always searches the latest
     * text.
     */
    private val searchRunnable = object : Runnable {
        override fun run() {
            mainHandler.removeCallbacks(this)
            if (query.isNotEmpty()) {
                viewModel.searchBooks(query)
            }
        }
    }

    /**
     * Created lazily on the first touch, after the activity is set up.
     */
    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(this, GestureListener(this))
    }

    private class GestureListener(private val activity: NovelSearchActivity) : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            KeyboardUtils.hideSoftInput(activity)
            return true
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The position indexes the adapter's current data, which is the latest results list.
        val item = adapter.getItem(position) as Book
        NovelChapterActivity.start(this, item, true)
    }

    private fun onResultsChanged(books: MutableList<Book>) {
        // An empty result list shows the empty placeholder above the cleared list.
        if (books.size == 0) {
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        }
        adapter?.setNewData(books)
        adapter?.setHint(query)
    }

    override fun onViewReady() {
    }

    override fun getLayoutResId(): Int {
        return com.fast.safe.hyper.browser.R.layout.a0
    }

    /**
     * An inner class, so convert can reach the activity's resources.
     */
    inner class SearchAdapter(data: MutableList<Book>) :
        BaseQuickAdapter<Book, BaseViewHolder>(com.fast.safe.hyper.browser.R.layout.g1, data) {
        private var hint: String = ""
        fun setHint(hint: String) {
            this.hint = hint
            notifyDataSetChanged()
        }

        /**
         * Highlighting ignores case. For the title "Dark Tower" and the hint "tow", the lowercased
         * index is 5, so characters 5 to 8 get the colour span. A title that does not contain the
         * hint is shown plain.
         */
        override fun convert(helper: BaseViewHolder, item: Book) {
            val activity = this@NovelSearchActivity
            val spannableSpan = SpannableString(item.book_name)
            val lowerCaseTitle = item.book_name.lowercase(Locale.ROOT)
            val lowerCaseHint = hint.lowercase(Locale.ROOT)
            val startIndex = lowerCaseTitle.indexOf(lowerCaseHint)
            if (startIndex >= 0) {
                spannableSpan.setSpan(
                    ForegroundColorSpan(activity.resources.getColor(com.fast.safe.hyper.browser.R.color.b4)), startIndex,
                    startIndex + hint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

                )
            }
            helper.setText(com.fast.safe.hyper.browser.R.id.alb, spannableSpan)
            // Only the row at adapter position 0 hides the wz view, and every other row shows it.
            if (helper.adapterPosition == 0) {
                helper.setGone(com.fast.safe.hyper.browser.R.id.wz, true)
            } else {
                helper.setGone(com.fast.safe.hyper.browser.R.id.wz, false)
            }
        }
    }

    /**
     * The keyboard is hidden whenever the screen closes, by back press or by any other route.
     */
    override fun finish() {
        super.finish()
        KeyboardUtils.hideSoftInput(this)
    }

    companion object {
        /**
         * Starts the search screen with no extras, so it always opens empty.
         */
        fun start(context: Context) {
            val intent = Intent(context, NovelSearchActivity::class.java)
            context.startActivity(intent)
        }
    }
}
