/*
 * Feeds every touch on the list to a GestureDetector and turns its long press into a callback with
 * the view holder under the finger.
 */
package app.tools.core.browser.navigation.drag

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Reports a long press on a [recyclerView] item with the item's view holder. */
abstract class RecyclerLongClickListener(private val recyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {

    private val detector = GestureDetector(recyclerView.context,
        object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                // A long press on empty space between items finds no child and is ignored.
                val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return
                onLongClick(recyclerView.getChildViewHolder(child))
            }
        })

    abstract fun onLongClick(vh: RecyclerView.ViewHolder)

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        // The listener never claims the gesture, so scrolling and item clicks keep working; the
        // detector only watches the touches.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        detector.onTouchEvent(e)
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
