/*
 * Builds a new OptBanner per call for one fixed placement, sized TYPE_BANNER_320_50.
 */
package com.fast.tools.ad

import com.jalvator.ads.optAdApi.ad.OptBanner
import com.jalvator.ads.optAdApi.bean.OptBannerType

object MOptNewsBannerFactory : () -> OptBanner {
    override fun invoke(): OptBanner = OptBanner("IAD_PUB_1003499", OptBannerType.TYPE_BANNER_320_50)
}
