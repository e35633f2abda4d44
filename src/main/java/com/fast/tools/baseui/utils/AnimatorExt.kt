/*
 * Gives Animator's cancel, pause and resume calls named extension forms; each one passes straight
 * through to the platform method.
 */
package com.fast.tools.baseui.utils

import android.animation.Animator

/** Stops the animator for good (a view going away). */
fun Animator.cancelAnimation() {
    cancel()
}

/** Holds the animator where it is; [resumeAnimation] goes on from there. */
fun Animator.pauseAnimation() {
    pause()
}

/** Goes on from where [pauseAnimation] held the animator. */
fun Animator.resumeAnimation() {
    resume()
}
