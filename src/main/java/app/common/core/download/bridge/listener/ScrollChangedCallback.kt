/*
 * Single callback a scrolling view calls with its horizontal and vertical scroll change.
 */
package app.common.core.download.bridge.listener

/** Scroll deltas of a scrolling view. */
interface ScrollChangedCallback {
    fun onScrolled(dx: Int, dy: Int)
}
