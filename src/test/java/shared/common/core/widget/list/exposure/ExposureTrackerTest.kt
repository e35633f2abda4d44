/*
 * Tests ExposureTracker on a RecyclerView of twenty 100-pixel rows laid out in a 500 by 350 box.
 * The tracker reports the visible positions from the layout pass and through its scroll listener,
 * and it reports again only when that set changes. A second tracker with requireFullVisible counts
 * only rows that fit wholly on screen. Its check() reports at once. Both listeners add to the same
 * reports list, so last() always reads the newest report.
 */
package shared.common.core.widget.list.exposure

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rows on screen that the news list and article report (ad slots, scroll-to-top button). */
@RunWith(RobolectricTestRunner::class)
class ExposureTrackerTest {

    @Test
    fun reportsTheVisibleRowsOncePerChange() {
        val rv = RecyclerView(RuntimeEnvironment.getApplication())
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    // Fixed 100-pixel rows make visibility easy to work out: row n spans n*100 to
                    // n*100+100, less the scroll offset.
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 20
        }
        val reports = mutableListOf<List<Int>>()
        val tracker = ExposureTracker(rv, object : ExposureTracker.OnExposeListener {
            override fun onExposed(positions: List<Int>) { reports += positions }
        })
        // The scroll listener is added by hand, so scroll reports depend on this line.
        rv.addOnScrollListener(tracker.scrollListener)
        // The RecyclerView is measured and laid out by hand, with no window. At 350 pixels tall,
        // rows 0 to 2 are whole and row 3 shows 50 pixels.
        rv.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(350, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 500, 350)
        assertEquals(listOf((0..3).toList()), reports) // the layout pass reports rows 0-3

        // At offset 50, row 0 shows from -50 to 50 and row 3 ends at 350, so the set is still 0 to
        // 3 and no report is added.
        rv.scrollBy(0, 50)
        assertEquals(1, reports.size) // still rows 0-3
        // At offset 150, row 0 ends at -50 and is gone. Row 4 spans 250 to 350, so the set becomes
        // 1 to 4.
        rv.scrollBy(0, 100)
        assertEquals((1..4).toList(), reports.last())

        val full = ExposureTracker(rv, object : ExposureTracker.OnExposeListener {
            override fun onExposed(positions: List<Int>) { reports += positions }
        }, requireFullVisible = true)
        // Row 1 spans -50 to 50 and is only half shown. Row 4 ends exactly at the 350-pixel edge
        // and counts as whole, so the set is 2 to 4.
        full.check()
        assertEquals((2..4).toList(), reports.last()) // row 1 is cut off
    }
}
