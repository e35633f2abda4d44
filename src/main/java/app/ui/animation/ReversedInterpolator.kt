/*
 * Wraps another Interpolator, linear by default, and returns one minus its output. With a linear
 * delegate, input 0.25 gives 0.75, so progress runs from 1 down to 0.
 */
package app.ui.animation

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator

class ReversedInterpolator @JvmOverloads constructor(
    private val delegate: Interpolator = LinearInterpolator()
) : Interpolator {
    override fun getInterpolation(input: Float): Float {
        return 1 - delegate.getInterpolation(input)
    }
}
