/*
 * Computes the visible adapter range of a RecyclerView. It passes the range to the listener only
 * when the first position, last position or item count differs from the last report. The class
 * never registers scrollListener itself. The owner attaches it to the RecyclerView and may call
 * check directly, e.g. after a layout or data change.
 */
package shared.common.core.widget.list.exposure

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports the adapter positions on screen of a RecyclerView with a LinearLayoutManager, in
 * ascending order, whenever the visible range or the item count changes (scrolls and layouts). With
 * [requireFullVisible] only completely visible rows count.
 */
class ExposureTracker(
    private val recyclerView: RecyclerView,
    private val listener: OnExposeListener,
    private val requireFullVisible: Boolean = false
) {
    interface OnExposeListener {
        fun onExposed(positions: List<Int>)
    }

    private var lastFirst = -1
    private var lastLast = -1
    private var lastCount = -1

    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            check()
        }
    }

    /** Reports the current range if it differs from the last one reported. */
    fun check() {
        // A layout manager that is not a LinearLayoutManager or one of its subclasses, such as
        // GridLayoutManager, skips the check.
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = if (requireFullVisible) lm.findFirstCompletelyVisibleItemPosition() else lm.findFirstVisibleItemPosition()
        val last = if (requireFullVisible) lm.findLastCompletelyVisibleItemPosition() else lm.findLastVisibleItemPosition()
        // -1 means no position, e.g. an empty list, or a row taller than the screen when
        // requireFullVisible is set. The last reported range is then kept.
        if (first < 0 || last < first) return
        val count = lm.itemCount
        // The item count is compared too, so a data change that keeps the same visible range is
        // still reported.
        if (first == lastFirst && last == lastLast && count == lastCount) return
        lastFirst = first
        lastLast = last
        lastCount = count
        // Example: rows 3 to 6 on screen give [3, 4, 5, 6].
        listener.onExposed((first..last).toList())
    }
}
