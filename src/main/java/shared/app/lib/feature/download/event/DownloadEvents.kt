package shared.app.lib.feature.download.event

/** EventBus: a download of [url] has reached [progress] percent (100 when it finished). */
class DownloadProgressEvent(val url: String, val progress: Int)

/** EventBus: the download of [url] was paused or stopped. */
class DownloadPausedEvent(val url: String)
