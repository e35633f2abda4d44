/*
 * Builds a start-time request body via DataManager, then calls api.getUserNavigateWebsite with it.
 */
package com.fast.tools.browser.data

class GetUserNavigateWebsiteData(private val startTime: Long) {
    suspend operator fun invoke() = DataManager.api.getUserNavigateWebsite(DataManager.createStartTimeRequestBody(startTime))
}
