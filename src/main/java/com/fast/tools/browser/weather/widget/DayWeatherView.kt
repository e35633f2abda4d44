/*
 * Draws a vertical list of daily forecasts, one row per day with a date label, a weather icon, the
 * high and low temperatures, and a bar placed from that day's scaled temperatures. setDayData must
 * run first. It turns WeatherInfo entries into DayWeatherData, records the lowest temperature, its
 * time and the number of rainy days, scales each day's temperatures to fractions of the whole
 * list's range, and measures the widest labels. onMeasure then sets the height from the row count.
 * onDraw renders every row into a cached bitmap once per data change and mirrors the layout when
 * the day_rtl attribute is true.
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
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import app.weather.TemperatureUnit
import app.weather.WeatherInfo
import app.weather.forecast.DayWeatherData
import device.info.DensityUtils.dp
import com.project.converage.weather.R
import kotlin.math.min
import kotlin.math.roundToInt

class DayWeatherView : View {

    /**
     * Read from the day_rtl XML attribute; when true, each row's label starts at the right edge
     * and the temperature columns sit at the left.
     */
    private var rightToLeft = false

    /**
     * Holds the rendered rows; it is rebuilt only while needsRedraw is true and otherwise copied
     * to the screen.
     */
    private lateinit var cacheBitmap: Bitmap
    private var dataReady = false
    private var needsRedraw = true // 标记是否需要重绘
    /**
     * Rows to draw, refilled by setDayData; each item also carries the bar fractions stored in
     * precipitation and humidity.
     */
    private var dayItems = ArrayList<DayWeatherData>()

    /**
     * Used as the height of one row: row i is centred at i * columnWidth + columnWidth / 2.
     * measureHeight overwrites it under an exact height spec.
     */
    private var columnWidth: Float = 52.dp
    /**
     * Pixel length of every temperature bar; drawTempBar multiplies the scaled fractions by it.
     */
    private var barMaxWidth: Float = 78.dp

    private var titlePaint = TextPaint()
    private var valuePaint = TextPaint()

    /**
     * Each holds the widest label seen so far, used to align icons and temperature columns across
     * rows. maxDateWidth tracks the maxTemperatureText labels and maxTempLabelWidth tracks the
     * minTemperatureText labels. setDayData never resets them, so they keep the widest value
     * across calls.
     */
    private var maxTitleWidth = 0f
    private var maxDateWidth = 0f
    private var maxTempLabelWidth = 0f

    /**
     * Lowest tempMin from the last setDayData call, with the formatTime of the first day that
     * reaches it; rainDays counts entries whose non-null weather reports rain.
     */
    var mMinTemp = 0
    var mMinTempDate: String = ""
    var rainDays = 0

    val minTemp: String
        get() {
            // With unit 0 the stored value is shown as is. Any other unit treats it as Fahrenheit
            // and converts it, so 50 becomes (50 - 32) * 5 / 9 = 10°.
            return when (TemperatureUnit.switcher.unit) {
                0 -> "$mMinTemp°"
                else -> "${((mMinTemp - 32) * 5 / 9.0).roundToInt()}°"
            }
        }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Title text is 18 sp and temperature text is 20 sp, both bold and left aligned; in RTL,
        // onDraw right-aligns titles itself by subtracting their measured width.
        titlePaint.apply {
            color = ContextCompat.getColor(context, R.color.t1)
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                resources.displayMetrics
            )
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textAlign = Paint.Align.LEFT

        }
        valuePaint.apply {
            color = ContextCompat.getColor(context, R.color.t1)
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                20f,
                resources.displayMetrics
            )
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
        }

        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // This repeats the paint setup of the two-argument constructor, so any change to text
        // sizes or colours must be made in both.
        titlePaint.apply {
            color = ContextCompat.getColor(context, R.color.t1)
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                resources.displayMetrics
            )
            isAntiAlias = true
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            textAlign = Paint.Align.LEFT
        }
        valuePaint.apply {
            color = ContextCompat.getColor(context, R.color.t1)
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                20f,
                resources.displayMetrics
            )
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isAntiAlias = true
            textAlign = Paint.Align.LEFT
        }

        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            // The styled array is recycled after the try whether or not reading the flag threw;
            // with null attrs, rightToLeft stays false.
            val array = context.obtainStyledAttributes(attrs, R.styleable.DayWeatherView)
            try {
                rightToLeft = array.getBoolean(R.styleable.DayWeatherView_day_rtl, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            array.recycle()
        }
    }

    private fun measureWidth(widthMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)
        // An exact width is used as is; otherwise the width is at most 75 px.
        return when (mode) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> min(75, size)
            else -> 75
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        try {
            // needsRedraw starts true, so the first draw allocates a bitmap even before
            // setDayData. With no rows it returns before copying the bitmap and without clearing
            // the flag, so nothing shows until data arrives.
            if (needsRedraw) {
                cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                cacheBitmap.eraseColor(0)
                val bitmapCanvas = Canvas(cacheBitmap)

                // Draw list of days weather
                if (dayItems.isEmpty()) return

                // 是否从右到左模式绘制
                var x = 0f
                // The icon is 32 dp square and sits 22 dp past the widest title, so icons form one
                // column whatever each date's width.
                val icoWidth = 32.dp
                val icoMargin = 22.dp

                // Each row is centred on midY; text baselines sit 6 dp below it, and the icon
                // spans 16 dp above and below.
                dayItems.forEachIndexed { index, day ->
                    val midY = index * columnWidth + columnWidth / 2f

                    // 根据RTL设置，调整起始位置
                    x = if (rightToLeft) (width - 16.dp).toFloat() else (16.dp + 0f).toFloat()

                    // In RTL the title is moved left by its own measured width, so its right edge
                    // meets x, 16 dp inside the right border.
                    if (rightToLeft) {
                        // RTL布局下，标题文字右边缘对齐到x
                        bitmapCanvas.drawText(day.time, x - titlePaint.measureText(day.time), midY + 6.dp, titlePaint)
                    } else {
                        bitmapCanvas.drawText(day.time, x, midY + 6.dp, titlePaint)
                    }

                    // draw day ico
                    val icoDrawable = ContextCompat.getDrawable(context, day.weatherIcon)
                    // Position for weather icon
                    val icoX = if (rightToLeft) {
                        // 在RTL布局中，从当前位置向左偏移标题宽度的距离
                        (x - maxTitleWidth - icoWidth - icoMargin).toInt()
                    } else {
                        // LTR：位于标题右侧
                        (x + maxTitleWidth + icoMargin).toInt()
                    }

                    icoDrawable?.setBounds(
                        icoX,
                        (midY - 16.dp).toInt(),
                        32.dp.toInt() + icoX,
                        (midY + 16.dp).toInt()
                    )
                    icoDrawable?.draw(bitmapCanvas)

                    // 绘制温差条形图
                    if (rightToLeft) {
                        // In RTL the columns read, from the left: the high temperature at 16 dp,
                        // the bar after the widest high label plus 8 px, and the low temperature
                        // 16 dp past the bar's end.
                        bitmapCanvas.drawText(day.maxTemperatureText, 16.dp + 0f, midY + 6.dp, valuePaint)

                        // 计算温度条形图位置
                        val startX = 16.dp + 8f + maxDateWidth
                        val endX = startX + barMaxWidth
                        drawTempBar(startX, midY, endX, bitmapCanvas, day)

                        val maxTempX = endX + 16.dp
                        bitmapCanvas.drawText(day.minTemperatureText, maxTempX, midY + 6.dp, valuePaint)
                    } else {
                        // In LTR the columns are anchored to the right edge: the low temperature
                        // fills the last column, the bar ends 8 dp before it, and the high
                        // temperature sits left of the bar by the widest high label plus 8 dp.
                        bitmapCanvas.drawText(day.minTemperatureText, width - maxTempLabelWidth - 16.dp, midY + 6.dp, valuePaint)

                        // draw temp bar
                        val endX = width - maxTempLabelWidth - 8.dp - 16.dp
                        val startX = endX - barMaxWidth
                        drawTempBar(startX, midY, endX, bitmapCanvas, day)

                        val x2 = startX - maxDateWidth - 8.dp
                        bitmapCanvas.drawText(day.maxTemperatureText, x2, midY + 6.dp, valuePaint)
                    }

                }

                // needsRedraw is cleared only after the copy, so a failure while drawing rows is
                // retried on the next onDraw.
                canvas?.drawBitmap(cacheBitmap, 0f, 0f, null)
                needsRedraw = false
            } else {
                canvas?.drawBitmap(cacheBitmap, 0f, 0f, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Before setDayData the base View rules apply; after it, the height follows the row count.
        if (dataReady) {
            setMeasuredDimension(
                measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private fun measureHeight(heightMeasureSpec: Int): Int {
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        val size = MeasureSpec.getSize(heightMeasureSpec)
        return when (mode) {
            MeasureSpec.EXACTLY -> {
                // 精确的高度
                if (dayItems.size > 0)
                    // An exact height is split evenly among rows by integer division, so 500 px
                    // over 7 days gives 71 px per row; this changes the row height that onDraw
                    // uses.
                    columnWidth = (size / dayItems.size).toFloat()
                size
            }

            else -> {
                // 默认高度
                var height = 75
                if (dayItems.size > 0)
                    // Without an exact height the view asks for one row height per day, for
                    // example 7 × 52 dp, or 75 px when there are no rows.
                    height = (columnWidth * dayItems.size).toInt()
                height
            }
        }
    }

    fun setDayData(dataList: List<WeatherInfo>) {
        // An empty list returns early and keeps the previous rows, stats and flags.
        if (dataList.isEmpty()) {
            return
        }

        var maxTemp: Int = Int.MIN_VALUE
        var lowTemp: Int = Int.MAX_VALUE

        // Stats and rows are reset before the loop, so repeated calls do not add to earlier
        // results.
        mMinTemp = 0
        mMinTempDate = ""
        rainDays = 0
        dayItems.clear()

        dataList.forEachIndexed { idx, day ->
            // 日期
            val time = if (idx == 0) context.getString(R.string.Weather_Date_Today) else day.formatDate()

            // ico weather
            val icoResId = day.iconRes

            // Rainy days
            val weatherType = day.weather
            if (weatherType != null) {
                if (weatherType.isRainy()) {
                    rainDays += 1
                }
            }

            // 最高气温
            var tempMin = day.main?.tempMin?.roundToInt() ?: 0
            // A missing main block or temperature becomes 0 after rounding, and that 0 counts
            // toward the list's extremes.
            var tempMax = day.main?.tempMax?.roundToInt() ?: 0
            if (tempMax > maxTemp) {
                maxTemp = tempMax
            }

            // 最低气温
            if (tempMin < lowTemp) {
                // The strict less-than keeps the first day with the lowest minimum as mMinTempDate
                // when several days tie.
                mMinTemp = tempMin
                mMinTempDate = day.formatTime()
                lowTemp = tempMin
            }

            // 每日天气数据
            val dayItem = DayWeatherData(
                time = time,
                weatherIcon = icoResId,
                minTemperature = tempMin,
                maxTemperature = tempMax
            )

            dayItems.add(dayItem)
        }

        // 归一化
        maxTemp += 2
        // Widening the range by 2 on each side keeps diff at least 4 whenever each day's max is at
        // least its min, so a list of identical 15/15 days divides by 4 rather than 0.
        lowTemp -= 2
        val diff = maxTemp - lowTemp
        // Both fractions measure distance down from the top of the widened range. With extremes 10
        // and 20 the range runs from 8 to 22, so a 12/18 day gets precipitation 1 - 4/14 ≈ 0.71
        // and humidity 1 - 10/14 ≈ 0.29.
        dayItems.forEach { item ->
            item.precipitation = 1 - (item.minTemperature - lowTemp) * 1.0 / diff

            item.humidity = 1 - (item.maxTemperature - lowTemp) * 1.0 / diff

            // Each label is measured with the paint that draws it, so the column offsets in onDraw
            // match the drawn text.
            val tw = titlePaint.measureText(item.time)
            if (tw > maxTitleWidth) {
                maxTitleWidth = tw
            }

            val mw = valuePaint.measureText(item.maxTemperatureText)
            if (mw > maxDateWidth) {
                maxDateWidth = mw
            }
            val minw = valuePaint.measureText(item.minTemperatureText)
            if (minw > maxTempLabelWidth) {
                maxTempLabelWidth = minw
            }
        }
        needsRedraw = true

        dataReady = true

        // requestLayout is needed because the measured height depends on the row count;
        // postInvalidate schedules the redraw and can be called from a non-UI thread.
        requestLayout()
        postInvalidate()
    }

    private fun drawTempBar(startX: Float, midY: Float, endX: Float, canvas: Canvas, dayItem: DayWeatherData) {
        val paint = Paint()
        // Every corner has a 2 dp radius, half of the 4 dp bar height, so both ends are fully
        // rounded.
        val radii = floatArrayOf(
            2.dp.toFloat(), 2.dp.toFloat(),  // top-left corner
            2.dp.toFloat(), 2.dp.toFloat(),  // top-right corner
            2.dp.toFloat(), 2.dp.toFloat(),  // bottom-right corner
            2.dp.toFloat(), 2.dp.toFloat()   // bottom-left corner
        )
        val linePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.c2)
        }

        // The c2 track spans the full bar length and is 4 dp tall around midY; the coloured part
        // is drawn over it.
        val lineRect = RectF(
            startX, (midY - 2.dp),
            endX, (midY + 2.dp),
        )

        val path0 = Path()
        path0.addRoundRect(lineRect, radii, Path.Direction.CW)

        canvas.drawPath(path0, linePaint)

        // The offsets from startX come from the fractions set in setDayData; on a 78 dp bar, 0.71
        // and 0.29 give about 56 dp and 22 dp.
        val imin = (dayItem.precipitation * barMaxWidth).toFloat()
        val imax = (dayItem.humidity * barMaxWidth).toFloat()

        val path2 = RectF(
            imin + startX, midY - 2.dp,
            startX + imax, midY + 2.dp
        )

        // The gradient runs from the rect's right edge in day_temp_end to its left edge in
        // day_temp_start and is clamped outside that span.
        val shader = LinearGradient(
            path2.right, path2.centerY(),
            path2.left, path2.centerY(),
            ContextCompat.getColor(context, R.color.day_temp_end),   // End color
            ContextCompat.getColor(context, R.color.day_temp_start),  // Start color
            Shader.TileMode.CLAMP
        )

        paint.setShader(shader)

        val tempPath = Path()
        tempPath.addRoundRect(path2, radii, Path.Direction.CW)

        canvas.drawPath(tempPath, paint)
    }

}
