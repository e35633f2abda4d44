/*
 * Shows one weather screen driven by WeatherDetailViewModel. onCreate wires observers for the
 * detail, the alerts and the background list, then asks the view model to refresh and to load the
 * extras. Each detail update fills every text and chart view and then picks the background. A
 * background list arriving later redraws the background with whatever detail is current, so the
 * two can arrive in either order. The unit switch reloads the data after the unit changes.
 */
package com.fast.tools.browser.weather

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import app.settings.WeatherToolbarHelper
import app.weather.TemperatureUnit
import app.weather.WeatherBackground
import app.weather.WeatherDetail
import com.bumptech.glide.Glide
import com.fast.tools.browser.weather.widget.CqiView
import com.fast.tools.browser.weather.widget.DayWeatherView
import com.fast.tools.browser.weather.widget.HourWeatherView
import com.project.converage.weather.R
import kotlin.math.roundToInt

/**
 * The weather for the device's location: current conditions, the next 24 hours, 7 days, air
 * quality, wind, UV, humidity, visibility, sunrise and sunset, alerts, a background picture and the
 * °F/°C switch. Opened from the home card ("Home") and from a weather notification ("Push").
 */
class WeatherDetailActivity : AppCompatActivity() {

    val viewModel by viewModels<WeatherDetailViewModel>()

    /**
     * Server background pictures. The list stays empty until the view model delivers it, which
     * leaves the built-in pictures in use.
     */
    private var backgrounds: List<WeatherBackground> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_detail)
        val unitView = findViewById<TextView>(R.id.tv_weather_unit_switch)
        unitView.text = TemperatureUnit.getUnitSymbol()
        unitView.setOnClickListener {
            WeatherToolbarHelper.showTemperatureUnitPopup(this, it) {
                unitView.text = TemperatureUnit.getUnitSymbol()
                // The label updates at once; the values change when the refreshed detail arrives.
                viewModel.refresh()
            }
        }
        viewModel.detail.observe(this) { showDetail(it) }
        viewModel.alerts.observe(this) { list ->
            val tv = findViewById<TextView>(R.id.tv_weather_alert)
            tv.text = list.joinToString("\n") { it.headline }
            tv.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        }
        viewModel.backgrounds.observe(this) {
            backgrounds = it
            showBackground(viewModel.detail.value)
        }
        viewModel.refresh()
        viewModel.loadExtras()
    }

    private fun showDetail(detail: WeatherDetail?) {
        val current = detail?.current
        // With no current conditions, only the city and the no-degree text are set; the other
        // views keep what they showed before.
        if (current == null) {
            findViewById<TextView>(R.id.tv_weather_city).text = LocationHelper.cityName()
            findViewById<TextView>(R.id.tv_weather_degree).text = WeatherDetailViewModel.NO_DEGREE
            return
        }
        // The server's city name wins; the saved or no-location text is used only when the detail
        // has no location city.
        findViewById<TextView>(R.id.tv_weather_city).text = detail.location?.city ?: LocationHelper.cityName()
        findViewById<TextView>(R.id.tv_weather_degree).text = current.tempText + TemperatureUnit.getUnitSymbol()
        findViewById<TextView>(R.id.tv_weather_desc).text = current.weather?.getLocalizedDescription(this) ?: ""
        findViewById<TextView>(R.id.tv_weather_range).text = current.main?.tempRangeText ?: ""
        findViewById<HourWeatherView>(R.id.hour_weather_view).setPoints(detail.hoursList ?: emptyList())
        findViewById<DayWeatherView>(R.id.day_weather_view).setDayData(detail.daysList ?: emptyList())
        findViewById<TextView>(R.id.tv_weather_aqi).text = current.main?.getAqiText(this) ?: ""
        // The air index is rounded to an int, and missing air data shows 0.
        findViewById<CqiView>(R.id.cqi_view).updateValue(current.airComponents?.calculateAqi()?.roundToInt() ?: 0)
        findViewById<TextView>(R.id.tv_weather_wind).text = current.wind?.getWindDescription(this) ?: ""
        findViewById<TextView>(R.id.tv_weather_uv).text =
            getString(R.string.weather_uv, current.uviText, current.getUvLevelText(this))
        findViewById<TextView>(R.id.tv_weather_humidity).text = current.main?.getHumidityText(this) ?: ""
        findViewById<TextView>(R.id.tv_weather_visibility).text = getString(R.string.weather_visibility, current.visibilityText)
        findViewById<TextView>(R.id.tv_weather_sun).text =
            getString(R.string.weather_sun, current.sunriseText, current.sunsetText, current.daylightDuration)
        showBackground(detail)
    }

    /** The condition's picture, replaced by the server's image for the condition when it has one. */
    private fun showBackground(detail: WeatherDetail?) {
        val current = detail?.current ?: return
        val iv = findViewById<ImageView>(R.id.iv_weather_bg)
        // Example: at night a picture is used only if its weatherCode equals the description and
        // its isNight is 1. The first URL of the first match is taken.
        val night = if (current.isNight()) 1 else 0
        val url = backgrounds.firstOrNull {
            it.weatherCode == current.weather?.description && it.isNight == night
        }?.urlList?.firstOrNull()
        if (url == null) {
            iv.setImageResource(current.backgroundRes)
        } else {
            // The built-in picture shows while the server image loads.
            Glide.with(this).load(url).placeholder(current.backgroundRes).into(iv)
        }
    }

    companion object {
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(activity: Activity, from: String) {
            // The caller's source tag travels in EXTRA_FROM.
            activity.startActivity(Intent(activity, WeatherDetailActivity::class.java).putExtra(EXTRA_FROM, from))
        }
    }
}
