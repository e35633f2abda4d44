/*
 * Draws a tab count as text centred over a fixed image. Setting count rebuilds the shown string,
 * picks the typeface, remeasures the text width and invalidates the view. onDraw moves the canvas
 * origin to the view centre and draws the string around it using the cached width and the paint's
 * font metrics.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.fast.safe.hyper.browser.R
import device.info.DensityUtils as DimensionUtils
import lib.common.app.activity.ext.fragment.ActivityFinder
import common.app.base.resource.font.FontUtils
import kotlin.math.abs

class TabCounterView @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyle:Int = 0): AppCompatImageView(context, attrs, defStyle) {

    private val paint = Paint()
    private var countStr = ""
    private var textWidth = 0f
    var incognito:Boolean = false
    var count:Int = 1
    set(value) {
        field = value
        setCountStr(value.toString())
    }
    init {
        paint.isAntiAlias = true
        paint.color = ActivityFinder.getColor(context, R.color.vz)
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        // A property initializer does not run the setter, so this assignment fills countStr and
        // sets the typeface before the first draw.
        count = 1
        paint.textSize = DimensionUtils.toPx(getTextSize()).toFloat()
        // The setter above measured the text before textSize was set, so the width is measured
        // again with the final size.
        textWidth = paint.measureText(countStr)

        setImageResource(R.drawable.`in`)
    }

    /**
     * The value is in dp and is converted to pixels only in init.
     */
    private fun getTextSize():Float {
        return if(incognito) 10f else 12f
    }

    private fun getYOffset():Float {
        return if(incognito) -DimensionUtils.toPx(3f).toFloat() else 0f
    }

    private fun setCountStr(text: String) {
        var text = text
        // Counts above 99 do not fit, so a fixed placeholder string is drawn in bold instead of
        // the digits.
        if (count > 99) {
            paint.typeface = Typeface.DEFAULT_BOLD
            text = "\u00b7\u00b7\u00b7"
        } else {
            paint.typeface = FontUtils.getTypeface("font/TypoPRO-Rubik-Regular.ttf", context)
        }
        countStr = text
        textWidth = paint.measureText(countStr)
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            translate(this@TabCounterView.width / 2f, this@TabCounterView.height / 2f)
            // Ascent is negative and descent positive, so half their sum centres the glyphs
            // vertically. For example, ascent -11 and descent 3 give a baseline 4 px below the
            // centre.
            val dy = abs(paint.ascent() + paint.descent()) / 2
            drawText(countStr, -textWidth /2, dy + getYOffset(), paint)
        }
    }

}
