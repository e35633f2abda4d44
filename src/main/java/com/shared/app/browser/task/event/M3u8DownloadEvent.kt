package com.shared.app.browser.task.event

/** EventBus event: download the HLS playlist at [url]. */
class M3u8DownloadEvent(val url: String)
