/*
 * Each call returns a new OptReward for one fixed placement id.
 */
package com.fast.tools.ad

import com.jalvator.ads.optAdApi.ad.OptReward

object MOptRewardFactory : () -> OptReward {
    override fun invoke(): OptReward = OptReward("IAD_PUB_1003265")
}
