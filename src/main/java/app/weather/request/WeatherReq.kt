/*
 * Weather request body whose coordinates Gson writes as "lat" and "lon", alongside a location
 * version and id. fetchTime is stamped when the object is built and drives isExpired. isNearby
 * checks a position against the stored coordinates by great-circle distance. equals, hashCode and
 * toString use the four constructor values and never fetchTime.
 */
package app.weather.request

import com.google.gson.annotations.SerializedName
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class WeatherReq(
    @SerializedName("lat") val latitude: Double?,
    @SerializedName("lon") val longitude: Double?,
    @SerializedName("location_version") var locationVersion: Int = 0,
    @SerializedName("location_id") var locationId: Int = 0
) {
    /**
     * This is a var, so a caller can re-stamp it, which restarts the expiry window.
     */
    var fetchTime = System.currentTimeMillis()

    // Older than one week
    fun isExpired(): Boolean {
        // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms fits in Int. The comparison is strict, so
        // exactly seven days old is not yet expired.
        return System.currentTimeMillis() - fetchTime > 1000 * 60 * 60 * 24 * 7
    }

    // Haversine distance in km; nearby means closer than 1 km
    fun isNearby(lat: Double, lon: Double): Boolean {
        // If either stored coordinate is null, the result is false whatever is passed in.
        if (this.longitude == null || this.latitude == null) {
            return false
        } else {
            val lon1 = this.longitude
            val lat1 = this.latitude
            // Identical coordinates return true at once, without the trigonometry.
            if (lat == lat1 && lon1 == lon) {
                return true
            }
            // 6371 is the Earth's mean radius in kilometres, so distance comes out in km.
            val r = 6371
            val latDistance = Math.toRadians(lat1 - lat)
            val lonDistance = Math.toRadians(lon1 - lon)
            val a = sin(latDistance / 2).pow(2.0) +
                    cos(Math.toRadians(lat)) * cos(Math.toRadians(lat1)) *
                    sin(lonDistance / 2).pow(2.0)
            // c is the central angle in radians between the two points, and r * c turns it into a
            // surface distance.
            val c = 2 * atan2(sqrt(a), sqrt(1 - a))
            val distance = r * c
            // A latitude difference of 0.005° is about 0.56 km and counts as nearby. A difference
            // of 0.01° is about 1.11 km and does not.
            return distance < 1
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherReq) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (locationVersion != other.locationVersion) return false
        if (locationId != other.locationId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null coordinates hash as 0, which matches equals treating two nulls as equal.
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + locationVersion.hashCode()
        result = 31 * result + locationId.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherReq(lat=$latitude, lon=$longitude, version=$locationVersion, id=$locationId)"
    }

}
