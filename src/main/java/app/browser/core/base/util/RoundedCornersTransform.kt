/*
 * Draws the incoming bitmap through a BitmapShader that is scaled to cover the target and centred,
 * and paints a rounded rectangle with it onto a pooled ARGB_8888 bitmap of outWidth by outHeight.
 * Corners turned off with setCorners are filled back in as squares. The radius and the four corner
 * flags feed equals, hashCode and the disk cache key, so instances with the same settings share
 * cached results, and changing a flag changes the key.
 */
package app.browser.core.base.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Glide transformation: centre-crops the icon and rounds the chosen corners by [radius] px. */
class RoundedCornersTransform(context: Context, private val radius: Float) : BitmapTransformation() {

    /**
     * An Int radius is converted to Float; the context is not used.
     */
    constructor(context: Context, radius: Int) : this(context, radius.toFloat())

    private var topLeft = true
    private var topRight = true
    private var bottomLeft = true
    private var bottomRight = true

    /**
     * All four flags default to true, so every corner is rounded until this is called.
     */
    fun setCorners(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) {
        this.topLeft = topLeft
        this.topRight = topRight
        this.bottomLeft = bottomLeft
        this.bottomRight = bottomRight
    }

    fun setCornerFlags(topLeft: Boolean, topRight: Boolean, bottomLeft: Boolean, bottomRight: Boolean) =
        setCorners(topLeft, topRight, bottomLeft, bottomRight)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The larger ratio covers the target. For example, 100×50 into 80×80 gives max(0.8, 1.6) =
        // 1.6, so the image becomes 160×80, shifted by x = (80 − 160) / 2 = −40 and y = 0, which
        // crops 40 px from each side.
        val scale = maxOf(outWidth.toFloat() / toTransform.width, outHeight.toFloat() / toTransform.height)
        val result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        // CLAMP repeats the edge pixels if the scaled image ever falls short of the target.
        val shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val matrix = android.graphics.Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((outWidth - toTransform.width * scale) / 2, (outHeight - toTransform.height * scale) / 2)
        shader.setLocalMatrix(matrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        val canvas = Canvas(result)
        val w = outWidth.toFloat()
        val h = outHeight.toFloat()
        // All four corners are rounded first. The squares below redraw the same shaded pixels,
        // radius by radius, over each corner whose flag is false.
        canvas.drawRoundRect(RectF(0f, 0f, w, h), radius, radius, paint)
        // square off the corners that are not to be rounded
        if (!topLeft) canvas.drawRect(0f, 0f, radius, radius, paint)
        if (!topRight) canvas.drawRect(w - radius, 0f, w, radius, paint)
        if (!bottomLeft) canvas.drawRect(0f, h - radius, radius, h, paint)
        if (!bottomRight) canvas.drawRect(w - radius, h - radius, w, h, paint)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // With radius 8 and all corners on, the key text is
        // "RoundedCornersTransform8.0truetruetruetrue".
        messageDigest.update("RoundedCornersTransform$radius$topLeft$topRight$bottomLeft$bottomRight".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransform && other.radius == radius && other.topLeft == topLeft &&
            other.topRight == topRight && other.bottomLeft == bottomLeft && other.bottomRight == bottomRight

    /**
     * The hash is built from the same string as the cache key, so equal instances always hash
     * equally.
     */
    override fun hashCode(): Int = "RoundedCornersTransform$radius$topLeft$topRight$bottomLeft$bottomRight".hashCode()
}
