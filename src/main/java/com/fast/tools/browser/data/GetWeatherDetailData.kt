/*
 * Forwards the stored WeatherReq to DataManager.api.getWeatherDetail and returns whatever it
 * yields.
 */
package com.fast.tools.browser.data

import app.weather.request.WeatherReq

class GetWeatherDetailData(private val req: WeatherReq) {
    suspend operator fun invoke() = DataManager.api.getWeatherDetail(req)
}
