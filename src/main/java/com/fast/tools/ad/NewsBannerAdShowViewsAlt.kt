/*
 * Callable with the same steps as NewsBannerAdShowViews. It reveals both nullable containers and
 * then invokes onAdPrepare.
 */
package com.fast.tools.ad

import android.view.View
import android.view.ViewGroup

/**
 * 新闻 banner 广告加载成功展示
 *
 */
class NewsBannerAdShowViewsAlt(
    private val relativeLayout: ViewGroup?, private val updateVipKidView: ViewGroup?, private val onAdPrepare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        relativeLayout?.visibility = View.VISIBLE
        updateVipKidView?.visibility = View.VISIBLE
        onAdPrepare.invoke()
    }
}
