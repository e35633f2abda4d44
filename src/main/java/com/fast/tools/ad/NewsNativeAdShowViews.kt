/*
 * Callable for a loaded news native ad. It sets both nullable containers visible, then runs
 * onAdPrepare.
 */
package com.fast.tools.ad

import android.view.View
import android.view.ViewGroup

/**
 * 新闻 native 广告加载成功展示
 *
 */
class NewsNativeAdShowViews(
    private val relativeLayout: ViewGroup?, private val updateVipKidView: ViewGroup?, private val onAdPrepare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        relativeLayout?.visibility = View.VISIBLE
        updateVipKidView?.visibility = View.VISIBLE
        onAdPrepare.invoke()
    }
}
