/*
 * Calls api.getWeatherBackImg with a body from DataManager.createEmptyRequestBody and takes no
 * input.
 */
package com.fast.tools.browser.data

class GetWeatherBackImgData{
    suspend operator fun invoke() = DataManager.api.getWeatherBackImg(DataManager.createEmptyRequestBody())
}
