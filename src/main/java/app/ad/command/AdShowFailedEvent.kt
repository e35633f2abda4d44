/*
 * Carries the ad type and an optional tag, which defaults to null.
 */
package app.ad.command

/** Posted on the event bus when an ad of [type] fails to show; [adTag] is its position tag when known. */
class AdShowFailedEvent(val type: Int, private val adTag: String? = null) {
    fun getAdTag(): String? = adTag
}
