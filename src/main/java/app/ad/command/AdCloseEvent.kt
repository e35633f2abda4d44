package app.ad.command

/** Posted on the event bus when an ad of [type] shown at [positionId] is closed. */
data class AdCloseEvent(val type: Int, val positionId: String?)
