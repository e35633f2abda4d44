package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import com.fast.tools.browser.R

/**
 * Scales its vector drawable to a set size through an image matrix.
 */
class VectorImageButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageButton(context, attrs, defStyleAttr) {
    private var vectorWidth = -1f
    private var vectorHeight = -1f
    private var lastDrawable: Drawable? = null
    fun applyVectorMatrix() {
        // The matrix is rebuilt only when the drawable object differs from the last one applied. A
        // later setVectorSize or resize clears the recorded drawable so the matrix is rebuilt too.
        if (drawable == null || drawable == lastDrawable) {
            return
        }
        val vw = drawable.intrinsicWidth
        val vh = drawable.intrinsicHeight
        // A negative size means none was set, so the normal scale type stays. lastDrawable is not
        // recorded, so this check repeats on every draw.
        if (vectorWidth < 0 || vectorHeight < 0) {
            return
        }
        val vgw = width - paddingLeft - paddingRight
        val vgh = height - paddingTop - paddingBottom
        val matrix = Matrix()
        // This scales the intrinsic size to the target, e.g. intrinsic 24 to target 48 gives a
        // scale of 2.
        matrix.setScale(vectorWidth / vw, vectorHeight / vh)
        // This centres the target in the padded area, e.g. vgw 100 and width 48 give 26.
        matrix.postTranslate(
                (vgw - vectorWidth) / 2, (vgh - vectorHeight) / 2
        )
        scaleType = ImageView.ScaleType.MATRIX
        setImageMatrix(matrix)
        lastDrawable = drawable
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        lastDrawable = null
    }

    override fun onDraw(canvas: Canvas?) {
        // Applied before super.onDraw so the first frame already uses the matrix.
        applyVectorMatrix()
        super.onDraw(canvas)
    }

    /**
     * REQUIRE USE WITH `android:src="..."`
     * Set size of vector drawable
     */
    fun setVectorSize(width: Int, height: Int) {
        vectorWidth = width.toFloat()
        vectorHeight = height.toFloat()
        lastDrawable = null
        postInvalidate()
    }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.VectorImageButton)
        // styleable index 1 holds the width, index 0 the height
        vectorWidth = a.getDimension(1, -1f)
        vectorHeight = a.getDimension(0, -1f)
        a.recycle()
    }
}
