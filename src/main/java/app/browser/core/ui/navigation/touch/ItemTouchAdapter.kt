/*
 * Adapters implement it to take drag moves, removals and delete taps by position.
 */
package app.browser.core.ui.navigation.touch

/** An adapter whose items can be dragged to a new place or removed. */
interface ItemTouchAdapter {
    fun onItemMoved(fromPosition: Int, toPosition: Int)
    fun removeItem(position: Int)
    fun onDeleteClick(position: Int)
}
