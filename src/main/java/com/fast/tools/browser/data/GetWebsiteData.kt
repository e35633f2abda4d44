/*
 * Calls DataManager.api.getWebsite with no arguments, making a new call on each invoke.
 */
package com.fast.tools.browser.data

class GetWebsiteData{
    suspend operator fun invoke() = DataManager.api.getWebsite()
}
