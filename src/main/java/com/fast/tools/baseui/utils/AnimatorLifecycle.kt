/*
 * Binds animations to a Lifecycle so they stop with their page. Each bind call registers one
 * anonymous observer that removes itself on ON_DESTROY, so nothing keeps the animation alive after
 * the page ends. A lifecycle that is already DESTROYED gets no observer, since it would never send
 * another event, and the animation is stopped on the spot. Plain animators are stopped through
 * cancelUnbound, and Lottie views also get pause and resume handling.
 */
package com.fast.tools.baseui.utils

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.airbnb.lottie.LottieAnimationView

/**
 * Ties an animator to a page: when [lifecycle] is destroyed its listeners are dropped and it is
 * cancelled, so an end callback never runs on a page that is gone. An already destroyed lifecycle
 * cancels it at once.
 */
fun bindToLifecycle(animator: Animator, lifecycle: Lifecycle) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        cancelUnbound(animator)
        return
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Removed before cancelling, so the observer and the animator it holds are dropped
                // together with the page.
                source.lifecycle.removeObserver(this)
                cancelUnbound(animator)
            }
        }
    })
}

/**
 * Ties a Lottie view to a page: it pauses when the page pauses and resumes when the page resumes
 * (only if it was playing when paused), and is cancelled when the page is destroyed or paused
 * while [activity] is finishing.
 */
fun bindViewToLifecycle(view: LottieAnimationView, lifecycle: Lifecycle, activity: Activity?) {
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        view.cancelAnimation()
        return
    }
    lifecycle.addObserver(object : LifecycleEventObserver {
        // Belongs to one binding and is true only between a pause that caught the view playing and
        // the next resume, so a view that was idle stays stopped on resume.
        private var pausedWhilePlaying = false

        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // A null activity never counts as finishing, so the view is only paused.
                    if (activity?.isFinishing == true) {
                        view.cancelAnimation()
                    } else if (view.isAnimating) {
                        pausedWhilePlaying = true
                        view.pauseAnimation()
                    }
                }
                Lifecycle.Event.ON_RESUME -> {
                    if (pausedWhilePlaying) {
                        pausedWhilePlaying = false
                        view.resumeAnimation()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    source.lifecycle.removeObserver(this)
                    view.cancelAnimation()
                }
                else -> Unit
            }
        }
    })
}

/**
 * Listeners go first because cancel() reports onAnimationCancel and onAnimationEnd to registered
 * listeners; with them removed, no callback fires for the page that is gone.
 */
private fun cancelUnbound(animator: Animator) {
    animator.removeAllListeners()
    if (animator is ValueAnimator) animator.removeAllUpdateListeners()
    animator.cancel()
}
