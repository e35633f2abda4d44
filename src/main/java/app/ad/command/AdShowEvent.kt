package app.ad.command

/** Posted on the event bus when an ad of [type] (1 banner, 2 interstitial, 3 native, 4 rewarded, 5 open) is shown. */
data class AdShowEvent(val type: Int)
