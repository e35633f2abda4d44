package app.base.util

/**
 * Ad-related settings of the remote config (not in the app); these are their defaults.
 */
object AdConfig {
    /** Seconds in the background after which coming back shows the splash again. */
    @JvmStatic
    fun getSplashAgainTime(): Int = 30

    /** News push mode: 0 = the hours mask decides when pushes go out. */
    @JvmStatic
    fun getPushMode(): Int = 0

    /** A news-list ad after every this many news items. */
    @JvmStatic
    fun getNewsAdInterval(): Int = 5
}
