package com.fast.tools.browser.utils.tabmanager

import android.graphics.Bitmap

/** One card of the tab switcher: snapshot, title, whether it is a persistent (home) page, and the tab's page name. */
data class TabInfo(
    val cover: Bitmap?,
    val title: String,
    val isPersistent: Boolean,
    val pageName: String
)
