/*
 * Holds a no-argument callback whose invoke does nothing.
 */
package com.fast.tools.browser.ui.novel

private object ShowNovelNativeAdBigCallback : Function0<Unit> {
    override fun invoke() {

    }
}
