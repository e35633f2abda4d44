/*
 * Reacts to taps on a guide overlay. Every path restores the anchor's scroll bars. Outer-circle
 * and target taps also dismiss the overlay, and each dismissal notifies the optional callback.
 */
package com.fast.tools.browser.ui.browser

import android.view.View
import com.getkeepsafe.taptargetview.TapTargetView
import lib.common.app.base.ui.view.ScrollBarUtils
/**
 * Listener for a [TapTargetView] guide anchored on [anchor].
 */
internal class TapTargetListener(
    private val anchor: View,
    private val fragment: BrowserTabFragment,
    private val callback: BrowserTabFragment.GuideCallback?
) : TapTargetView.Listener() {

    override fun onOuterCircleClick(view: TapTargetView?) {

        super.onOuterCircleClick(view)
        ScrollBarUtils.restore(anchor)
        view?.dismiss(true)
    }

    /**
     * Unlike onOuterCircleClick, this also starts the download for fragment.
     */
    override fun onTargetClick(view: TapTargetView?) {

        super.onTargetClick(view)
        ScrollBarUtils.restore(anchor)
        view?.dismiss(true)
        // Runs after dismiss, so the download starts as the guide closes.
        BrowserTabFragment.triggerDownload(fragment)
    }

    override fun onTargetDismissed(view: TapTargetView?, fromUser: Boolean) {
        super.onTargetDismissed(view, fromUser)
        ScrollBarUtils.restore(anchor)
        // The callback hears of every dismissal, whether or not the user caused it.
        callback?.onDismiss()
    }
}
