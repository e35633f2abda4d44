/*
 * Writes the string to the debug log under the M3U8 tag.
 */
package com.fast.tools.browser.download.m3u8

import android.util.Log

/** Debug log line of the m3u8 downloaders. */
internal fun String.log() {
    Log.d("M3U8", this)
}
