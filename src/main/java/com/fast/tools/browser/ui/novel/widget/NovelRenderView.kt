package com.fast.tools.browser.ui.novel.widget

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import android.view.View

/** Draws one page of chapter text, laid out beforehand as a [StaticLayout]. */
class NovelRenderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var page: StaticLayout? = null

    fun setPage(layout: StaticLayout) {
        page = layout
        invalidate()
    }

    /** The text the page shows (empty before [setPage]). */
    fun getText(): CharSequence = page?.let { it.text.subSequence(it.getLineStart(0), it.getLineEnd(it.lineCount - 1)) } ?: ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val layout = page ?: return
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        layout.draw(canvas)
        canvas.restore()
    }
}
