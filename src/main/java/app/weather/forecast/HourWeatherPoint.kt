/*
 * Holds one hourly forecast point: a time label, a drawable icon id and a whole-number
 * temperature. The text shows that number when TemperatureUnit.switcher.getUnit() returns 0 and
 * converts it from Fahrenheit to Celsius otherwise. Float precipitation and humidity stay outside
 * equals and hashCode.
 */
package app.weather.forecast

import androidx.annotation.DrawableRes
import app.weather.TemperatureUnit
import kotlin.math.roundToInt

class HourWeatherPoint(
    val time: String,
    @DrawableRes val weatherIcon: Int,
    val temperature: Int
) {
    var precipitation: Float = 0f

    var humidity: Float = 0f

    /**
     * Integer subtraction and multiplication come before the division by 9.0, so 14 gives -90 /
     * 9.0 = -10.0, which shows as "-10".
     */
    fun getTemperatureCelsius(): String {
        return ((temperature - 32) * 5 / 9.0).roundToInt().toString()
    }

    val temperatureText: String get() {
        return if (TemperatureUnit.switcher.getUnit() == 0) {
            "$temperature°"
        } else {
            "${getTemperatureCelsius()}°"
        }
    }

    fun ignoreValue(value: Float) {}

    /**
     * Only time, icon and temperature are compared, and precipitation and humidity are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HourWeatherPoint) return false

        if (time != other.time) return false
        if (weatherIcon != other.weatherIcon) return false
        if (temperature != other.temperature) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + weatherIcon.hashCode()
        result = 31 * result + temperature.hashCode()
        return result
    }

    override fun toString(): String {
        return "HourWeatherPoint(time=$time, weatherRes=$weatherIcon, temperature=$temperature)"
    }

}
