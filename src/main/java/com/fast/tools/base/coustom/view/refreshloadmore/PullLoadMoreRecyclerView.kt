/*
 * Wraps one RecyclerView in a SwipeRefreshLayout and routes both gestures to a single
 * PullLoadMoreListener. A pull or autoRefresh sets the refresh flag and calls onRefresh, while
 * loadMore clears it and calls onLoadMore. The hasMore and loadingMore flags are only stored here
 * for the scroll listener and callers to read and set. Once the data arrives,
 * setPullLoadMoreCompleted resets the spinner and all three flags.
 */
package com.fast.tools.base.coustom.view.refreshloadmore

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A RecyclerView inside a SwipeRefreshLayout. Pull down refreshes; reaching the last
 * row while more data exists loads more (see app.ui.loadmore.PullLoadMoreListener).
 */
open class PullLoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    interface PullLoadMoreListener {
        fun onRefresh()
        fun onLoadMore()
    }

    /**
     * Declared above init so it already exists when init adds it; property initialisers and init
     * blocks run in source order.
     */
    private val recyclerView = RecyclerView(context)
    private var listener: PullLoadMoreListener? = null
    private var hasMore = true
    private var loadingMore = false
    private var refresh = false

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        recyclerView.addOnScrollListener(createScrollListener())
        // Fired by the swipe gesture only; setting isRefreshing in code does not call it, which is
        // why autoRefresh calls the listener itself.
        setOnRefreshListener {
            refresh = true
            listener?.onRefresh()
        }
    }

    /** The listener that loads more at the last row; it only keeps this view, so it may run from init. */
    protected open fun createScrollListener(): RecyclerView.OnScrollListener = app.ui.loadmore.PullLoadMoreListener(this)

    fun getRecyclerView(): RecyclerView = recyclerView

    /**
     * Without a layout manager the RecyclerView lays out no rows; this one is vertical and not
     * reversed.
     */
    fun setLinearLayout() {
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        recyclerView.adapter = adapter
    }

    fun setPullLoadMoreListener(listener: PullLoadMoreListener?) {
        this.listener = listener
    }

    /** True while the current load is a refresh (pull or [autoRefresh]) rather than a load more. */
    fun isRefresh(): Boolean = refresh

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun hasMoreData(): Boolean = hasMore

    fun isLoadingMore(): Boolean = loadingMore

    fun setIsLoadMore(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    /**
     * While the layout is disabled the pull gesture no longer starts a refresh.
     */
    fun setPullRefreshEnable(enable: Boolean) {
        isEnabled = enable
    }

    fun setToRefreshing(refreshing: Boolean) {
        isRefreshing = refreshing
    }

    fun autoRefresh() {
        isRefreshing = true
        refresh = true
        listener?.onRefresh()
    }

    /**
     * Does not set loadingMore; that flag changes only through setIsLoadMore and
     * setPullLoadMoreCompleted.
     */
    fun loadMore() {
        refresh = false
        listener?.onLoadMore()
    }

    /** Ends whichever load was running. */
    fun setPullLoadMoreCompleted() {
        isRefreshing = false
        loadingMore = false
        refresh = false
    }

    fun scrollToPosition(position: Int) {
        recyclerView.scrollToPosition(position)
    }

    fun smoothScrollToPosition(position: Int) {
        recyclerView.smoothScrollToPosition(position)
    }
}
