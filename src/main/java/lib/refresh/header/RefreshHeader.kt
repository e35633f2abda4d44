/*
 * Implementations react to each step a refresh layout reports: reset, pull, refreshing, every
 * offset change with its State, and completion.
 */
package lib.refresh.header

import com.ajguan.library.State

/** A pull-to-refresh header: the refresh layout calls these as the pull and the refresh go on. */
interface RefreshHeader {

    fun reset()

    fun onPull()

    fun onRefreshing()

    fun onPositionChange(pullY: Float, headHeight: Float, headRatio: Float, isFromTouch: Boolean, state: State?)

    fun complete()
}
