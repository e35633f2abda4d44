/*
 * Keeps one clamped percent. render draws a fresh 96-pixel bitmap each call: a full grey ring,
 * then an arc over it in the percent's colour. getPercentColor exposes the same colour steps for
 * other views.
 */
package lib.shared.core.feature.icon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF

/** Draws the resident notification's memory icon: a grey ring with the used percent as an arc. */
class PercentIconRenderer {

    private var percent = 0

    fun setPercent(percent: Int) {
        // Values are clamped, so 150 becomes 100 and -5 becomes 0, keeping the sweep within one
        // full turn.
        this.percent = percent.coerceIn(0, 100)
    }

    fun render(): Bitmap? = try {
        val size = SIZE
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The stroke is 96 / 8 = 12 px. Insetting the rect by 12 leaves half a stroke (6 px) of
        // margin, so the ring is not clipped.
        val stroke = size / 8f
        val rect = RectF(stroke, stroke, size - stroke, size - stroke)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = stroke
            color = Color.parseColor("#E0E0E0")
        }
        canvas.drawArc(rect, 0f, 360f, false, paint)
        paint.color = colorOf(percent)
        // The arc starts at the top (-90°) and sweeps clockwise; for example, 75 % sweeps 270° in
        // orange.
        canvas.drawArc(rect, -90f, 360f * percent / 100f, false, paint)
        bitmap
    } catch (e: Throwable) {
        null
    }

    companion object {
        private const val SIZE = 96

        /** Green below 60 %, orange below 80 %, red from 80 %. */
        @JvmStatic
        fun getPercentColor(context: Context, percent: Int): Int = colorOf(percent)

        /**
         * The bounds are exclusive: 59 is green, 60 is orange and 80 is red.
         */
        private fun colorOf(percent: Int): Int = when {
            percent < 60 -> Color.parseColor("#0ABB51")
            percent < 80 -> Color.parseColor("#FF9800")
            else -> Color.parseColor("#FA2F53")
        }
    }
}
