/*
 * Draws a horizontal bar of four colour gradients with a round marker placed by a value from 0 to
 * 250. updateValue turns the value into a bar fraction and a marker colour blended within the
 * value's band. It then sets both flags and schedules a redraw. onDraw paints the bar and marker
 * once into an off-screen bitmap, and while needsRedraw stays false later draws only copy that
 * bitmap. Until the first updateValue, the base View rules measure the view and nothing is drawn.
 */
package com.fast.tools.browser.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import device.info.DensityUtils.dp
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.project.converage.weather.R
import kotlin.math.max
import kotlin.math.min

class CqiView : View {

    /**
     * Off-screen copy of the rendered bar at the full view size; it is first assigned in onDraw
     * after updateValue has run.
     */
    private lateinit var cacheBitmap: Bitmap
    /**
     * Set by updateValue; it switches onMeasure to the custom sizes and lets onDraw rebuild the
     * bitmap.
     */
    private var dataReady = false
    /**
     * Cleared after each rebuild, so later onDraw calls reuse cacheBitmap until updateValue sets
     * it again.
     */
    private var needsRedraw = true // 标记是否需要重绘

    protected val maxValue = 50 * 5  // Maximum value (250)
    /**
     * Only the 0..49 band divides by this field; the other bands use the literals 50 and 100.
     */
    protected val segmentWidth = 50F  // Each color segment spans 50
    /**
     * Bar fraction from 0 to 1 set by updateValue; onDraw multiplies it by the bar's pixel width.
     */
    protected var progress = 0.0F  // Position of the indicator
    /**
     * ARGB fill of the marker, blended within the value's band by updateValue.
     */
    protected var aqiColor = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /** @input value: 0-250
     */
    fun updateValue(value: Int) {
        var value = value
        // Values above 250 are clamped to 250, so the marker stops at the right end of the bar.
        value = if (value > maxValue) maxValue else value

        // Fraction of the bar, one quarter per colour band. For example, 125 gives 125 / 200 =
        // 0.625, and onDraw multiplies it by the bar width.
        progress = if (value < 150) value / 200f else 0.75f + (value - 150) / 400f
        // Each band blends the two colours that bound it by the value's offset inside the band: 75
        // gives (75 - 50) / 50 = 0.5, the midpoint of aqi_2 and aqi_3.
        if (value in 0..49) {
            val start = ContextCompat.getColor(context, R.color.aqi_1)
            val end = ContextCompat.getColor(context, R.color.aqi_2)
            val color = ArgbEvaluatorCompat()
                .evaluate(value / segmentWidth, start, end)
            aqiColor = color.toInt()

        } else if (value in 50..99) {
            val start = ContextCompat.getColor(context, R.color.aqi_2)
            val end = ContextCompat.getColor(context, R.color.aqi_3)
            val color = ArgbEvaluatorCompat()
                .evaluate((value - 50) / 50f, start, end)
            aqiColor = color.toInt()

        } else if (value in 100..149) {
            val start = ContextCompat.getColor(context, R.color.aqi_3)
            val end = ContextCompat.getColor(context, R.color.aqi_4)
            val color = ArgbEvaluatorCompat()
                .evaluate((value - 100) / 50f, start, end)
            aqiColor = color.toInt()

        } else {
            // The last band spans 100 units (150 to 250), so it divides by 100: 200 gives 0.5
            // between aqi_4 and aqi_5.
            val start = ContextCompat.getColor(context, R.color.aqi_4)
            val end = ContextCompat.getColor(context, R.color.aqi_5)
            val color = ArgbEvaluatorCompat()
                .evaluate((value - 150) / 100f, start, end)
            aqiColor = color.toInt()
        }

        // Both flags are set before postInvalidate so the next onDraw rebuilds the bitmap;
        // postInvalidate also allows a call from a non-UI thread.
        dataReady = true
        needsRedraw = true
        postInvalidate()
    }

    /**
     * An exact spec is used as is; otherwise the height is 75 px, capped by any AT_MOST limit.
     */
    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(75, size)
            else -> 75
        }
    }

    /**
     * An exact width is used as is; under AT_MOST the view takes the offered width but no less
     * than 75 px; unspecified gives 75 px.
     */
    private fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> max(75, size)
            else -> 75
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        try {
            // Insets both ends by the marker radius plus the stroke width, so a marker at fraction
            // 0 or 1 stays inside the view.
            val margin = 9.dp + 4.dp

            // A new bitmap is built only after updateValue flags a change; otherwise the cached
            // one is copied. Before any update the lateinit bitmap is unset, the else branch
            // throws, and the catch leaves the view blank.
            if (dataReady && needsRedraw) {
                // The bitmap is sized to the current view, so a zero width or height makes
                // createBitmap throw, which the catch swallows.
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                cacheBitmap.eraseColor(0)
                val bitmapCanvas = Canvas(cacheBitmap)
                // 实际上TotalWidth = width - (2*margin)
                // Draw the bar background
                val totalWidth = width - ( 2 * margin)
                val centerY = height / 2.0
                // Pixel width of one colour quarter; inside this block it shadows the 50-unit
                // field.
                val segmentWidth = totalWidth / 4.0

                // Draws four equal segments of the 10 dp tall bar, each a left-to-right gradient
                // between neighbouring colours, in the same order as updateValue's bands.
                for (i in 0..3) {
                    val colors: IntArray
                    val radii: FloatArray

                    when (i) {
                        0 -> { // First segment (rounded on left)
                            colors = intArrayOf(
                                ContextCompat.getColor(context, R.color.aqi_1),
                                ContextCompat.getColor(context, R.color.aqi_2)
                            )
                            // Radii are x/y pairs for top-left, top-right, bottom-right and
                            // bottom-left, so only the left end is rounded here.
                            radii = floatArrayOf(
                                5.dp, 5.dp, 0f, 0f, 0f, 0f, 5.dp, 5.dp
                            )
                        }

                        1 -> { // Middle segments (no rounding)
                            colors = intArrayOf(
                                ContextCompat.getColor(context, R.color.aqi_2),
                                ContextCompat.getColor(context, R.color.aqi_3)
                            )
                            radii = FloatArray(8) { 0f }
                        }

                        2 -> {
                            colors = intArrayOf(
                                ContextCompat.getColor(context, R.color.aqi_3),
                                ContextCompat.getColor(context, R.color.aqi_4)
                            )
                            radii = FloatArray(8) { 0f }
                        }

                        else -> { // Last segment (rounded on right)
                            colors = intArrayOf(
                                ContextCompat.getColor(context, R.color.aqi_4),
                                ContextCompat.getColor(context, R.color.aqi_5)
                            )
                            // Only the right-hand pair of corners is rounded, which closes the
                            // bar's right end.
                            radii = floatArrayOf(
                                0f, 0f, 5.dp, 5.dp, 5.dp, 5.dp, 0f, 0f
                            )
                        }
                    }

                    val paint = Paint()
                    val rect = RectF(
                        (i * segmentWidth + margin).toFloat(),
                        (centerY - 5.dp).toFloat(),
                        ((i + 1) * segmentWidth + margin).toFloat(),
                        (centerY + 5.dp).toFloat()
                    )

                    val shader = LinearGradient(
                        rect.left, rect.centerY(),
                        rect.right, rect.centerY(),
                        colors[0], colors[1], Shader.TileMode.CLAMP
                    )
                    paint.shader = shader

                    val path = Path()
                    path.addRoundRect(rect, radii, Path.Direction.CW)
                    bitmapCanvas.drawPath(path, paint)
                }

                // For a value of 125, progress is 0.625, so on a 300 px bar the marker sits 187.5
                // px past the left margin.
                val indicatorX = progress * totalWidth + margin

                val bgPaint = Paint().apply {
                    color = aqiColor
                    style = Paint.Style.FILL
                    isAntiAlias = true
                }

                // This 4 dp stroke is drawn after the fill, on the same 9 dp circle, and forms the
                // marker's ring.
                val strokePaint = Paint().apply {
                    color = ContextCompat.getColor(context, R.color.aqi_stroke)
                    style = Paint.Style.STROKE
                    strokeWidth = 4.dp
                    isAntiAlias = true
                }

                // Draw background circle
                bitmapCanvas.drawCircle(indicatorX, centerY.toFloat(), 9.dp, bgPaint)
                // Draw border
                bitmapCanvas.drawCircle(indicatorX, centerY.toFloat(), 9.dp, strokePaint)

                // needsRedraw is cleared only after this copy, so an exception above leaves it set
                // for the next draw.
                canvas?.drawBitmap(cacheBitmap, 0f, 0f, null)
                needsRedraw = false // 重置绘制标志
            } else {
                canvas?.drawBitmap(cacheBitmap, 0f, 0f, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Custom sizes apply only after updateValue; before that the base View rules measure the
        // view.
        if (dataReady) {
            setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
