/*
 * Tracks an animation for NovelChapterActivity: its isAdAnimating flag stays true while the
 * animation runs, and the animation's end tears down the ad layer.
 */
package com.fast.tools.browser.ui.novel

import android.view.View
import android.view.animation.Animation
import com.fast.tools.browser.R
import com.fast.tools.browser.ui.novel.widget.SingleDirectionViewPager
import com.fast.tools.browser.ui.novel.widget.SwipeBackLayout
import com.fast.tools.browser.ui.novel.widget.SwipeDirection

class AnimationCallback(
    private val activity: NovelChapterActivity
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        activity.isAdAnimating = true
    }

    override fun onAnimationEnd(animation: Animation?) {
        activity.isAdAnimating = false
        activity.findViewById<SwipeBackLayout>(R.id.sw_ad).visibility = View.GONE
        // The ad view is destroyed and then dropped, after which the pager is unlocked to accept
        // swipes in all directions.
        activity.adView?.destroy()
        activity.adView = null
        activity.findViewById<SingleDirectionViewPager>(R.id.vp).setAllowedSwipeDirection(SwipeDirection.ALL)
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
