/*
 * Places an optional header row ahead of a content adapter and maps every position and change
 * between the two by the header count, which is one or zero. Content changes are observed and
 * re-announced with that offset. Binding passes positions back with the offset removed. Setting a
 * header or a content adapter reloads the whole list.
 */
package app.common.lib.core.widget.recycler.header

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fast.tools.base.coustom.view.recycler.HFFrameLayout

/**
 * A list made of a header view (row 0, in an [HFFrameLayout]) followed by the rows of a content
 * adapter; the content adapter's changes are passed on one row further down.
 */
class TrashHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var headerFrame: HFFrameLayout? = null
    private var content: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    /**
     * Each content notice is forwarded shifted by the current header count; with a header, a
     * change to content row 2 becomes a change to row 3.
     */
    private val contentObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            notifyItemRangeChanged(positionStart + headerCount(), itemCount)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            notifyItemRangeInserted(positionStart + headerCount(), itemCount)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            notifyItemRangeRemoved(positionStart + headerCount(), itemCount)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            for (i in 0 until itemCount) {
                // Moves are sent one row at a time: moving 2 rows from 2 to 5 with a header gives
                // 3 to 6 and 4 to 7.
                notifyItemMoved(fromPosition + headerCount() + i, toPosition + headerCount() + i)
            }
        }
    }

    /** Wraps [view], which must have no parent, in an [HFFrameLayout] shown as row 0. */
    fun setHeaderView(view: View?) {
        // A null view removes the header row. Otherwise the existing frame is reused, and its old
        // header view is removed first.
        headerFrame = view?.let {
            val frame = headerFrame ?: HFFrameLayout(it.context)
            frame.removeAllViews()
            // The frame is the item view itself, so it needs RecyclerView layout params.
            frame.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            frame.addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            frame
        }
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun setContentAdapter(adapter: RecyclerView.Adapter<*>?) {
        // The old adapter is unregistered first, so its later changes no longer move this list.
        content?.unregisterAdapterDataObserver(contentObserver)
        content = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?
        content?.registerAdapterDataObserver(contentObserver)
        notifyDataSetChanged()
    }

    private fun headerCount(): Int = if (headerFrame != null) 1 else 0

    override fun getItemCount(): Int = headerCount() + (content?.itemCount ?: 0)

    override fun getItemViewType(position: Int): Int {
        // Content view types must not equal Int.MIN_VALUE, or their rows would be taken for the
        // header.
        if (position < headerCount()) return TYPE_HEADER
        return content!!.getItemViewType(position - headerCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_HEADER) {
            // Every header holder wraps the same frame, the one built in setHeaderView.
            return HeaderHolder(headerFrame!!)
        }
        return content!!.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HeaderHolder) return
        // The header offset is taken off: with a header, row 3 binds content row 2.
        content!!.onBindViewHolder(holder, position - headerCount())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Header rows ignore payload binds as well.
        if (holder !is HeaderHolder) {
            content!!.onBindViewHolder(holder, position - headerCount(), payloads)
        }
    }

    private class HeaderHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        private const val TYPE_HEADER = Int.MIN_VALUE
    }
}
