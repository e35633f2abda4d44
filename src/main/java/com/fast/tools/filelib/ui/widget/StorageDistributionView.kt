/*
 * Renders a horizontal bar split into five weighted segments that show how storage is shared
 * between categories. Because weightSum is 1, each segment's weight is its fraction of the width.
 * setDetail fills the first four segments from sizes and gives what is left to the last one, while
 * setRemain shows only the last two.
 */
package com.fast.tools.filelib.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.FloatRange
import androidx.annotation.Size
import com.fast.tools.filelib.R

class StorageDistributionView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attr, defStyleAttr) {


    private val itemViews: ArrayList<View> = arrayListOf()

    private val colorIds = arrayOf(R.color.color_file_app,
            R.color.color_file_video,
            R.color.color_file_photo,
            R.color.color_file_music,
            R.color.c3)

    init {
        for (i in 0..4) {
            val view = View(context)
            // The end segments get the rounded left and right shapes; the middle three take their
            // colour from colorIds at the same index.
            when (i) {
                0 -> view.background = context.resources.getDrawable(R.drawable.shape_storage_distribution_left)
                4 -> view.background = context.resources.getDrawable(R.drawable.shape_storage_distribution_right)
                else -> view.setBackgroundResource(colorIds[i])
            }

            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
            view.layoutParams = layoutParams
            itemViews += view
            this.addView(view)
        }
        weightSum = 1f
    }

    fun setDetail(@Size(4) sizes: List<Long>, total: Long) {
        // A zero or negative total would divide by zero or flip signs, so the previous weights are
        // kept.
        if (total <= 0L) {
            return
        }
        var tempPercent = 1f
        sizes.forEachIndexed { i, size ->
            val view = itemViews[i]
            var percent = (size / total.toFloat())
            val param = view.layoutParams as LinearLayout.LayoutParams
            // 每段占比不低于 0.005
            if (percent < 0.005f) {
                percent = 0.005f
            }
            param.weight = percent
            tempPercent -= param.weight
            view.layoutParams = param
            "percent$i:${percent * 100}"
        }
        // The last segment takes whatever weight is left. Sizes 50, 30, 10 and 0 out of 100 give
        // 0.5, 0.3, 0.1 and the floored 0.005, which leaves 1 - 0.905 = 0.095. A fifth entry in
        // sizes would be overwritten here.
        val param = itemViews.last().layoutParams as LinearLayout.LayoutParams
        param.weight = tempPercent
        itemViews.last().layoutParams = param
    }

    fun setRemain(@FloatRange(from = 0.0, to = 1.0) percent: Float) {
        itemViews.forEachIndexed { index, view ->
            val param = view.layoutParams as LinearLayout.LayoutParams
            // Only the last two segments get any width: percent 0.3 gives the fourth segment 0.7
            // and the last 0.3, and the first three get 0.
            if (index == itemViews.size - 2) {
                param.weight = 1 - percent
            } else if (index == itemViews.size - 1) {
                param.weight = percent
            } else {
                param.weight = 0f
            }
            view.layoutParams = param
        }
    }

}
