/*
 * Checks TrashHeaderAdapter, which shows a header view in row 0 and a wrapped content adapter in
 * the rows after it. It also checks HFFrameLayout, the frame the header is placed in. Positions
 * shift by one in both directions: binding adapter row 2 binds content row 1, and a change at
 * content row 1 is reported at adapter row 2.
 */
package app.common.lib.core.widget.recycler.header

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fast.tools.base.coustom.view.recycler.HFFrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The junk list's header adapter: header in row 0, content rows one further down. */
@RunWith(RobolectricTestRunner::class)
class TrashHeaderAdapterTest {

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * A minimal content adapter whose rows are TextViews showing the item strings.
     */
    private class Rows(var items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }
    }

    @Test
    fun headerSitsInRowZeroAndContentChangesMoveDownOneRow() {
        val header = View(context)
        val content = Rows(listOf("a", "b"))
        val adapter = TrashHeaderAdapter()
        adapter.setHeaderView(header)
        adapter.setContentAdapter(content)
        // Two content rows plus the header make 3.
        assertEquals(3, adapter.itemCount)
        assert(header.parent is HFFrameLayout)

        val parent = RecyclerView(context)
        val headerHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        // The header holder's itemView is the HFFrameLayout that wraps the header, not the header
        // view itself.
        assertSame(header.parent, headerHolder.itemView)
        val row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2))
        adapter.onBindViewHolder(row, 2)
        assertEquals("b", (row.itemView as TextView).text)

        val changed = ArrayList<Int>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                changed.add(positionStart)
            }
            // Both overloads record, since the payload overload otherwise passes on to the plain
            // one; either way a change lands as exactly one entry.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
                changed.add(positionStart)
            }
        })
        content.notifyItemChanged(1)
        assertEquals(listOf(2), changed)
    }

    @Test
    fun aFrameThatMayNotAnimateDropsTheListAnimation() {
        val frame = HFFrameLayout(context)
        frame.setCanAniamte(false)
        frame.animation = AlphaAnimation(0f, 1f)
        // With animation turned off, the frame refuses the animation and keeps none.
        assertNull(frame.animation)
        frame.setCanAniamte(true)
        frame.animation = AlphaAnimation(0f, 1f)
        assert(frame.animation != null)
    }
}
