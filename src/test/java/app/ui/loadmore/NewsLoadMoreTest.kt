/*
 * Checks when NewsPullLoadMoreRecyclerView asks its listener to refresh or to load more. list
 * builds a view with a linear layout, an adapter of fixed-height empty rows and a listener that
 * only counts calls in refreshes and loads. It then measures and lays out the view at 500 by 1000
 * px, so scrolling has real rows to move past. Tests scroll the inner RecyclerView with scrollBy
 * and read the view's state flags afterward.
 */
package app.ui.loadmore

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fast.tools.base.coustom.view.refreshloadmore.NewsPullLoadMoreRecyclerView
import com.fast.tools.base.coustom.view.refreshloadmore.PullLoadMoreRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The news list's pull-to-refresh / load-more rules (NewsPullLoadMoreRecyclerView + NewsLoadMoreListener). */
@RunWith(RobolectricTestRunner::class)
class NewsLoadMoreTest {

    private var refreshes = 0
    private var loads = 0

    /** A 1000 px list of [rows] 100 px rows, laid out. */
    private fun list(rows: Int): NewsPullLoadMoreRecyclerView {
        val view = NewsPullLoadMoreRecyclerView(RuntimeEnvironment.getApplication())
        view.setLinearLayout()
        // Rows are 100 px tall, so ten fill the 1000 px height and thirty give 2000 px of scroll
        // range.
        view.setAdapter(object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = rows
        })
        view.setPullLoadMoreListener(object : PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() { refreshes++ }
            override fun onLoadMore() { loads++ }
        })
        layout(view)
        return view
    }

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        // layout after measure sets the bounds the RecyclerView lays its rows into; without it no
        // rows exist and scrollBy moves nothing.
        view.layout(0, 0, 500, 1000)
    }

    @Test
    fun reachingTheLastRowLoadsMoreOnce() {
        val view = list(30)
        view.getRecyclerView().scrollBy(0, 1000)
        assertEquals(0, loads) // row 19 of 30 is the last one on screen
        // 5000 px is more than the 2000 px range, so the list stops at its end with row 29 on
        // screen, which triggers exactly one load.
        view.getRecyclerView().scrollBy(0, 5000)
        assertEquals(1, loads)
        assertTrue(view.isLoadingMore())
        assertFalse(view.isRefresh())
        // still loading: further scrolling asks for nothing
        view.getRecyclerView().scrollBy(0, 10)
        assertEquals(1, loads)
        view.setPullLoadMoreCompleted()
        assertFalse(view.isLoadingMore())
    }

    @Test
    fun noLoadWithoutMoreDataOrWhileRefreshing() {
        val view = list(30)
        // With hasMore false, reaching the end asks for no load.
        view.setHasMore(false)
        view.getRecyclerView().scrollBy(0, 5000)
        assertEquals(0, loads)

        val refreshing = list(30)
        // autoRefresh calls onRefresh at once and leaves the refresh flag set; while that flag is
        // set, reaching the end loads nothing.
        refreshing.autoRefresh()
        assertEquals(1, refreshes)
        assertTrue(refreshing.isRefresh())
        refreshing.getRecyclerView().scrollBy(0, 5000)
        assertEquals(0, loads)
    }

    @Test
    fun pullRefreshOnlyAtTheTop() {
        val view = list(30)
        view.getRecyclerView().scrollBy(0, 300)
        // Once scrolled away from the top, the view is disabled so a pull does not start a
        // refresh; scrolling back to the top enables it again.
        assertFalse(view.isEnabled)
        view.getRecyclerView().scrollBy(0, -300)
        assertTrue(view.isEnabled)
    }
}
