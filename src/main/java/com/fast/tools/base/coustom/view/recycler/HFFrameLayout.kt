/*
 * Gates the view's two animation entry points on one flag. With the flag off, assigned and started
 * animations are dropped, but setting null still passes through.
 */
package com.fast.tools.base.coustom.view.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.FrameLayout

/**
 * The frame a list's header (or footer) view sits in as a row. With [setCanAniamte] false it
 * takes no animation from its list, so the list's layout animation leaves the header in place.
 */
class HFFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var canAnimate = true

    fun setCanAniamte(canAnimate: Boolean) {
        this.canAnimate = canAnimate
    }

    override fun setAnimation(animation: Animation?) {
        // A null still clears an animation that was set while the flag was on.
        if (canAnimate || animation == null) super.setAnimation(animation)
    }

    override fun startAnimation(animation: Animation?) {
        if (canAnimate) super.startAnimation(animation)
    }
}
