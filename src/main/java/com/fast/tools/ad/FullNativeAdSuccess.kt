/*
 * Callable that runs the optional success callback and skips it when null.
 */
package com.fast.tools.ad

class FullNativeAdSuccess(private val onAdShowSuccess: (() -> Unit)?) : () -> Unit{
    override fun invoke() {
        onAdShowSuccess?.invoke()
    }
}
