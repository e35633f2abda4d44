/*
 * Callable that runs the failure callback and does nothing when it is null.
 */
package com.fast.tools.ad

/**
 * 新闻列表原生广告加载 失败
 *
 */
class NewsListNativeAdFail(private val onAdFail: (() -> Unit)?) : () -> Unit {
    override fun invoke() {
        onAdFail?.invoke()
    }
}
