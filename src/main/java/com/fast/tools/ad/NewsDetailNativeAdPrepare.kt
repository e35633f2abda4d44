/*
 * Callable that simply passes each invocation on to the onAdPrepare callback.
 */
package com.fast.tools.ad

class NewsDetailNativeAdPrepare(private val onAdPrepare: () -> Unit) : () -> Unit{
    override fun invoke() {
        onAdPrepare.invoke()
    }
}
