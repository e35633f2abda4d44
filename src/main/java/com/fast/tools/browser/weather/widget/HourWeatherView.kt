/*
 * Draws a horizontally scrollable 24-hour forecast strip: a temperature curve with a gradient
 * fill, dots and drop lines, plus a temperature label, hour label and icon for each hour.
 * setPoints turns WeatherInfo entries into HourWeatherPoint items, storing each hour's x centre in
 * precipitation and the curve's y in humidity. It then sets needsRedraw and dataReady and requests
 * layout. onMeasure makes the view as wide as all items and derives maxScrollX from that width.
 * onDraw renders everything once into mCacheBitMap and later only redraws that bitmap shifted by
 * scrollOffset, which touch drags, flings and computeScroll update through the clamping scrollTo.
 */
package com.fast.tools.browser.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import app.weather.WeatherInfo
import device.info.DensityUtils as DisplayUtil
import app.weather.forecast.HourWeatherPoint
import com.project.converage.weather.R
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt

class HourWeatherView : View {

    /**
     * Set to 76dp in setPoints; each hour occupies one such column, and measureWidth multiplies it
     * by the item count.
     */
    private var itemWidth = 0f//每itme 的宽度
    /**
     * Current horizontal offset in pixels, kept within 0..maxScrollX by scrollTo; onDraw shifts
     * the cached bitmap left by this amount.
     */
    private var scrollOffset = 0
    private var lastTouchX = 0f
    private var isDragging = false
    private var downY = 0f
    private var lastTouchY = 0f
    private var rtl = false

    /**
     * Stays false until setPoints succeeds; until then onDraw draws nothing and onMeasure falls
     * back to the default View measurement.
     */
    private var dataReady = false

    /**
     * Built in onDraw only while needsRedraw is true, and read on every later draw, so it must not
     * be touched before the first data-backed draw.
     */
    private lateinit var mCacheBitMap: Bitmap

    private var items: ArrayList<HourWeatherPoint> = ArrayList<HourWeatherPoint>()

    private var needsRedraw = true
    /**
     * The curve lives between topMargin and topMargin + chartHeight. The space above holds the
     * temperature labels, and the space below holds the icons and the time row.
     */
    private val topMargin = DisplayUtil.dpToPx(40)
    private val chartHeight = DisplayUtil.dpToPx(60)
    private var temperaturePaint = TextPaint()
    private var timePaint = TextPaint()
    private val curvePaint = Paint()
    private val gridPaint = Paint()
    private val dotCenterPaint = Paint()
    private val dotPaint = Paint()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    private val scroller: OverScroller = OverScroller(context)
    private val velocityTracker = VelocityTracker.obtain()
    /**
     * Upper bound for scrollOffset. measureWidth replaces it only when the content is wider than
     * the exact width the parent gives; otherwise this starting value remains.
     */
    private var maxScrollX = 1080 * 1
    /**
     * Raw pixel distance of vertical movement from the touch-down point after which the gesture is
     * handed back to the parent.
     */
    private val touchSlop = 150

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        loadAttributes(attrs)
    }

    /**
     * Reads the hour_rtl boolean from XML, defaulting to false. When attrs is null, nothing is
     * read and rtl stays false.
     */
    private fun loadAttributes(attrs: AttributeSet?) {
        attrs?.run {
            val array =
                context.obtainStyledAttributes(attrs, R.styleable.HourWeatherView)
            try {
                rtl = array.getBoolean(R.styleable.HourWeatherView_hour_rtl, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            array.recycle()
        }
    }

    init {
        temperaturePaint.apply {
            color = ContextCompat.getColor(context, R.color.t1)
            isAntiAlias = true
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                16f,
                resources.displayMetrics
            )
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        timePaint.apply {
            color = ContextCompat.getColor(context, R.color.t1)
            isAntiAlias = true
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                resources.displayMetrics
            )
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        curvePaint.apply {
            strokeWidth = DisplayUtil.dpToPx(2)
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.hour_line_color)
        }
        fillPaint.apply {
            strokeWidth = 2f
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
        }
        dotCenterPaint.apply {
            isAntiAlias = true
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        dotPaint.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.hour_line_color)
            style = Paint.Style.FILL
        }

        gridPaint.apply {
            isAntiAlias = true
            color = ContextCompat.getColor(context, R.color.c3)
        }
    }

    /**
     * Drives a fling started in onTouchEvent: while the scroller is still running, each frame
     * feeds its x position through the clamping scrollTo and schedules another frame.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidate()
        }
    }

    @SuppressLint("DrawAllocation", "UseCompatLoadingForDrawables")
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!dataReady) {
            return
        }
        // The heavy drawing runs only on the first draw after setPoints. Later frames just
        // translate and blit the cached bitmap, so scrolling needs no redrawing of text, paths or
        // icons.
        if (needsRedraw) {
            mCacheBitMap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            mCacheBitMap.eraseColor(Color.TRANSPARENT)
            val cacheCanvas = Canvas(mCacheBitMap)
            val path = Path()
            val linePath = Path()
            if (items.isEmpty()) {
                return
            }
            for (i in items.indices) {
                val hour = items[i]
                // Places the temperature label above its dot: 3dp of gap plus one full text height
                // (descent minus ascent) of temperaturePaint above the point's y.
                var baseLine = hour.humidity - DisplayUtil.dpToPx(3)
                baseLine -= temperaturePaint.descent() - temperaturePaint.ascent()
                cacheCanvas.drawText(
                    hour.temperatureText, hour.precipitation, baseLine, timePaint
                )
                // The fill path starts at the first column on the chart's bottom edge and rises to
                // the first point. At the last point it drops back down, so closing it encloses
                // the area under the curve. linePath traces only the curve itself.
                if (i == 0) {
                    linePath.moveTo(hour.precipitation, hour.humidity)
                    path.moveTo(hour.precipitation, topMargin + chartHeight)
                    path.lineTo(hour.precipitation, hour.humidity)
                } else if (i == items.size - 1) {
                    linePath.lineTo(hour.precipitation, hour.humidity)
                    path.lineTo(hour.precipitation, hour.humidity)
                    path.lineTo(hour.precipitation, height.toFloat())
                    path.lineTo(hour.precipitation, topMargin + chartHeight)
                    path.close()
                } else {
                    linePath.lineTo(hour.precipitation, hour.humidity)
                    path.lineTo(hour.precipitation, hour.humidity)
                }
                // Time row baseline: 50dp below the chart plus one text height, placing it under
                // the icon band that spans 8dp to 44dp below the chart.
                baseLine = topMargin + chartHeight + DisplayUtil.dpToPx(50)
                baseLine = baseLine + temperaturePaint.descent() - temperaturePaint.ascent()
                cacheCanvas.drawText(
                    hour.time, hour.precipitation, baseLine, temperaturePaint
                )
                resources.getDrawable(hour.weatherIcon, null).run {
                    // The icon is a 36dp square centred horizontally on the hour's x and placed
                    // 8dp to 44dp below the chart.
                    setBounds(
                        hour.precipitation.toInt() - DisplayUtil.dpToPx(18).toInt(),
                        (topMargin + chartHeight + DisplayUtil.dpToPx(8)).toInt(),
                        hour.precipitation.toInt() + DisplayUtil.dpToPx(18).toInt(),
                        (topMargin + chartHeight + DisplayUtil.dpToPx(44)).toInt()
                    )
                    draw(cacheCanvas)
                }
            }
            // The fill goes down first and the curve over it. Drop lines and dots come in a second
            // loop so they sit above both.
            cacheCanvas.drawPath(path, fillPaint)
            cacheCanvas.drawPath(linePath, curvePaint)
            for (i in items.indices) {
                val hour = items[i]
                cacheCanvas.drawLine(
                    hour.precipitation,
                    hour.humidity,
                    hour.precipitation,
                    topMargin + chartHeight,
                    gridPaint
                )
                cacheCanvas.drawCircle(
                    hour.precipitation,
                    hour.humidity,
                    DisplayUtil.dpToPx(5),
                    dotPaint
                )
                cacheCanvas.drawCircle(
                    hour.precipitation,
                    hour.humidity,
                    DisplayUtil.dpToPx(3),
                    dotCenterPaint
                )
            }
            // In RTL mode the current hour is the last item, at the far right. The first draw
            // therefore starts fully scrolled to maxScrollX so that hour is visible.
            if (rtl) {
                val message = "translate init bitmap to ${-maxScrollX.toFloat()}"
                scrollOffset = maxScrollX
                canvas?.translate(-maxScrollX.toFloat(), 0f)
            }
            canvas?.drawBitmap(mCacheBitMap, 0f, 0f, null)
            needsRedraw = false
        } else {
            val message = "translate bitmap to ${-scrollOffset.toFloat()}"
            canvas?.translate(-scrollOffset.toFloat(), 0f)
            canvas?.drawBitmap(mCacheBitMap, 0f, 0f, null)
        }
    }

    /**
     * In EXACTLY mode the view asks for the full content width, not the parent's size. For
     * example, at density 1 with 24 items: 24 × 76 + 20 = 1844px; with a 1080px spec, maxScrollX
     * becomes 764.
     */
    private fun measureWidth(measureSpec: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = (itemWidth * items.size + DisplayUtil.dpToPx(20)).toInt()
            //重新设置最大可滚动宽度
            val sub = result - specSize
            if (sub > 0) {
                maxScrollX = sub
            }
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = min(75, specSize)
            } else {
                result = 75
            }
        }
        return result
    }

    /**
     * Height follows an exact spec as given; otherwise it is 75px, capped by an AT_MOST limit.
     */
    private fun measureHeight(measureSpec: Int): Int {
        var result = 0
        val specMode = MeasureSpec.getMode(measureSpec)
        val specSize = MeasureSpec.getSize(measureSpec)
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            if (specMode == MeasureSpec.AT_MOST) {
                result = min(75, specSize)
            } else {
                result = 75
            }
        }
        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (dataReady) {
            setMeasuredDimension(
                measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec)
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event is fed to the tracker so the velocity computed on ACTION_UP reflects the
        // whole gesture.
        velocityTracker.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                lastTouchX = event.x
                // downY and lastTouchY both take the down position. lastTouchY is not changed by
                // moves, so the vertical check measures total travel from the touch-down point.
                lastTouchY = event.y.also { downY = it }
                isDragging = false
                // Claims the gesture up front so a scrolling parent does not steal horizontal
                // drags. A large vertical move later releases it.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val absY = abs(event.y - lastTouchY)
                if (!isDragging && absY > touchSlop) {
                    isDragging = true
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    // Moving the finger right (positive deltaX) lowers the offset and reveals
                    // earlier content. scrollTo clamps the result and writes it back to
                    // scrollOffset.
                    val deltaX = event.x - lastTouchX
                    scrollOffset -= deltaX.toInt()
                    scrollTo(scrollOffset, 0)
                    lastTouchX = event.x
                }
            }

            MotionEvent.ACTION_UP -> {
                // The velocity is in pixels per second. It is negated because a leftward swipe
                // must increase the offset, and the fling is bounded to 0..maxScrollX.
                velocityTracker.computeCurrentVelocity(1000)
                val velocityX = velocityTracker.xVelocity.toInt()
                scroller.fling(scrollOffset, 0, -velocityX, 0, 0, maxScrollX, 0, 0)
                invalidate()
            }
        }
        return true
    }

    /**
     * Does not call the View implementation, so the view's own scrollX stays at 0. Scrolling is
     * applied only through scrollOffset and the translate in onDraw. For example, x = -20 becomes
     * 0, and x = 900 with maxScrollX 764 becomes 764.
     */
    override fun scrollTo(x: Int, y: Int) {
        val message = "scrollTo x $x max $maxScrollX"
        var calculatedX = when {
            x < 0 -> 0
            x > maxScrollX -> maxScrollX
            else -> x
        }

        scrollOffset = calculatedX
        invalidate()
    }

    fun setPoints(points: List<WeatherInfo>) {
        // An empty list leaves the current items and cached drawing unchanged.
        if (points.isEmpty()) return
        var temperatureMax = Int.MIN_VALUE
        var temperatureMin = Int.MAX_VALUE
        var maxIndex = 0
        items.clear()
        itemWidth = DisplayUtil.dpToPx(76)
        var offsetX = DisplayUtil.dpToPx(10)
        var nowIndex = 0
        var hourPoints = points
        if (rtl) {
            // RTL reverses the first 24 entries so the earliest hour is rightmost, and labels that
            // last position as "now". Otherwise index 0 is "now".
            hourPoints = points.take(24).reversed()
            nowIndex = hourPoints.size - 1
        }
        for (i in hourPoints.indices) {
            // only the first 24 hours are shown
            if (i > 23) break
            val p = hourPoints[i]
            val time = if (i == nowIndex) {
                context.getString(R.string.Weather_Date_Now)
            } else {
                "${p.showHour}:00"
            }
            val weatherIcon = p.iconRes
            // Temperatures are rounded to whole degrees. A missing main or temp counts as 0 and
            // takes part in the min/max search like any other value.
            val temperature = p.main?.temp?.roundToInt() ?: 0
            // The strict comparison keeps the first index of the highest temperature; that point
            // anchors the fill gradient's top.
            if (temperature > temperatureMax) {
                maxIndex = i
                temperatureMax = temperature
            }
            if (temperature < temperatureMin) {
                temperatureMin = temperature
            }
            (HourWeatherPoint(time, weatherIcon, temperature)).run {
                ignoreValue(offsetX)
                // Each x is the centre of its column, starting at 10dp. For example, the first is
                // 10 + 38 = 48dp, and the second is 48 + 76 = 124dp.
                precipitation = offsetX + itemWidth / 2f
                offsetX += itemWidth
                items.add(this)
            }
        }
        // Adds 2 degrees of headroom at the top. The bottom gets 2 degrees of room except when the
        // minimum is 0 or 1, where it is pinned to 0. This makes len at least 2, so the division
        // below never divides by zero.
        var max = temperatureMax + 2
        val min = if (temperatureMin < 0 || temperatureMin >= 2) {
            temperatureMin - 2
        } else {
            0
        }
        var len = max - min
        for (i in items.indices) {
            items[i].let {
                // Maps temperature linearly onto the chart, with higher values placed nearer the
                // top. For example, with temperatures 0..5, min = 0 and max = 7; a 5-degree point
                // lands 60 − 5/7·60 ≈ 17.1dp into the chart, so its y is about 57.1dp.
                val offsetY = chartHeight - (it.temperature - min).toFloat() / len * chartHeight
                it.humidity = topMargin + offsetY
                if (i == maxIndex) {
                    // The gradient runs from the highest point's y down to the chart bottom, so
                    // the fill fades from the peak to the baseline.
                    fillPaint.shader = LinearGradient(
                        0f,
                        it.humidity,
                        0f,
                        topMargin + chartHeight,
                        ContextCompat.getColor(context, R.color.hour_weather_top_shadow),
                        ContextCompat.getColor(context, R.color.hour_weather_bottom_shadow),
                        Shader.TileMode.CLAMP
                    )
                }
            }
        }
        // needsRedraw forces the cached bitmap to be rebuilt. requestLayout is needed because the
        // width and maxScrollX depend on the new item count.
        needsRedraw = true
        dataReady = true
        requestLayout()
        postInvalidate()
    }
}
