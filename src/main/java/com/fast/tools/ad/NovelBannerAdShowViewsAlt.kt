/*
 * Callable with the same steps as NovelBannerAdShowViews. It shows the two nullable containers
 * first, then invokes onAdPrepare.
 */
package com.fast.tools.ad

import android.view.View
import android.view.ViewGroup

/**
 * 小说 banner 广告加载成功展示
 *
 */
class NovelBannerAdShowViewsAlt(
    private val relativeLayout: ViewGroup?, private val updateVipKidView: ViewGroup?, private val onAdPrepare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        relativeLayout?.visibility = View.VISIBLE
        updateVipKidView?.visibility = View.VISIBLE
        onAdPrepare.invoke()
    }
}
