/*
 * Draws a refresh header whose four coloured views bounce while a refresh runs. One looping
 * ValueAnimator drives them: the first view follows its value directly, and the others go through
 * calcJumpOffset, lagging by jumpStep per position. onRefreshing starts or resumes it, complete
 * pauses it and detaching cancels it. Child views are fetched once into viewCache.
 */
package com.fast.tools.filelib.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.ajguan.library.State
import com.fast.tools.baseui.utils.cancelAnimation
import com.fast.tools.baseui.utils.pauseAnimation
import com.fast.tools.baseui.utils.resumeAnimation
import com.fast.tools.filelib.R
import lib.refresh.header.RefreshHeader
import device.info.DensityUtils
class RefreshHeadView(context: Context) : FrameLayout(context), RefreshHeader {
    private val viewCache = mutableMapOf<Int, View?>()
    private val maxOffset = DensityUtils.dpToPx(26f)
    private val jumpStep = DensityUtils.dpToPx(6f)

    private var animator: ValueAnimator? = null

    init {
        inflate(context, R.layout.layout_head_refresh, this)

        findCachedView<RefreshHeadJumpView>(R.id.jumpView1).setItemColor(R.color.color_file_app)
        findCachedView<RefreshHeadJumpView>(R.id.jumpView2).setItemColor(R.color.color_file_video)
        findCachedView<RefreshHeadJumpView>(R.id.jumpView3).setItemColor(R.color.color_file_photo)
        findCachedView<RefreshHeadJumpView>(R.id.jumpView4).setItemColor(R.color.color_file_music)

        // REVERSE with INFINITE repeats runs the value from 0 to maxOffset and back again, so one
        // full bounce takes one second.
        animator = ValueAnimator.ofInt(0, maxOffset).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                // Only the reverse pass lowers the value, so this flag marks the direction for
                // calcJumpOffset. These two fields are declared after init, but they are used only
                // here, once construction is done.
                isReturning = value < lastOffset

                findCachedView<RefreshHeadJumpView>(R.id.jumpView1).translationY = value.toFloat()
                findCachedView<RefreshHeadJumpView>(R.id.jumpView2).translationY = calcJumpOffset(value, 1)
                findCachedView<RefreshHeadJumpView>(R.id.jumpView3).translationY = calcJumpOffset(value, 2)
                findCachedView<RefreshHeadJumpView>(R.id.jumpView4).translationY = calcJumpOffset(value, 3)

                lastOffset = value
            }
            interpolator = LinearInterpolator()
            duration = 500
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
        }
    }

    private var isReturning = false
    private var lastOffset = 0

    /**
     * Staggers a view by order times jumpStep and folds the result back into 0..maxOffset. Going
     * up, it uses base minus step times order, taken as an absolute value: in dp, base 4 with
     * order 3 gives 4 - 18, which becomes 14. Coming down, it adds the step and reflects anything
     * past the peak: base 20 with order 2 gives 32, which becomes 26 - 6 = 20.
     */
    private fun calcJumpOffset(baseOffset: Int, order: Int): Float {
        return if (isReturning) {
            when {
                isReturning && baseOffset + jumpStep * order > maxOffset -> {
                    // 超出最大偏移时反弹回来
                    var start = (jumpStep * order + baseOffset).toFloat()
                    start = maxOffset - (start - maxOffset)
                    start
                }

                else -> {
                    var start = (baseOffset + jumpStep * order).toFloat()
                    start
                }
            }
        } else {
            val end = (baseOffset - jumpStep * order).let { if (it < 0f) -it else it }
            end.toFloat()
        }
    }

    override fun reset() {

    }

    override fun onPositionChange(pullY: Float, headHeight: Float, headRatio: Float, isFromTouch: Boolean, state: State?) {

    }

    override fun onRefreshing() {
        animator?.run {
            if (isPaused) {
                resumeAnimation()
            } else {
                start()
            }
        }
    }

    override fun onPull() {
    }

    override fun complete() {
        // Pausing instead of cancelling lets the next onRefreshing resume from the same frame.
        animator?.run { pauseAnimation() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.run { cancelAnimation() }
    }

    fun setBackground(res: Int) {
        findCachedView<LinearLayout>(R.id.vgRoot).setBackgroundColor(context.resources.getColor(res))
    }

    fun setTip(tip: String) {
        findCachedView<TextView>(R.id.tv_tip).text = tip
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes id: Int): T {
        return viewCache.getOrPut(id) {
            findViewById(id)
        } as T
    }
}
