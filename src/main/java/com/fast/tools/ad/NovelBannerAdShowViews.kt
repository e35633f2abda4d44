/*
 * Callable for a loaded novel banner. It makes both optional containers visible, skipping nulls,
 * and then calls onAdPrepare.
 */
package com.fast.tools.ad

import android.view.View
import android.view.ViewGroup

/**
 * 小说 banner 广告加载成功展示
 *
 */
class NovelBannerAdShowViews(
    private val relativeLayout: ViewGroup?, private val updateVipKidView: ViewGroup?, private val onAdPrepare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        relativeLayout?.visibility = View.VISIBLE
        updateVipKidView?.visibility = View.VISIBLE
        onAdPrepare.invoke()
    }
}
