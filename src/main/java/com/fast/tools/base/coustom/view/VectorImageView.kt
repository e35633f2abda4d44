/*
 * Image view that, when both vector width and height attributes are set, draws its drawable at
 * exactly that pixel size and centred inside the padding. The sizes are read once in init, with -1
 * meaning unset. onDraw calls applyVectorScale first, which computes a scale matrix followed by a
 * centring translation and switches the view to MATRIX scale type. lastDrawable records the
 * drawable that was scaled so the matrix is not rebuilt on every draw.
 */
package com.fast.tools.base.coustom.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.fast.tools.base.R

import kotlin.math.roundToInt

/**
 * 文 件 名：VectorImageView
 */
class VectorImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var lastDrawable: Drawable? = null
    /**
     * Stays negative when the attribute is absent, which disables custom scaling for both axes.
     */
    private var vectorWidth: Float = -1.0f
    private var vectorHeight: Float = -1.0f

    init {
        //自定义属性编号
        val styledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.VectorImageView)
        vectorWidth = styledAttributes.getDimension(
            R.styleable.VectorImageView_vector_width, -1.0f
        )
        vectorHeight = styledAttributes.getDimension(
            R.styleable.VectorImageView_vector_height, -1.0f
        )
        styledAttributes.recycle()
    }

    private fun applyVectorScale() {
        // The matrix is rebuilt only when the drawable differs from the one last scaled, or after the size changes.
        if (drawable == lastDrawable) {
            return
        }

        // Reached only when the drawable differs from lastDrawable; on a first draw with no
        // drawable, both are null and the method has already returned.
        val width: Int = drawable.intrinsicWidth
        val height: Int = drawable.intrinsicHeight

        // Returns without recording lastDrawable, so the drawable keeps the view's normal scale
        // type.
        if (vectorWidth < 0 || vectorHeight < 0) {
            //都不需要缩放
            return
        }

        val availWidth: Int = this.width - paddingLeft - paddingRight

        val availHeight: Int = this.height - paddingTop - paddingBottom

        val matrix = Matrix()
        // Example: a 24x24 drawable with vector size 36x36 in an 80x80 area gives scale 1.5 and dx
        // = dy = round((80 - 36) * 0.5) = 22.
        val scaleX = vectorWidth / width
        val scaleY = vectorHeight / height

        val dx: Float = ((availWidth - width * scaleX) * 0.5f).roundToInt().toFloat()
        val dy: Float = ((availHeight - height * scaleY) * 0.5f).roundToInt().toFloat()

        matrix.setScale(scaleX, scaleY)
        matrix.postTranslate(dx, dy)

        scaleType = ImageView.ScaleType.MATRIX
        imageMatrix = matrix

        lastDrawable = drawable
    }

    override fun onDraw(canvas: Canvas?) {
        // Must come before super.onDraw so the new matrix applies to this frame.
        applyVectorScale()
        super.onDraw(canvas)
    }

    /**
     * Values are pixels; resetting lastDrawable makes the next draw rebuild the matrix, and
     * postInvalidate may be called from any thread.
     */
    fun setVectorSize(width: Int, height: Int) {
        vectorWidth = width.toFloat()
        vectorHeight = height.toFloat()
        lastDrawable = null
        postInvalidate()
    }
}
