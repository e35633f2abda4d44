/*
 * Draws a shadowed shape as a view's background. The extension installs a ShadowDrawable and pads
 * the view by the same margins the drawable leaves around its shape, so the content sits inside
 * the filled area and the shadow has room to show. Both compute those margins the same way:
 * shadowRadius on every side, plus the offset on the side the shadow moves toward.
 */
package app.tools.core.browser.widget.background

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/** Background shapes: [SHAPE_ROUND] a rounded rectangle, [SHAPE_CIRCLE] a circle. */
const val SHAPE_ROUND = 1
const val SHAPE_CIRCLE = 2

/**
 * Gives the view a filled [shape] background of [bgColor] (corner [shapeRadius]) with a shadow of
 * [shadowColor] blurred over [shadowRadius] and moved by [offsetX]/[offsetY]. The view is padded
 * so its content stays inside the shape.
 */
fun View.applyBackground(
    shape: Int,
    bgColor: Int,
    shapeRadius: Int,
    shadowColor: Int,
    shadowRadius: Int,
    offsetX: Int,
    offsetY: Int
) {
    // Before API 28, hardware acceleration does not draw Paint shadow layers on shapes, so the
    // view is rendered in software.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    background = ShadowDrawable(shape, bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY)
    // Example with shadowRadius 10, offsetX 4 and offsetY -6: the padding is left 10, top 16,
    // right 14, bottom 10.
    setPadding(
        shadowRadius - offsetX.coerceAtMost(0),
        shadowRadius - offsetY.coerceAtMost(0),
        shadowRadius + offsetX.coerceAtLeast(0),
        shadowRadius + offsetY.coerceAtLeast(0)
    )
}

private class ShadowDrawable(
    private val shape: Int,
    bgColor: Int,
    private val shapeRadius: Int,
    shadowColor: Int,
    private val shadowRadius: Int,
    private val offsetX: Int,
    private val offsetY: Int
) : Drawable() {
    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = bgColor
        setShadowLayer(shadowRadius.toFloat(), offsetX.toFloat(), offsetY.toFloat(), shadowColor)
    }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = bgColor }
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The bounds are shrunk by the same margins as the view's padding; the shadow paint's
        // offset then pushes the shadow into the extra space on that side.
        rect.set(
            (b.left + shadowRadius - offsetX.coerceAtMost(0)).toFloat(),
            (b.top + shadowRadius - offsetY.coerceAtMost(0)).toFloat(),
            (b.right - shadowRadius - offsetX.coerceAtLeast(0)).toFloat(),
            (b.bottom - shadowRadius - offsetY.coerceAtLeast(0)).toFloat()
        )
        if (shape == SHAPE_CIRCLE) {
            // An area that is not square gets the largest centred circle, so a 100×60 area gives
            // radius 30.
            val r = minOf(rect.width(), rect.height()) / 2
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, shadowPaint)
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, bgPaint)
        } else {
            canvas.drawRoundRect(rect, shapeRadius.toFloat(), shapeRadius.toFloat(), shadowPaint)
            canvas.drawRoundRect(rect, shapeRadius.toFloat(), shapeRadius.toFloat(), bgPaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        bgPaint.alpha = alpha
        shadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        bgPaint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
