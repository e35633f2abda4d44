/*
 * Callable run when the ad loads. It makes both optional containers visible, skipping any that is
 * null, and then calls onAdPrepare.
 */
package com.fast.tools.ad

import android.view.View
import android.view.ViewGroup

/**
 * 原生广告加载成功展示
 *
 */
class FullNativeAdShowViews(
    private val relativeLayout: ViewGroup?, private val updateVipKidView: ViewGroup?, private val onAdPrepare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        relativeLayout?.visibility = View.VISIBLE
        updateVipKidView?.visibility = View.VISIBLE
        onAdPrepare.invoke()
    }
}
