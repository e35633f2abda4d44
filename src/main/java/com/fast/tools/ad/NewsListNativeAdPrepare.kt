/*
 * Callable for the news list that passes each call on to onAdPrepare.
 */
package com.fast.tools.ad

/**
 * 新闻列表原生广告加载成功展示
 *
 */
class NewsListNativeAdPrepare(private val onAdPrepare: () -> Unit) : () -> Unit {
    override fun invoke() {
        onAdPrepare.invoke()
    }
}
