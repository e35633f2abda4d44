/*
 * Null-safe visibility helpers and a snapshot of a laid-out view.
 */
package hyper.internal.app.common.util.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Makes the view visible; a null view is ignored. */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE); a null view is ignored. */
fun View?.hide() {
    this?.visibility = View.GONE
}

/** Draws the view into a bitmap of its current size; null while it has no size. */
fun View.captureBitmap(): Bitmap? {
    // A view that hasn't been laid out yet has zero size.
    if (width <= 0 || height <= 0) return null
    // Uses 4 bytes per pixel, e.g. 1080×1920 takes about 8.3 MB.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap
}
