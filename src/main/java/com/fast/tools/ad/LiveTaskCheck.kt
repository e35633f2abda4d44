/*
 * After 61 s, resets the live task unless lastLiveTime changed within 59 s.
 */
package com.fast.tools.ad

import kotlinx.coroutines.delay

suspend fun startLiveTaskCheck() {
    delay(61000L)
    val currentTime = System.currentTimeMillis()
    if (currentTime - BrowserAdUtil.lastLiveTime > 59000L) {
        BrowserAdUtil.resetLiveTask()
    }
}
