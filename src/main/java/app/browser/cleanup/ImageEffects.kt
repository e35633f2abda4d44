/*
 * Puts images into ImageViews through Glide, either unchanged or cut with CenterCrop and then
 * RoundedCorners, or with CircleCrop; setRoundedBitmap rounds an already decoded Bitmap without
 * Glide. The overloads that take a nullable context return silently when the context or view is
 * null, while the others take a non-null view and bind the request to it. loadImage and the
 * three-argument rounded load only forward to other methods, so any change in behaviour belongs in
 * load and loadRoundedImage.
 */
package app.browser.cleanup

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Glide loads of avatars, favicons and thumbnails into image views: plain, with rounded corners, or as a circle. */
object ImageEffects {

    fun load(context: Context?, url: String, view: ImageView?) {
        if (context == null || view == null) return
        Glide.with(context).load(url).into(view)
    }

    fun load(context: Context?, resId: Int, view: ImageView?) {
        if (context == null || view == null) return
        Glide.with(context).load(resId).into(view)
    }

    /** A picture from a URL or file path with corners of [radius] px. */
    fun load(view: ImageView, path: String, radius: Int) = loadRoundedImage(view, path, radius)

    /** Any Glide model (URL, path, icon bytes, drawable) with corners of [radius] px. */
    fun load(context: Context?, model: Any?, view: ImageView?, radius: Int) {
        if (context == null || view == null) return
        // CenterCrop runs first, so the corners are cut on the cropped frame. Glide's
        // RoundedCorners rejects a radius of zero or less, so a radius of 0 or -5 is raised to 1
        // px.
        Glide.with(context).load(model).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(view)
    }

    fun loadImage(context: Context?, url: String, view: ImageView?) = load(context, url, view)

    fun loadImage(context: Context?, resId: Int, view: ImageView?) = load(context, resId, view)

    fun loadRoundedImage(view: ImageView, path: String, radius: Int) {
        // Glide.with(view) ties the request to the lifecycle of whatever hosts the view.
        Glide.with(view).load(path).transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(view)
    }

    /** A favicon, cut as a circle when [circle] is set, else with [radius] px corners. */
    fun loadIcon(view: ImageView, url: String, radius: Int, circle: Boolean) {
        val request = Glide.with(view).load(url)
        // In the circle case the radius is ignored, because CircleCrop alone shapes the icon.
        if (circle) request.transform(CircleCrop()).into(view)
        else request.transform(CenterCrop(), RoundedCorners(radius.coerceAtLeast(1))).into(view)
    }

    /** Shows [bitmap] with [radius] px corners, or as a circle when [circle] is set. */
    fun setRoundedBitmap(view: ImageView?, bitmap: Bitmap, radius: Int, circle: Boolean) {
        view ?: return
        val drawable = RoundedBitmapDrawableFactory.create(view.resources, bitmap)
        // When circle is set it takes precedence, and radius is then unused; the radius is applied
        // in pixels as given.
        if (circle) drawable.isCircular = true else drawable.cornerRadius = radius.toFloat()
        view.setImageDrawable(drawable)
    }
}
