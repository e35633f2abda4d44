/*
 * Gson model of one background entry. It links a weather code and a day/night flag to a list of
 * image URLs, and equality and hashing cover all four fields.
 */
package app.weather

import com.google.gson.annotations.SerializedName

class WeatherBackground {
    @SerializedName(value = "id")
    var backgroundId: Int = 0

    @SerializedName(value = "weather_code")
    var weatherCode: String? = null

    /**
     * 天气对应背景图片
     */
    @SerializedName(value = "url_list")
    var urlList: ArrayList<String>? = null


    /**
     * 0：白天 1：晚上
     */
    @SerializedName(value = "is_night")
    var isNight: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherBackground) return false

        if (backgroundId != other.backgroundId) return false
        if (weatherCode != other.weatherCode) return false
        // ArrayList equality compares the URLs in order, so the same URLs in a different order
        // make the backgrounds unequal.
        if (urlList != other.urlList) return false
        if (isNight != other.isNight) return false

        return true
    }

    override fun hashCode(): Int {
        // Null weatherCode or urlList hash as 0, matching equals, where null equals only null.
        var result = backgroundId.hashCode()
        result = 31 * result + (weatherCode?.hashCode() ?: 0)
        result = 31 * result + (urlList?.hashCode() ?: 0)
        result = 31 * result + isNight.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherBackground(id=$backgroundId, weatherCode=$weatherCode, urlList=$urlList, isNight=$isNight)"
    }

}
