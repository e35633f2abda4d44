/*
 * Draws a circular favicon loaded with Glide inside a thin coloured border. If loading fails, it
 * draws the first character of the given name in white, centred over the placeholder colour.
 * setFavicon resets the failure flag and starts each load; the Glide listener sets the flag when a
 * load fails, and onDraw checks it. onSizeChanged sets the letter size to half the view width.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fast.tools.baseui.CircleImageView

import com.fast.tools.ext.color

class FaviconImageView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0) : CircleImageView(context, attributeSet, defStyleAttr) {

    private val textPaint = Paint()
    private var fallbackText: String = ""
    private var textWidth: Float = 0f
    /**
     * Starts as true, so no letter is drawn until a load fails.
     */
    private var faviconLoaded = true
    var enableFavicon = true

    init {
        textPaint.isAntiAlias = true
        textPaint.color = Color.WHITE

        borderWidth = 1
        borderColor = context.color(com.fast.safe.hyper.browser.R.color.b2)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (!faviconLoaded && enableFavicon && canvas != null) {

            // Moves the origin to the centre, so offsets of half the text width and half the glyph
            // height centre the letter.
            canvas.translate(canvas.width / 2f, canvas.height / 2f)

            // Ascent is negative, so with ascent -20 and descent 5 the baseline is |-15|/2 = 7.5
            // px below centre.
            val yPos = Math.abs(textPaint.ascent() + textPaint.descent()) / 2

            canvas.drawText(fallbackText, -textWidth / 2, yPos, textPaint)

        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // For a 48 px wide view, the letter is 24 px; the width is measured again because it
        // depends on the text size.
        textPaint.textSize = w / 2f

        textWidth = textPaint.measureText(fallbackText)
    }

    fun setFavicon(url: String?, name: String, colorBg: Int) {
        // An empty name keeps the letter from the previous call.
        if (name.isNotEmpty()) {
            val firstChar = name.first().toString()
            this.fallbackText = firstChar
            textWidth = textPaint.measureText(firstChar)
        }

        faviconLoaded = true

        Glide.with(context).also { glide ->
            glide
                    .load(url)
                    .placeholder(ColorDrawable(colorBg))
                    .listener(object : RequestListener<Drawable> {
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            faviconLoaded = false
                            // Returning false lets Glide carry on with its normal failure handling
                            // for this view.
                            return false
                        }
                    })
                    .into(this)
        }
    }
}
