package com.fast.tools.browser.download

import com.fast.tools.browser.videosniffer.entity.VideoInfo

/** A sniffed media file is offered for download by DownloadManager's shouldDownloadVideo rule. */
fun VideoInfo.isShow(): Boolean = shouldDownloadVideo(this)
