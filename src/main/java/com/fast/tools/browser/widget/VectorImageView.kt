package com.fast.tools.browser.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.fast.tools.browser.R
import kotlin.math.roundToInt

/**
 * Scales its vector drawable to a set size through an image matrix.
 */
class VectorImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    private var vectorWidth = -1f
    private var vectorHeight = -1f
    private var lastDrawable: Drawable? = null
    fun applyVectorMatrix() {
        // The matrix is rebuilt only when the drawable object changes. Size changes clear the
        // recorded drawable so the matrix is rebuilt too.
        if (drawable == null || drawable == lastDrawable) {
            return
        }
        val vw = drawable.intrinsicWidth
        val vh = drawable.intrinsicHeight
        // With no size set the default scale type stays. Nothing is recorded, so this repeats on
        // each draw.
        if (vectorWidth < 0 || vectorHeight < 0) {
            return
        }
        val vgw = width - paddingLeft - paddingRight
        val vgh = height - paddingTop - paddingBottom
        val matrix = Matrix()
        val scaleW = vectorWidth / vw
        val scaleH = vectorHeight / vh
        // scaleW * vw equals vectorWidth, so this centres the target in the padded area, rounded
        // to a whole pixel. For example, vgw 101 and target 48 give 26.5, rounded to 27.
        val tx = (0.5f * (vgw - scaleW * vw)).roundToInt().toFloat()
        val ty = (0.5f * (vgh - scaleH * vh)).roundToInt().toFloat()
        matrix.setScale(scaleW, scaleH)
        matrix.postTranslate(tx, ty)

        scaleType = ImageView.ScaleType.MATRIX
        setImageMatrix(matrix)
        lastDrawable = drawable
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        lastDrawable = null
    }

    override fun onDraw(canvas: Canvas?) {
        // Applied before super.onDraw so the first frame is already scaled.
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
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.VectorImageView)
        // styleable index 1 holds the width, index 0 the height
        vectorWidth = a.getDimension(1, -1f)
        vectorHeight =
            a.getDimension(0, -1f)
        a.recycle()
    }
}
