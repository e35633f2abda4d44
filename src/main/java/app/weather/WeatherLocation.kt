/*
 * Holds a Gson-mapped city name with its latitude and longitude. Equality, hashing and toString
 * use all three nullable fields, so two locations with the same city and coordinates compare
 * equal.
 */
package app.weather

import com.google.gson.annotations.SerializedName

/**
 * 地理位置
 */
class WeatherLocation {
    @SerializedName(value = "city")
    var city: String? = null

    @SerializedName(value = "lat")
    var lat: Double? = null

    @SerializedName(value = "lon")
    var lon: Double? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherLocation) return false

        if (city != other.city) return false
        if (lat != other.lat) return false
        if (lon != other.lon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = city?.hashCode() ?: 0
        // Null fields add 0 before each 31-multiplier step.
        result = 31 * result + (lat?.hashCode() ?: 0)
        result = 31 * result + (lon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeatherLocation(city=$city, lat=$lat, lon=$lon)"
    }
}
