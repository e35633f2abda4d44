package app.tools.core.media.model

/** Posted when the media-index sync ends: the number of scanned files not yet in the db (0 on failure). */
class SyncResultEvent(val count: Int)
