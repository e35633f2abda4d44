/*
 * Builds a start-time request body via DataManager and sends it to api.getUserSetting.
 */
package com.fast.tools.browser.data

class GetUserSettingData(private val startTime: Long) {
    suspend operator fun invoke() = DataManager.api.getUserSetting(DataManager.createStartTimeRequestBody(startTime))
}
