/*
 * Holds the core measurements of a weather reading as mapped by Gson and formats them for display.
 * Temperatures are stored in Fahrenheit, and every temperature getter checks
 * TemperatureUnit.switcher.unit. When the unit is 0 it shows rounded Fahrenheit, otherwise the
 * rounded result of toCelsiusText. The AQI and humidity texts need a Context for string resources
 * and return null when the reading is missing. Equality, hashing and toString cover all seven
 * fields.
 */
package app.weather

import android.content.Context
import app.weather.TemperatureUnit
import com.google.gson.annotations.SerializedName
import com.project.converage.weather.R
import kotlin.math.roundToInt

/**
 * 气象信息
 */
class WeatherMain {
    /** 气温(华氏温度) */
    @SerializedName("temp")
    var temp = 0f

    /** 最低气温(华氏温度) */
    @SerializedName("temp_min")
    var tempMin = 0f

    /** 最高气温(华氏温度) */
    @SerializedName("temp_max")
    var tempMax = 0f

    /** 露点(华氏温度) */
    @SerializedName("dewpoint")
    var dewPoint: Float? = null

    /** 气压 */
    @SerializedName("pressure")
    var pressure: Float? = null

    /** 湿度(%) */
    @SerializedName("humidity")
    var humidity: Float? = null

    /** 空气质量 */
    @SerializedName("aqi")
    var aqi: Int? = null

    /**
     * 露点
     */
    val dewPointText: String
        get() {
            // A missing dew point shows as an empty string, not a placeholder.
            val d = dewPoint ?: return ""
            if (TemperatureUnit.switcher.unit == 0) {
                return d.roundToInt().toString()
            } else {
                return toCelsiusText(d)
            }
        }

    fun getAqiText(context: Context): String? {
        val a = aqi ?: return null
        // Levels 1 to 5 map to their own strings. Any other non-null value, such as 0 or 6, shows
        // the "Normal" string used for level 2.
        return when (a) {
            1 -> context.getString(R.string.Weather_Aqi_Well)

            2 -> context.getString(R.string.Weather_Aqi_Normal)

            3 -> context.getString(R.string.Weather_Aqi_Middle)

            4 -> context.getString(R.string.Weather_Aqi_Poor)

            5 -> context.getString(R.string.Weather_Aqi_Very_Poor)
            else -> context.getString(R.string.Weather_Aqi_Normal)
        }
    }

    fun getHumidityText(context: Context): String? {
        val h = humidity ?: return null
        // Humidity is truncated, not rounded, before formatting, so 67.9 becomes "67%".
        return context.getString(R.string.Weather_Humidity, "${h.toInt()}%")
    }

    /**
     * 最高温度
     */
    val tempMaxText: String
        get() = if (TemperatureUnit.switcher.unit == 0) "${tempMax.roundToInt()}" else toCelsiusText(tempMax)

    /**
     * Appends the unit suffix from TemperatureUnit.switcher to tempMaxText; tempMinWithUnit does
     * the same for the low.
     */
    val tempMaxWithUnit: String
        get() = "${tempMaxText}${TemperatureUnit.switcher.unitKey}"

    /**
     * 最低温度
     */
    val tempMinText: String
        get() = if (TemperatureUnit.switcher.unit == 0) "${tempMin.roundToInt()}" else toCelsiusText(tempMin)

    val tempMinWithUnit: String
        get() = "${tempMinText}${TemperatureUnit.switcher.unitKey}"

    /**
     * 气温范围
     */
    val tempRangeText: String
        get() = if (TemperatureUnit.switcher.unit == 0) "${tempMax.roundToInt()}°/${tempMin.roundToInt()}°"
        else "${toCelsiusText(tempMax)}°/${toCelsiusText(tempMin)}°"

    /**
     * 气温数
     */
    val tempText: String
        get() = if (TemperatureUnit.switcher.unit == 0) "${temp.roundToInt()}" else toCelsiusText(temp)

    /**
     * Same formula as in WeatherInfo: 212 gives "100", and 0 gives -17.78, shown as "-18".
     */
    fun toCelsiusText(f: Float): String {
        return "${((f - 32) * 5 / 9.0).roundToInt()}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherMain) return false

        if (!temp.equals(other.temp)) return false
        if (!tempMin.equals(other.tempMin)) return false
        if (!tempMax.equals(other.tempMax)) return false
        if (dewPoint != other.dewPoint) return false
        if (pressure != other.pressure) return false
        if (humidity != other.humidity) return false
        if (aqi != other.aqi) return false

        return true
    }

    /**
     * Mixes the same seven fields as equals, with nullable ones adding 0 when null.
     */
    override fun hashCode(): Int {
        var result = temp.hashCode()
        result = 31 * result + tempMin.hashCode()
        result = 31 * result + tempMax.hashCode()
        result = 31 * result + (dewPoint?.hashCode() ?: 0)
        result = 31 * result + (pressure?.hashCode() ?: 0)
        result = 31 * result + (humidity?.hashCode() ?: 0)
        result = 31 * result + (aqi?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeatherMain(temp=$temp, tempMin=$tempMin, tempMax=$tempMax, dewPoint=$dewPoint, pressure=$pressure, humidity=$humidity, aqi=$aqi)"
    }
}
