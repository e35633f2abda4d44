/*
 * Suspends on DataManager.api.getWeatherAlert with the stored WeatherReq and returns its result.
 */
package com.fast.tools.browser.data

import app.weather.request.WeatherReq

class GetWeatherAlertData(private val req: WeatherReq) {
    suspend operator fun invoke() = DataManager.api.getWeatherAlert(req)
}
