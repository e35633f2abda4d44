/*
 * Gson fills the two fields by their JSON names. Equality and the hash both use the two values, so
 * two rows with the same times are equal.
 */
package app.weather

import com.google.gson.annotations.SerializedName

/**
 * The "sys" part of a weather row: sunrise and sunset in epoch seconds (0 = unknown).
 */
class SunTimes {
    @SerializedName("sunrise")
    var sunrise: Long = 0
    @SerializedName("sunset")
    var sunset: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SunTimes) return false
        return sunrise == other.sunrise && sunset == other.sunset
    }

    override fun hashCode(): Int = 31 * sunrise.hashCode() + sunset.hashCode()
}
