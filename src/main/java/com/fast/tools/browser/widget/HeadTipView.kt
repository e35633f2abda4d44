/*
 * Uses one shared hide runnable. showTip sets the text, makes the view visible and reschedules
 * that runnable; the scroll listener added by bindRecyclerView removes the runnable and hides the
 * view at once.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.fast.safe.hyper.browser.R
import com.fast.tools.base.coustom.view.refreshloadmore.NewsPullLoadMoreRecyclerView

/**
 * The tip over the news list after a refresh: "N new" (or "no new stories" for 0), shown for two
 * seconds. Scrolling the bound list hides it at once.
 */
class HeadTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * The same instance is posted and removed, which is what lets removeCallbacks cancel it.
     */
    private val hideAction = Runnable { visibility = GONE }

    init {
        gravity = Gravity.CENTER
        visibility = GONE
    }

    fun showTip(count: Int) {
        text = if (count > 0) context.getString(R.string.news_tip_new_count, count)
        else context.getString(R.string.news_tip_no_new)
        visibility = VISIBLE
        // Removing first gives a second tip within two seconds a full two seconds, instead of
        // being hidden by the earlier timer.
        removeCallbacks(hideAction)
        postDelayed(hideAction, 2000)
    }

    /**
     * Each call adds another scroll listener; none is removed here.
     */
    fun bindRecyclerView(view: NewsPullLoadMoreRecyclerView) {
        view.getRecyclerView().addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
                // dy != 0 skips the zero-distance onScrolled calls that RecyclerView makes after a
                // layout.
                if (dy != 0 && visibility == VISIBLE) {
                    removeCallbacks(hideAction)
                    visibility = GONE
                }
            }
        })
    }
}
