/*
 * Sends ad events to StatsTracker. Single events go out at once, while impressions are buffered in
 * a locked list until flush sends them together as one JSON array.
 */
package app.core.ad.track

import app.browser.core.stats.StatsTracker
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Ad analytics of the app's ad listeners: [track] logs a click/show event with its position and
 * platform; [record] keeps an impression, and [flush] sends the kept impressions as one
 * "ad_impression" event.
 */
object AdEventTracker {

    val instance: AdEventTracker get() = this

    private val impressions = mutableListOf<JSONObject>()

    fun track(event: String, positionId: String?, platformId: Int?) {
        // The value is "position:platform", with a null position as empty and a null platform as
        // 0. For example, ("home", 3) gives "home:3", and (null, null) gives ":0".
        StatsTracker.logEvent(event, "${positionId.orEmpty()}:${platformId ?: 0}")
    }

    fun report(event: String, positionId: String?, platformId: Int?) = track(event, positionId, platformId)

    fun record(info: OptAdInfo) {
        val impression = JSONObject()
            .put("position_id", info.positionId.orEmpty())
            .put("platform_id", info.platformId)
            .put("ad_type", info.adType)
            .put("ecpm", info.ecpm)
            .put("time", System.currentTimeMillis())
        // Every access to the list holds its lock, so recording and flushing from different
        // threads do not interleave.
        synchronized(impressions) { impressions += impression }
    }

    fun markShown(info: OptAdInfo) = record(info)

    fun report(info: OptAdInfo) = record(info)

    /** The impressions kept since the last flush. */
    fun pending(): Int = synchronized(impressions) { impressions.size }

    fun flush() {
        val batch = synchronized(impressions) {
            // The copy and the clear happen under one lock, so an impression recorded meanwhile
            // goes into the next batch.
            val copy = JSONArray(impressions)
            impressions.clear()
            copy
        }
        // An empty buffer sends nothing.
        if (batch.length() > 0) {
            StatsTracker.logEvent("ad_impression", batch.toString())
        }
    }
}
