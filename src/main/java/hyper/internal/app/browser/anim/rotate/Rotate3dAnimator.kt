/*
 * Each flip is an AnimatorSet that waits PAUSE, turns the visible face from 0 to 90°, then turns
 * the hidden one from −90 to 0°, swapping visibility in between. The set's end listener starts the
 * next flip, so the loop runs until stop. The animator field serves as both the running flag and
 * the identity check that stops an old set from chaining on.
 */
package hyper.internal.app.browser.anim.rotate

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.FrameLayout

/**
 * Flips the download button between its [front] and [back] faces inside [container], around the
 * Y axis, over and over until [stop].
 */
class Rotate3dAnimator(private val front: View?, private val back: View?, private val container: FrameLayout?) {

    private var animator: AnimatorSet? = null
    private var showingFront = true

    fun isRunning(): Boolean = animator != null

    fun start() {
        // Ignored while running or when either face is null, which also guarantees the !! in flip.
        if (animator != null || front == null || back == null) return
        container?.visibility = View.VISIBLE
        front.visibility = View.VISIBLE
        back.visibility = View.GONE
        showingFront = true
        flip()
    }

    private fun flip() {
        // When showingFront is true, front turns away and back turns in; the roles swap after each
        // flip.
        val out = if (showingFront) front!! else back!!
        val into = if (showingFront) back!! else front!!
        val half = ObjectAnimator.ofFloat(out, View.ROTATION_Y, 0f, 90f).setDuration(DURATION)
        // The incoming face starts edge-on from the opposite side, so the two halves read as one
        // turn.
        val rest = ObjectAnimator.ofFloat(into, View.ROTATION_Y, -90f, 0f).setDuration(DURATION)
        half.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The faces are swapped while the outgoing one is edge-on, so the change isn't
                // visible.
                out.visibility = View.GONE
                into.visibility = View.VISIBLE
            }
        })
        val set = AnimatorSet()
        set.playSequentially(half, rest)
        set.startDelay = PAUSE
        set.addListener(object : AnimatorListenerAdapter() {
            // Kept for each set because cancel also delivers onAnimationEnd.
            private var cancelled = false
            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                // Also blocks chaining from a set that is no longer the current one.
                if (cancelled || animator !== set) return
                showingFront = !showingFront
                flip()
            }
        })
        animator = set
        set.start()
    }

    fun stop() {
        val set = animator ?: return
        // Cleared before cancel so that the end callback fired by cancel doesn't chain another
        // flip.
        animator = null
        set.cancel()
        // Undoes any rotation left partway through a turn.
        front?.rotationY = 0f
        back?.rotationY = 0f
        front?.visibility = View.VISIBLE
        back?.visibility = View.GONE
    }

    companion object {
        /**
         * One cycle takes 600 + 250 + 250 = 1100 ms.
         */
        private const val DURATION = 250L
        private const val PAUSE = 600L
    }
}
