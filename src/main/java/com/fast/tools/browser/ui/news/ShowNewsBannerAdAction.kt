/*
 * Banner ad callable whose invoke body is empty, so calling it changes no state.
 */
package com.fast.tools.browser.ui.news

// No-op callback
object ShowNewsBannerAdAction : () -> Unit {
    override fun invoke() {
    }
}
