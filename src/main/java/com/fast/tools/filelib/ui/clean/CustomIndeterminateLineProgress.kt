/*
 * Draws an indeterminate horizontal progress bar in which a solid segment slides left to right
 * over a background fill and wraps around the right edge. XML attributes set the colours, segment
 * width and cycle duration. onSizeChanged stores the size, resets the position and derives a
 * minimum delay between frames from duration and width. Each onDraw paints a frame when enough
 * time has passed, moves the segment 16 px and posts another redraw, so the animation keeps itself
 * going while running is true and width is positive.
 */
package com.fast.tools.filelib.ui.clean

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.fast.tools.filelib.R

import device.info.DensityUtils

class CustomIndeterminateLineProgress @JvmOverloads  constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): View(context, attrs, defStyleAttr) {


    /**
     * Its colour is set once from progressColor during construction, so later assignments to
     * progressColor do not change the paint.
     */
    private var paint: Paint? = null

    private var offset = 0
    private var running = true
    private var frameDelay = 16L
    private var lastFrameTime: Long = 0L

    private var height: Int = 0
    private var width: Int = 0

    private var backgroundColor = Color.BLACK
    var progressColor = Color.WHITE

    var solidWidth = 100
    var duration = 2000L

    init{
        applyAttributes(attrs)
    }


    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val arrayList = context.obtainStyledAttributes(attrs, R.styleable.CustomIndeterminateLineProgress)
            backgroundColor = arrayList.getColor(R.styleable.CustomIndeterminateLineProgress_cip_backgroundColor, ContextCompat.getColor(context, R.color.white20))

            progressColor = arrayList.getColor(R.styleable.CustomIndeterminateLineProgress_cip_progressColor, ContextCompat.getColor(context, R.color.c1))

            solidWidth = arrayList.getDimensionPixelSize(R.styleable.CustomIndeterminateLineProgress_cip_solidWidth, DensityUtils.dpToPx(100.0f))

            // Without attributes, the field default of 2000 ms stays; with attributes but no
            // cip_duration, 1000 ms is used.
            duration = arrayList.getInteger(R.styleable.CustomIndeterminateLineProgress_cip_duration, 1000).toLong()
        }

        paint = Paint()

        paint?.isAntiAlias = true
        paint?.color = progressColor

    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (running && width > 0) {
            if(System.currentTimeMillis() - lastFrameTime > frameDelay) {
                lastFrameTime = System.currentTimeMillis()

                canvas?.let {
                    it.drawColor(backgroundColor)
                    // The solid segment wraps around the right edge: draw its tail at the start
                    if (width < offset + solidWidth) {
                        paint?.let { p ->
                            it.drawRect(offset.toFloat(), 0f, width.toFloat(), height.toFloat(), p)
                            // Example: width 300, offset 250, solidWidth 100 draws 250..300 and
                            // then 0..50.
                            it.drawRect(0f, 0f, (offset.toFloat() + solidWidth) - width, height.toFloat(), p)
                        }
                    } else {
                        paint?.let { p ->
                            it.drawRect(offset.toFloat(), 0f, offset.toFloat() + solidWidth, height.toFloat(), p)
                        }
                    }
                }

                // The modulo keeps offset in 0 until width, e.g. width 300 and offset 288 gives 4.
                offset = (offset + 16) % width
                postInvalidate()
            }
            else{
                // Not enough time has passed for a new frame, so only another redraw is requested.
                postInvalidate()
            }

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        width = w
        height = h
        offset = 0

        if (w > 0) {
            // For example, duration 1000 and width 500 give 2 ms; integer division can give 0 for
            // very wide views.
            frameDelay = duration/w
        }
    }
}
