/*
 * Carries whether an ad grants a reward and its position id.
 */
package app.ad.command

data class AdRewardCommand(
    var isReward: Boolean,
    var positionId: String
)
