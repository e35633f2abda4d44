/*
 * Finishes news detail loading. Unless the activity is gone, it hides the loading layout, resolves
 * the adapter position, logs the detail view event and then loads the content.
 */
package com.fast.tools.browser.ui.news

import androidx.constraintlayout.widget.ConstraintLayout
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.browser.R
import lib.common.app.base.ui.view.ScrollBarUtils

fun NewsDetailActivity.showBannerAndInsertAd(needShowInsertAd: Boolean) {
    if (isActivityGone()) return
    ScrollBarUtils.hide(findViewById<ConstraintLayout>(R.id.cl_news_loading))
    getAdapter()?.resolvePositionId(getNewsDetailItem())
    trackEvent("News_view_detail")
    if (needShowInsertAd) {
        this.insertAd = BrowserAdUtil.showAd(this, "News_Detail_Insert", object : BrowserAdUtil.AdCallback {})
        // If the interstitial was shown, content loading waits behind the pending flag instead.
        if (!isAdShown()) {
            this.loadNewsContent()
        } else {
            setAdPending(true)
        }
    } else {
        this.loadNewsContent()
    }
}
