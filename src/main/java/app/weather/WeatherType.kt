/*
 * Holds one weather condition read from JSON, with an id, a main group and a description code, and
 * turns that code into display values. Every mapping method switches on description alone, so
 * weatherId and mainCondition affect only equality, hashing and the string form. isRainy
 * classifies the code, getLocalizedDescription resolves text through the given Context, and the
 * two drawable methods pick an icon and a background, some varying with isNight. A null or
 * unlisted description falls to the clear entry in each mapping and is not rainy.
 */
package app.weather

import android.content.Context

import com.google.gson.annotations.SerializedName
import com.project.converage.weather.R

/**
 * Properties are mutable and have defaults, so an instance can be created empty and filled in; if
 * a key is missing from the JSON, weatherId stays 0 and the strings stay null.
 */
class WeatherType {

    /**
     * Renaming a property does not change parsing, because the annotation, not the Kotlin name,
     * fixes the JSON key it is read from.
     */
    @SerializedName("id")
    var weatherId: Int = 0
    @SerializedName("main")
    var mainCondition: String? = null
    @SerializedName("description")
    var description: String? = null

    /**
     * Returns true only for the nine listed rain, drizzle and squall codes; snow, ice pellets,
     * tstorm and null all give false. Matching is exact and case-sensitive, so "Rain" would not
     * count.
     */
    fun isRainy() : Boolean {
        return when (description) {
            "freezing_rain_heavy", "freezing_rain_light", "squall", "rain_heavy", "rain_light", "rain", "freezing_rain" , "drizzle", "freezing_drizzle" -> true
            else -> false
        }
    }

    /**
     * Resolves the code to a string resource through context, so the text follows that context's
     * locale. An unlisted code or null returns the same text as "clear", so callers cannot tell an
     * unknown code from clear sky by the result.
     */
    fun getLocalizedDescription(context: Context) : String {
        return when (description) {
            "flurries" -> context.getString(R.string.Weather_Flurries)
            "freezing_rain_heavy" -> context.getString(R.string.Weather_Heavy)
            "freezing_rain_light" -> context.getString(R.string.Weather_Light_Rain)
            "cloudy" -> context.getString(R.string.Weather_Cloudy)
            "snow_heavy" -> context.getString(R.string.Weather_Heavy_Snow)
            "tornado" -> context.getString(R.string.Weather_Tornado)
            "snow_light" -> context.getString(R.string.Weather_Light_Snow)
            "squall" -> context.getString(R.string.Weather_Squall)
            "tstorm" -> context.getString(R.string.Weather_Storm)
            "ice_pellets_heavy" -> context.getString(R.string.Weather_Pellets)
            "ice_pellets_light" -> context.getString(R.string.Weather_Light_Ice)
            "rain_heavy" -> context.getString(R.string.Weather_Substantial)
            "rain_light" -> context.getString(R.string.Weather_Light)
            "ash" -> context.getString(R.string.Weather_Ash)
            "fog" -> context.getString(R.string.Weather_Fog)
            "dust" -> context.getString(R.string.Weather_Dust)
            "rain" -> context.getString(R.string.Weather_Rain)
            "sand" -> context.getString(R.string.Weather_Sand)
            "snow" -> context.getString(R.string.Weather_Snow)
            "clear" -> context.getString(R.string.Weather_Clear)
            "fog_light" -> context.getString(R.string.Weather_Light_Fog)
            "partly_cloudy" -> context.getString(R.string.Weather_Partly)
            "mostly_clear" -> context.getString(R.string.Weather_Mostly)
            "freezing_rain" -> context.getString(R.string.Weather_Freezing)
            "ice_pellets" -> context.getString(R.string.Weather_Ice)
            "mostly_cloudy" -> context.getString(R.string.Weather_Mostly_Cloudy)
            "drizzle" -> context.getString(R.string.Weather_Drops)
            "freezing_drizzle" -> context.getString(R.string.Weather_Pieces)
            else ->  context.getString(R.string.Weather_Clear)
        }
    }

    /**
     * Returns a drawable id. Only rain_light, fog, clear, mostly_clear and the fallback read
     * isNight; every other code has one icon for day and night. Some codes share a drawable: ash,
     * dust and sand all give weather_ic_28. For example, a null description with isNight true
     * yields weather_ic_9, the same as clear at night.
     */
    fun getIconResId(isNight: Boolean) : Int {
        return when (description) {
            "flurries" -> R.drawable.weather_ic_20
            "freezing_rain_heavy" -> R.drawable.weather_ic_8
            "freezing_rain_light" -> R.drawable.weather_ic_6
            "cloudy" -> R.drawable.weather_ic_24
            "snow_heavy" -> R.drawable.weather_ic_19
            "tornado" -> R.drawable.weather_ic_26
            "snow_light" -> R.drawable.weather_ic_17
            "squall" -> R.drawable.weather_ic_27
            "tstorm" -> R.drawable.weather_ic_16
            "ice_pellets_heavy" -> R.drawable.weather_ic_15
            "ice_pellets_light" -> R.drawable.weather_ic_13
            "rain_heavy" -> R.drawable.weather_ic_5
            "rain_light" -> if (!isNight) R.drawable.weather_ic_3 else R.drawable.weather_ic_3_night
            "ash" -> R.drawable.weather_ic_28
            "fog" -> if (!isNight) R.drawable.weather_ic_22 else R.drawable.weather_ic_22_night
            "dust" -> R.drawable.weather_ic_28
            "rain" -> R.drawable.weather_ic_4
            "sand" -> R.drawable.weather_ic_28
            "snow" -> R.drawable.weather_ic_18
            "clear" -> if (!isNight) R.drawable.weather_ic_1 else R.drawable.weather_ic_9
            "fog_light" -> R.drawable.weather_ic_21
            "partly_cloudy" -> R.drawable.weather_ic_23
            "mostly_clear" -> if (!isNight) R.drawable.weather_ic_2 else R.drawable.weather_ic_10
            "freezing_rain" -> R.drawable.weather_ic_7
            "ice_pellets" -> R.drawable.weather_ic_14
            "mostly_cloudy" -> R.drawable.weather_ic_25
            "drizzle" -> R.drawable.weather_ic_11
            "freezing_drizzle" -> R.drawable.weather_ic_12
            else -> if (!isNight) R.drawable.weather_ic_1 else R.drawable.weather_ic_9
        }
    }

    /**
     * Works like getIconResId with coarser groups: most rain, drizzle and freezing codes share
     * bg_realistic_weather_5, and all snow codes plus flurries share bg_realistic_weather_8.
     * isNight matters for rain_light, fog, clear, partly_cloudy, mostly_clear and the fallback;
     * partly_cloudy and mostly_clear return the same pair.
     */
    fun getBackgroundResId(isNight: Boolean) : Int {
        return when (description) {
            "flurries" -> R.drawable.bg_realistic_weather_8
            "freezing_rain_heavy" -> R.drawable.bg_realistic_weather_5
            "freezing_rain_light" -> R.drawable.bg_realistic_weather_5
            "cloudy" -> R.drawable.bg_realistic_weather_3
            "snow_heavy" -> R.drawable.bg_realistic_weather_8
            "tornado" -> R.drawable.bg_realistic_weather_10
            "snow_light" -> R.drawable.bg_realistic_weather_8
            "squall" -> R.drawable.bg_realistic_weather_14
            "tstorm" -> R.drawable.bg_realistic_weather_7
            "ice_pellets_heavy" -> R.drawable.bg_realistic_weather_14
            "ice_pellets_light" -> R.drawable.bg_realistic_weather_14
            "rain_heavy" -> R.drawable.bg_realistic_weather_5
            "rain_light" -> if (!isNight) R.drawable.bg_realistic_weather_6 else R.drawable.bg_realistic_weather_9
            "ash" -> R.drawable.bg_realistic_weather_13
            "fog" -> if (!isNight) R.drawable.bg_realistic_weather_11 else R.drawable.bg_realistic_weather_11_night
            "dust" -> R.drawable.bg_realistic_weather_13
            "rain" -> R.drawable.bg_realistic_weather_5
            "sand" -> R.drawable.bg_realistic_weather_13
            "snow" -> R.drawable.bg_realistic_weather_8
            "clear" -> if (!isNight) R.drawable.bg_realistic_weather_1 else R.drawable.bg_realistic_weather_1_night
            "fog_light" -> R.drawable.bg_realistic_weather_12
            "partly_cloudy" -> if (!isNight) R.drawable.bg_realistic_weather_2 else R.drawable.bg_realistic_weather_2_night
            "mostly_clear" -> if (!isNight) R.drawable.bg_realistic_weather_2 else R.drawable.bg_realistic_weather_2_night
            "freezing_rain" -> R.drawable.bg_realistic_weather_5
            "ice_pellets" -> R.drawable.bg_realistic_weather_14
            "mostly_cloudy" -> R.drawable.bg_realistic_weather_4
            "drizzle" -> R.drawable.bg_realistic_weather_5
            "freezing_drizzle" -> R.drawable.bg_realistic_weather_5
            else -> if (!isNight) R.drawable.bg_realistic_weather_1 else R.drawable.bg_realistic_weather_1_night
        }
    }

    /**
     * Equal only when all three fields match; strings compare by content and two nulls count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherType) return false

        if (weatherId != other.weatherId) return false
        if (mainCondition != other.mainCondition) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals with the multiply-by-31 scheme, using 0 for a
        // null string, so equal objects hash alike.
        var result = weatherId.hashCode()
        result = 31 * result + (mainCondition?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    /**
     * Labels use the JSON key names, e.g. a fresh object prints WeatherType(id=0, main=null,
     * description=null).
     */
    override fun toString(): String {
        return "WeatherType(id=$weatherId, main=$mainCondition, description=$description)"
    }
}
