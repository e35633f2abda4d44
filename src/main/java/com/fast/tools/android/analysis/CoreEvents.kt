/*
 * Turns app events into StatsTracker.logEvent calls, each with a fixed event name and one value.
 * The on and track names are aliases that log the same push events.
 */
package com.fast.tools.android.analysis

import app.browser.core.stats.StatsTracker

/**
 * The app's core analytics events: ad shows and clicks per format and position, push shows and
 * clicks per push type, resident-notification clicks.
 */
object CoreEvents {

    object Ad {
        /** One ad format's events; the value is "<format>:<position>". */
        open class Format(private val format: String) {
            /**
             * A null position becomes empty, so NativeAd.show(null) logs "native:".
             */
            fun show(positionId: String?) = StatsTracker.logEvent("ad_show", "$format:${positionId.orEmpty()}")

            fun click(positionId: String?) = StatsTracker.logEvent("ad_click", "$format:${positionId.orEmpty()}")
        }

        /**
         * Each object fixes the format prefix; for example,
         * InterstitialAd.click("Web_back_insert") logs ad_click with
         * "interstitial:Web_back_insert".
         */
        object InterstitialAd : Format("interstitial")
        object BannerAd : Format("banner")
        object NativeAd : Format("native")
        object RewardedAd : Format("rewarded")
        object OpenAd : Format("open")
    }

    fun logPushShow(type: String) = StatsTracker.logEvent("push_show", type)

    /**
     * Logs the same event as logPushShow.
     */
    fun onPushShow(type: String) = logPushShow(type)

    fun trackPushShow(type: String) = logPushShow(type)

    fun logPushClick(type: String) = StatsTracker.logEvent("push_click", type)

    fun onPushClick(type: String) = logPushClick(type)

    /** A click on the resident notification's [type] item. */
    fun logPerClick(type: String) = StatsTracker.logEvent("resident_click", type)
}
