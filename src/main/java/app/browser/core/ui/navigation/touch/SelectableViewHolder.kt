/*
 * Implementers pick the elevation values; this type names only the two calls.
 */
package app.browser.core.ui.navigation.touch

/** A view holder that lifts its item while it is dragged. */
interface SelectableViewHolder {
    fun resetElevation()
    fun raiseElevation()
}
