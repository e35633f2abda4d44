/*
 * Each call returns a fresh OptInterstitial for one fixed placement id.
 */
package com.fast.tools.ad

import com.jalvator.ads.optAdApi.ad.OptInterstitial

object MOptNewsInterstitialFactory : () -> OptInterstitial {
    override fun invoke(): OptInterstitial = OptInterstitial("IAD_PUB_1003500")
}
