package com.fast.tools.browser.ui

/** Where a download request came from: the page's own download, or a video the sniffer found. */
enum class DownloadFrom {
    WEB,
    SNIFFER
}
