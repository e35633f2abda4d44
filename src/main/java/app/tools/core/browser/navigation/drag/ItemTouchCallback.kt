/*
 * A drag is always started from outside, because long-press dragging is off here.
 * onSelectedChanged marks the pickup and reports it as a long click, and onMove passes every step
 * to the adapter and announces the drag on the first step. clearView lowers the tile and announces
 * the drag's end only if a move happened. The moved flag is the only state, and it is reset at
 * both ends of every hold.
 */
package app.tools.core.browser.navigation.drag

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.browser.core.ui.navigation.touch.ItemTouchAdapter
import app.browser.core.ui.navigation.touch.SelectableViewHolder

/**
 * Drag-to-reorder for a grid: drags start only by hand (long press), every move is handed to
 * [adapter] at once; [listener] hears of the long press (item picked up) and of the drag
 * (first move) starting and ending.
 */
class ItemTouchCallback(
    private val adapter: ItemTouchAdapter,
    private val listener: DragStateListener
) : ItemTouchHelper.Callback() {

    /** Whether the item held now has been moved; the long-press menu stays only while it has not. */
    private var moved = false

    interface DragStateListener {
        fun onDragStateChanged(dragging: Boolean)
        fun onItemLongClick(position: Int)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // In a grid, items may be dragged in all four directions; with any other layout manager,
        // only vertically. The swipe directions are always 0.
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        if (!moved) {
            moved = true
            listener.onDragStateChanged(true)
        }
        // Returning true tells the helper that the swap was made, so it goes on tracking the
        // holder at its new place.
        adapter.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.removeItem(viewHolder.adapterPosition)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // Reset on every pickup, so a flag from an earlier hold cannot carry over.
            moved = false
            (viewHolder as? SelectableViewHolder)?.raiseElevation()
            viewHolder?.let { listener.onItemLongClick(it.adapterPosition) }
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        (viewHolder as? SelectableViewHolder)?.resetElevation()
        // A press and release without any move sends no drag-end, because no drag-start was sent
        // either.
        if (moved) listener.onDragStateChanged(false)
        moved = false
    }
}
