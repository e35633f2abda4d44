/*
 * Swaps the news load-more listener into the pull-to-refresh list; everything else comes from the
 * parent view.
 */
package com.fast.tools.base.coustom.view.refreshloadmore

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.ui.loadmore.NewsLoadMoreListener

/**
 * The news list: a [PullLoadMoreRecyclerView] whose load more runs through [NewsLoadMoreListener].
 */
class NewsPullLoadMoreRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PullLoadMoreRecyclerView(context, attrs) {

    /**
     * Called from the parent's init, before this class's own initialisation runs, so the override
     * must not read fields of this class.
     */
    override fun createScrollListener(): RecyclerView.OnScrollListener = NewsLoadMoreListener(this)
}
