/*
 * Callable for a loaded result native ad. It sets both nullable containers visible and then
 * invokes onAdPrepare afterwards.
 */
package com.fast.tools.ad

import android.view.View
import android.view.ViewGroup

/**
 * Result native 广告加载成功展示
 *
 */
class ResultNativeAdShowViews(
    private val relativeLayout: ViewGroup?, private val updateVipKidView: ViewGroup?, private val onAdPrepare: () -> Unit
) : () -> Unit {
    override fun invoke() {
        relativeLayout?.visibility = View.VISIBLE
        updateVipKidView?.visibility = View.VISIBLE
        onAdPrepare.invoke()
    }
}
