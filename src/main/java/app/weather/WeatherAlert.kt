/*
 * Describes a weather alert read by Gson, with a local millisecond timestamp that expires it after
 * one hour.
 */
package app.weather

import com.google.gson.annotations.SerializedName

class WeatherAlert {
    lateinit var description: String

    @SerializedName(value = "text_md5")
    lateinit var textMd5: String

    @SerializedName(value = "headline_text")
    lateinit var headline: String

    var timestamp = 0L

    fun isExpired(): Boolean {
        // 3600000 ms is one hour, so an alert whose timestamp is still 0 always counts as expired.
        return System.currentTimeMillis() - timestamp > 3600000L
    }



    /**
     * Compares description, headline and timestamp but not textMd5, and hashCode uses the same
     * three fields.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is WeatherAlert) {
            this.description == other.description && this.headline == other.headline && this.timestamp == other.timestamp
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = headline.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    override fun toString(): String {
        return "WeatherAlert(desc=$headline, md5=$textMd5)"
    }

}
