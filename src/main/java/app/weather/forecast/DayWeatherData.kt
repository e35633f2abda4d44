/*
 * Holds one day's forecast: a time label, a drawable icon id, and minimum and maximum temperatures
 * as whole numbers. The display texts show the stored number when
 * TemperatureUnit.switcher.getUnit() returns 0 and convert it with the Fahrenheit-to-Celsius
 * formula otherwise. Precipitation and humidity are mutable extras, and they are left out of
 * equals, hashCode and toString.
 */
package app.weather.forecast

import androidx.annotation.DrawableRes
import app.weather.TemperatureUnit
import kotlin.math.roundToInt

class DayWeatherData(
    val time: String,
    @DrawableRes val weatherIcon: Int,
    val minTemperature: Int,
    val maxTemperature: Int
) {
    var precipitation: Double = 0.0
    var humidity: Double = 0.0

    /**
     * Any unit value other than 0 shows the converted figure, so a stored 86 reads "30°".
     */
    val maxTemperatureText: String get() {
        return if (TemperatureUnit.switcher.getUnit() == 0) {
            "$maxTemperature°"
        } else {
            "${getMaxTemperatureCelsius()}°"
        }
    }

    /**
     * (maxTemperature - 32) * 5 is integer math, and dividing by 9.0 makes it floating point
     * before rounding to the nearest integer. For example, 33 gives 5 / 9.0 ≈ 0.56, which shows as
     * "1".
     */
    fun getMaxTemperatureCelsius(): String {
        return ((maxTemperature - 32) * 5 / 9.0).roundToInt().toString()
    }

    val minTemperatureText: String get() {
        return if (TemperatureUnit.switcher.getUnit() == 0) {
            "$minTemperature°"
        } else {
            "${getMinTemperatureCelsius()}°"
        }
    }

    fun getMinTemperatureCelsius(): String {
        return ((minTemperature - 32) * 5 / 9.0).roundToInt().toString()
    }

    /**
     * Precipitation and humidity are not compared, so two days that differ only in those count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DayWeatherData) return false

        if (time != other.time) return false
        if (weatherIcon != other.weatherIcon) return false
        if (minTemperature != other.minTemperature) return false
        if (maxTemperature != other.maxTemperature) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + weatherIcon.hashCode()
        result = 31 * result + minTemperature.hashCode()
        result = 31 * result + maxTemperature.hashCode()
        return result
    }

    override fun toString(): String {
        return "DayWeatherData(time=$time, weatherRes=$weatherIcon, " +
                "minTemperature=$minTemperature, maxTemperature=$maxTemperature)"
    }

}
