/*
 * Holds a PM2.5 value read by Gson from the pm2_5 field and turns it into an air quality index by
 * linear interpolation within fixed bands.
 */
package app.weather

import com.google.gson.annotations.SerializedName

data class AirComponents(@SerializedName("pm2_5")
                         val pm25: Float = 0f) {

    // Linear interpolation of the PM2.5 concentration into its AQI band
    fun calculateAqi(): Float {
        // Each branch pairs an AQI band, low first, with a PM2.5 band written high first. Bands
        // share their endpoints and the earlier branch wins, so 12 gives 50.
        return when (pm25) {
            in 0f..12f -> (0f to 50f) to (12f to 0f)
            in 12f..35.4f -> (51f to 100f) to (35.4f to 12f)
            in 35.4f..55.4f -> (101f to 150f) to (55.4f to 35.4f)
            in 55.4f..150.4f -> (151f to 200f) to (150.4f to 55.4f)
            in 150.4f..250.4f -> (201f to 300f) to (250.4f to 150.4f)
            else -> (301f to 500f) to (500f to 250.4f)
        }.let { (aqRange, pmRange) ->
            val (aqLout, aqHout) = aqRange
            val (pmHi, pmLo) = pmRange
            val pmRangeAbove = pmHi - pmLo
            val aqIndexRange = aqHout - aqLout
            // Example: for 20, the second band gives 49 / 23.4 * (20 - 12) ≈ 16.75, and adding 51
            // yields about 67.75.
            val aqIndexAtPm = aqIndexRange / pmRangeAbove * (pm25 - pmLo)
            aqIndexAtPm + aqLout
        }
    }

    override fun toString() =
            "AirComponents(pm=$pm25)"
}
