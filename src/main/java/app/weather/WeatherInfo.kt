/*
 * Holds one Gson-mapped weather reading and turns its raw fields into display strings and drawable
 * resources. Time outputs pass the seconds-based timestamp to TimeFormatter as milliseconds, with
 * the offset in whole hours. Temperature outputs read the global TemperatureUnit.switcher: when
 * its unit is 0 they show rounded Fahrenheit, otherwise Celsius converted here. isNight decides
 * day or night and feeds both the icon and the background lookups. updateTimezoneOffset reads
 * timestamp, so timestamp must already be set. Equality, hashing and toString cover all eleven
 * fields.
 */
package app.weather

import android.content.Context
import app.weather.TemperatureUnit
import app.weather.time.TimeFormatter
import com.google.gson.annotations.SerializedName
import com.project.converage.weather.R
import kotlin.math.roundToInt

class WeatherInfo {
    /** 即时天气状况 */
    @SerializedName("weather")
    var weather: WeatherType? = null

    /** 基础属性 */
    @SerializedName("main")
    var main: WeatherMain? = null

    /** 可见度(米) */
    @SerializedName("visibility")
    var visibility: Float? = null

    /** 紫外线指数 */
    @SerializedName("uvi")
    var uvi: Float? = null

    /** 降水概率 */
    @SerializedName("pop")
    var pop: Float? = null

    /** 风向 */
    @SerializedName("wind")
    var wind: WeatherWind? = null

    /** 日出日落信息 */
    @SerializedName("sys")
    var sys: SunTimes? = null

    /** 当日的空气状况 */
    @SerializedName("components")
    var airComponents: AirComponents? = null

    /**
     * Unix time in seconds. It is multiplied by 1000 before every TimeFormatter call, but isNight
     * compares it directly with sys.sunrise and sys.sunset, so those must use the same seconds
     * scale.
     */
    @SerializedName("dt")
    var timestamp: Long = 0

    /** 当前时区偏差 */
    @SerializedName("timezoneOffset")
    var timezoneOffset: Int = 0

    /** 显示用时间 */
    @SerializedName("showHour")
    var showHour: Int = 0

    /**
     * 时区/格式化时间
     */
    fun formatTime(): String {
        // Integer division turns the offset seconds into whole hours: 19800 becomes 5, and -12600
        // becomes -3.
        return TimeFormatter.formatDate(timestamp * 1000, timezoneOffset / 3600)
    }

    /**
     * 高温
     */
    val highTemperature: String
        get() = if (TemperatureUnit.switcher.unit == 0) {
            "${main?.tempMax?.roundToInt() ?: 70}°"
        } else {
            "${toCelsiusWithUnit(main?.tempMax ?: 70f)}"
        }

    /**
     * 低温
     */
    val lowTemperature: String
        get() = if (TemperatureUnit.switcher.unit == 0) {
            "/${main?.tempMin?.roundToInt() ?: 70}°"
        } else {
            "/${toCelsiusWithUnit(main?.tempMin ?: 70f)}"
        }

    /**
     * 降水率(%)
     */
    val popPercent: String
        get() = ((pop ?: 0f) * 100).roundToInt().toString()

    /**
     * 天气图标
     */
    val iconRes: Int
        get() = weather?.getIconResId(isNight()) ?: R.drawable.weather_ic_1

    /**
     * 紫外线指数文本
     */
    val uviText: String
        get() = uvi?.let { it.roundToInt().toString() } ?: "-"

    /**
     * 是否恶劣天气
     */
    fun isSevere(): Boolean {
        // A null weather or null description counts as not severe; lowercasing lets mixed-case
        // descriptions match the lowercase keywords.
        val description = weather?.description?.lowercase() ?: return false
        // The whole description must equal a keyword, so "thunderstorm" matches but "light
        // thunderstorm" does not.
        return SEVERE_KEYWORDS.contains(description)
    }

    /**
     * 是否是夜晚
     */
    fun isNight(): Boolean {
        // A zero sunrise is treated as missing sun data, and the clock-based check below is used
        // instead.
        sys?.let { s ->
            if (s.sunrise != 0L) {
                // Both bounds are exclusive, so the exact sunrise or sunset second counts as day.
                // With sunrise 1000 and sunset 5000, a timestamp of 6000 is night.
                return timestamp < s.sunrise || timestamp > s.sunset
            }
        }
        // Without usable sun times, TimeFormatter decides from the millisecond timestamp and the
        // hour offset.
        return TimeFormatter.isNight(timestamp * 1000, timezoneOffset / 3600)
    }

    /**
     * 是否是夜晚
     */
    val isNightTime: Boolean
        get() = isNight()

    fun formatDate(): String {
        return TimeFormatter.formatWeekday(timestamp * 1000, timezoneOffset / 3600)
    }

    val sunriseText: String
        get() {
            val s = sys ?: return "--"
            // A missing sys gives "--", while a zero sunrise gives the fixed "06:00" instead of a
            // formatted time.
            return if (s.sunrise == 0L) "06:00" else
                TimeFormatter.formatTime(s.sunrise * 1000, timezoneOffset / 3600)
        }

    val sunsetText: String
        get() {
            val s = sys ?: return "--"
            // Same fallbacks as sunriseText, with "18:00" for a zero sunset.
            return if (s.sunset == 0L) "18:00" else
                TimeFormatter.formatTime(s.sunset * 1000, timezoneOffset / 3600)
        }

    val daylightDuration: String
        get() {
            val s = sys ?: return ""
            // A zero sunrise or sunset gives a fixed "12h 00m"; a missing sys gives an empty
            // string.
            if (s.sunrise == 0L || s.sunset == 0L) return "12h 00m"
            val diff = s.sunset - s.sunrise
            val hours = diff / 3600
            // Minutes are what is left after whole hours, truncated. A diff of 45000 s gives 12 h
            // and (45000 - 43200) / 60 = 30 m, so "12h 30m". Under an hour only the minutes show,
            // such as "45m".
            val minutes = (diff - hours * 3600) / 60
            return if (hours == 0L) "${minutes}m" else "${hours}h ${minutes}m"
        }

    fun updateTimezoneOffset(timezoneOffset: Int) {
        this.timezoneOffset = timezoneOffset
        // showHour is recomputed from the current timestamp with the new offset.
        this.showHour = TimeFormatter.getHour(timestamp * 1000, timezoneOffset / 3600)
    }

    /**
     * 气温
     */
    val tempText: String
        get() = if (TemperatureUnit.switcher.unit == 0) {
            "${main?.temp?.roundToInt() ?: 70}"
        } else {
            "${toCelsiusText(main?.temp ?: 70f)}"
        }

    /**
     * 能见度(km)
     */
    val visibilityText: String
        get() = visibility?.let { (String.format("%.1f", (it / 1000))) } ?: "-"

    /**
     * Converts Fahrenheit to Celsius and rounds with roundToInt: 50 gives "10", and 33 gives 0.56,
     * shown as "1". tempText uses it in Celsius mode and falls back to 70 when main is null.
     */
    fun toCelsiusText(f: Float): String {
        return "${((f - 32) * 5 / 9.0).roundToInt()}"
    }

    /**
     * Same conversion with a degree sign added. highTemperature and lowTemperature use it, falling
     * back to 70 °F when main is null: 70 gives 21.1, shown as "21°".
     */
    fun toCelsiusWithUnit(f: Float): String {
        return "${((f - 32) * 5 / 9.0).roundToInt()}°"
    }

    fun getUvLevelText(context: Context): String {
        val cs = uvi ?: return ""
        return when {
            // The ranges are half-open: 2.9 gives Unit1, 3.0 gives Unit2 and 10.99 gives Unit4.
            // Values of 11 or more, and negative values, fall to Unit5; a null uvi returns "".
            cs in 0f..<3f -> context.getString(R.string.Weather_Ultraviolet_Unit1)
            cs in 3f..<6f -> context.getString(R.string.Weather_Ultraviolet_Unit2)
            cs in 6f..<8f -> context.getString(R.string.Weather_Ultraviolet_Unit3)
            cs in 8f..<11f -> context.getString(R.string.Weather_Ultraviolet_Unit4)
            else -> context.getString(R.string.Weather_Ultraviolet_Unit5)
        }
    }

    /**
     * The default background is used when weather is null or its lookup yields null.
     */
    val backgroundRes: Int
        get() = weather?.getBackgroundResId(isNight()) ?: R.drawable.bg_realistic_weather_1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherInfo) return false

        if (weather != other.weather) return false
        if (main != other.main) return false
        if (visibility != other.visibility) return false
        if (uvi != other.uvi) return false
        if (pop != other.pop) return false
        if (wind != other.wind) return false
        if (sys != other.sys) return false
        if (airComponents != other.airComponents) return false
        if (timestamp != other.timestamp) return false
        if (timezoneOffset != other.timezoneOffset) return false
        if (showHour != other.showHour) return false

        return true
    }

    /**
     * Mixes the same fields as equals with the 31-multiplier scheme, with null fields adding 0, so
     * equal objects hash the same.
     */
    override fun hashCode(): Int {
        var result = weather?.hashCode() ?: 0
        result = 31 * result + (main?.hashCode() ?: 0)
        result = 31 * result + (visibility?.hashCode() ?: 0)
        result = 31 * result + (uvi?.hashCode() ?: 0)
        result = 31 * result + (pop?.hashCode() ?: 0)
        result = 31 * result + (wind?.hashCode() ?: 0)
        result = 31 * result + (sys?.hashCode() ?: 0)
        result = 31 * result + (airComponents?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + timezoneOffset.hashCode()
        result = 31 * result + showHour.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherInfo(weather=$weather, main=$main, visibility=$visibility, uvi=$uvi, pop=$pop, wind=$wind, sys=$sys, airComponents=$airComponents, dt=$timestamp, timezoneOffset=$timezoneOffset, showHour=$showHour)"
    }

    companion object {
        /**
         * Exact lowercase descriptions that isSevere treats as severe.
         */
        private val SEVERE_KEYWORDS = arrayOf(
            "thunderstorm", "smoke", "haze", "dust", "sand", "ash", "squall", "tornado"
        )
    }
}
