/*
 * Holds wind speed and direction read from JSON and formats them as one localized sentence.
 * getWindDescription builds a degree text with a compass label and a knots text separately,
 * leaving each empty when its value is null, then picks which resource strings to combine from the
 * parts present. equals and hashCode both use the two nullable fields.
 */
package app.weather

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.project.converage.weather.R

class WeatherWind {
    @SerializedName("speed")
    var speed: Float? = null
    @SerializedName("deg")
    var degrees: Float? = null

    /**
     * For example, degrees 100 and speed 5 give "100°", the E label (67.5 up to 112.5) and "9",
     * since 5 × 1.943844 = 9.72 is truncated, not rounded. Degrees below 22.5 or from 337.5 up,
     * including negative values and 360 or more, reach the final else and get the N label.
     */
    fun getWindDescription(context: Context) : String {
        var windDegrees = ""
        var windDirection = ""
        if (degrees != null) {
            val deg = degrees!!
            // eight compass sectors of 45 degrees, shifted by half a sector
            val size = 360f / 8

            // toInt truncates toward zero, so 44.9 shows as 44° while still falling in the NE
            // sector.
            windDegrees = "${deg.toInt()}°"
            if (deg < 360f / 16 && deg > 360f - (360f / 16)) {
                windDirection = context.getString(R.string.Weather_N)
            }
            else if (deg >= 360f / 16 && deg < 360f / 16 + size) {
                windDirection = context.getString(R.string.Weather_NE)
            }
            else if (deg >= 360f / 16 + size && deg < 360f / 16 + 2 * size) {
                windDirection = context.getString(R.string.Weather_E)
            }
            else if (deg >= 360f / 16 + 2 * size && deg < 360f / 16 + 3 * size) {
                windDirection = context.getString(R.string.Weather_SE)
            }
            else if (deg >= 360f / 16 + 3 * size && deg < 360f / 16 + 4 * size) {
                windDirection = context.getString(R.string.Weather_S)
            }
            else if (deg >= 360f / 16 + 4 * size && deg < 360f / 16 + 5 * size) {
                windDirection = context.getString(R.string.Weather_SW)
            }
            else if (deg >= 360f / 16 + 5 * size && deg < 360f / 16 + 6 * size) {
                windDirection = context.getString(R.string.Weather_W)
            }
            else if (deg >= 360f / 16 + 6 * size && deg < 360f / 16 + 7 * size) {
                windDirection = context.getString(R.string.Weather_NW)
            }
            else {
                windDirection = context.getString(R.string.Weather_N)
            }
        }
        var windSpeed = ""
        if (speed != null) {
            // m/s to knots
            windSpeed = "${(speed!!*1.943844).toInt()}"
        }

        // Both parts missing gives an empty string, one present gives its own resource string, and
        // both present joins the degree and speed strings with a space.
        return when {
            windDegrees == "" -> {
                if (windSpeed == "") {
                    ""
                }
                else {
                    context.getString(R.string.Weather_Winds_Desc, windSpeed)
                }
            }
            windSpeed == "" -> context.getString(R.string.Weather_Winds_Degree_Desc, windDegrees, windDirection)
            else -> context.getString(R.string.Weather_Winds_Degree_Desc, windDegrees, windDirection) + " " +
                    context.getString(R.string.Weather_Winds_Desc, windSpeed)
        }
    }

    /**
     * A null speed or degrees equals only a null on the other side.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherWind) return false

        // boxed equality, consistent with hashCode
        if ((speed as Any?) != other.speed) return false
        if ((degrees as Any?) != other.degrees) return false

        return true
    }

    override fun hashCode(): Int {
        var result = speed?.hashCode() ?: 0
        result = 31 * result + (degrees?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WeatherWind(speed=$speed, deg=$degrees)"
    }
}
