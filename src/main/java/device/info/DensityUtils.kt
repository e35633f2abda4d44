/*
 * Metrics come from Resources.getSystem(), the system display, rather than an activity's
 * configuration; only the Context overload differs. Conversions to Int add 0.5 before truncating.
 * Most names are aliases of dpToPx or the screen getters.
 */
package device.info

import android.content.Context
import android.content.res.Resources

/**
 * dp to px conversion and screen metrics from the system display metrics. Int results round to
 * the nearest pixel; dpToPx(Int) gives the exact Float for drawing code.
 */
object DensityUtils {

    private fun metrics() = Resources.getSystem().displayMetrics

    @JvmStatic
    fun getDensity(): Float = metrics().density

    @JvmStatic
    fun density(): Float = getDensity()

    /**
     * For example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26. Negative
     * values truncate toward zero, e.g. -0.6 dp at density 1 gives 0.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * getDensity() + 0.5f).toInt()

    /**
     * Unlike the Float overload, this one returns an unrounded Float.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * getDensity()

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dp(dp: Float): Int = dpToPx(dp)

    /** `9.dp`: the exact px of an Int dp value (drawing code). */
    val Int.dp: Float get() = dpToPx(this)

    /**
     * Goes through the Float overload, so it returns a rounded Int, unlike the Int.dp extension.
     */
    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp.toFloat())

    @JvmStatic
    fun dp2px(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Float): Int = dpToPx(dp)

    @JvmStatic
    fun getScreenWidth(): Int = metrics().widthPixels

    @JvmStatic
    fun screenWidth(): Int = getScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = metrics().heightPixels

    @JvmStatic
    fun screenHeight(): Int = getScreenHeight()

    /** The system status bar height in px, 0 when the system doesn't define it. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        // Looks up the framework's own dimension; an id of 0 means it isn't defined.
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
