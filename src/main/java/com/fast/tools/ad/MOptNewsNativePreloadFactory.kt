/*
 * Each invoke builds a separate OptNative for one fixed placement id.
 */
package com.fast.tools.ad

import com.jalvator.ads.optAdApi.ad.OptNative

object MOptNewsNativePreloadFactory : () -> OptNative {
    override fun invoke(): OptNative = OptNative("IAD_PUB_1003600")
}
