package app.browser.sniffer.task

/** A resource URL seen while [pageUrl] loaded, queued to be probed for media. */
data class VideoTask(val url: String, val pageUrl: String, val title: String)
