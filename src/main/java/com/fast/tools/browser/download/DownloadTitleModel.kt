package com.fast.tools.browser.download

import com.fast.tools.browser.database.DownloadFile

/** One day's downloads: [createTime] is the start of that day. */
class DownloadTitleModel(var list: ArrayList<DownloadFile>, var createTime: Long)
