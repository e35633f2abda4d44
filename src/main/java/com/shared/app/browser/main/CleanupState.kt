/*
 * Plain process-wide counters, static for Java callers, unsynchronized and zero at process start.
 */
package com.shared.app.browser.main

/** Counters of the junk clean-up in this session (files scanned, files cleaned); reset when the browser starts. */
object CleanupState {
    @JvmStatic
    var scanCount: Int = 0

    @JvmStatic
    var cleanCount: Int = 0
}
