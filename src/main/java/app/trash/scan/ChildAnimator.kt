/*
 * Extends the list's default item animation with one hook. A callback set through
 * setOnChangeFinished runs each time a change animation ends for the new holder, after the default
 * animator's own bookkeeping.
 */
package app.trash.scan

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of the junk list: a [DefaultItemAnimator] that reports the end of each change
 * animation (a group or child row re-bound after a check) so the screen can refresh the list.
 */
class ChildAnimator : DefaultItemAnimator() {

    /**
     * Null until set, and only the latest callback is kept.
     */
    private var changeFinishedCallback: (() -> Unit)? = null

    fun setOnChangeFinished(callback: () -> Unit) {
        changeFinishedCallback = callback
    }

    override fun onChangeFinished(item: RecyclerView.ViewHolder?, oldItem: Boolean) {
        super.onChangeFinished(item, oldItem)
        // A change animates the old and the new holder; the callback runs once, for the new one.
        if (!oldItem) changeFinishedCallback?.invoke()
    }
}
