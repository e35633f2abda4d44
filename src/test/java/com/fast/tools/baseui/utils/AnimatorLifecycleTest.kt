/*
 * Exercises bindToLifecycle and bindViewToLifecycle with Robolectric activity controllers. An
 * animator bound to an activity's lifecycle must stop when the activity is destroyed, and its end
 * listener must not fire. A Lottie view bound with its activity must be cancelled when the
 * activity pauses while finishing.
 */
package com.fast.tools.baseui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.activity.ComponentActivity
import com.airbnb.lottie.LottieAnimationView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Animators and Lottie views bound to a page stop with it, without end callbacks on a dead page. */
@RunWith(RobolectricTestRunner::class)
class AnimatorLifecycleTest {

    @Test
    fun destroyingThePageCancelsTheAnimatorWithoutItsEndCallback() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        var ended = false
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // The long duration keeps the animation running when the activity is destroyed, so
            // stopping it can only come from the lifecycle binding.
            duration = 10_000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    ended = true
                }
            })
        }
        bindToLifecycle(animator, controller.get().lifecycle)
        animator.start()

        // Drives the activity through pause, stop and destroy, the same sequence a real close goes
        // through.
        controller.pause().stop().destroy()

        assertFalse(animator.isStarted)
        // A plain Animator.cancel() would call onAnimationEnd after onAnimationCancel, so a false
        // here means the binding stopped the animator without reaching end listeners.
        assertFalse(ended)
    }

    @Test
    fun lottieViewIsCancelledWhenPausedWhileTheActivityFinishes() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val view = LottieAnimationView(activity)
        var cancelled = false
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }
        })
        bindViewToLifecycle(view, activity.lifecycle, activity)

        // finish() comes first, so the pause happens while isFinishing() is true, which is the
        // case under test.
        activity.finish()
        controller.pause()

        assertTrue(cancelled)
    }
}
