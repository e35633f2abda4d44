/*
 * Gson model of one location's weather. It holds current conditions, hourly and daily WeatherInfo
 * lists, the timezone and the location, plus a local timestamp and a tag set outside
 * deserialization. isStale decides whether the data is usable. equals, hashCode and toString cover
 * only the deserialized fields.
 */
package app.weather

import com.google.gson.annotations.SerializedName

class WeatherDetail {
    @SerializedName(value = "location_version")
    var locationVersion: Int = 0

    @SerializedName(value = "location_id")
    var locationId: Int = 0

    @SerializedName(value = "timezone")
    var timezone: Int = 0

    @SerializedName("current")
    var current: WeatherInfo? = null

    @SerializedName("hours_list")
    var hoursList: List<WeatherInfo>? = null

    @SerializedName("days_list")
    var daysList: List<WeatherInfo>? = null

    @SerializedName(value = "location")
    var location: WeatherLocation? = null

    var timestamp: Long = 0

    lateinit var tag: String

    /**
     * A missing current, hourly or daily part makes the data stale whatever its age. Otherwise it
     * goes stale after one hour, so a timestamp still at 0 always counts as stale.
     */
    fun isStale(): Boolean {
        return current == null
                || hoursList == null
                || daysList == null
                || System.currentTimeMillis() - timestamp > 3600000L
    }

    /**
     * timestamp and tag are left out, so equal data saved at different times compares equal.
     * Because tag is never read here, equals does not fail when tag is uninitialized.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherDetail) return false

        if (locationVersion != other.locationVersion) return false
        if (locationId != other.locationId) return false
        if (timezone != other.timezone) return false
        if (current != other.current) return false
        if (hoursList != other.hoursList) return false
        if (daysList != other.daysList) return false
        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        var result = locationVersion.hashCode()
        result = 31 * result + locationId.hashCode()
        result = 31 * result + timezone.hashCode()
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + (hoursList?.hashCode() ?: 0)
        result = 31 * result + (daysList?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Log output labels hoursList as todayList and daysList as nextList.
        return "WeatherDetail(version=$locationVersion, id=$locationId, timezone=$timezone, current=$current, todayList=$hoursList, nextList=$daysList, location=$location)"
    }


}
