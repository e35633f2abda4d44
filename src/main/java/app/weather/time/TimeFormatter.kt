package app.weather.time

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

/**
 * Each function builds its own SimpleDateFormat, which is not thread-safe, so concurrent calls
 * never share one.
 */
object TimeFormatter {

    @SuppressLint("SimpleDateFormat")
    fun formatDate(timestamp: Long, utcOffsetSecond: Int): String {
        try {
            val format = SimpleDateFormat("MM/dd")
            format.timeZone =
                TimeZone.getTimeZone("GMT" + (if (utcOffsetSecond >= 0) "+$utcOffsetSecond" else "$utcOffsetSecond") + ":00")
            val date = format.format(timestamp)
            return date
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Failures fall back to placeholders: "--" here, 0 from getHour and "-:-" from formatTime.
        return "--"
    }

    @SuppressLint("SimpleDateFormat")
    fun getHour(timestamp: Long, utcOffsetSecond: Int): Int {
        try {
            val format = SimpleDateFormat("HH")
            format.timeZone =
                TimeZone.getTimeZone("GMT" + (if (utcOffsetSecond >= 0) "+$utcOffsetSecond" else "$utcOffsetSecond") + ":00")
            val date = format.format(timestamp)
            // Pattern "HH" yields 0..23, so the parsed value is the hour of day.
            return Integer.parseInt(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTime(timestamp: Long, utcOffsetSecond: Int): String {
        try {
            val format = SimpleDateFormat("HH:mm")
            format.timeZone =
                TimeZone.getTimeZone("GMT" + (if (utcOffsetSecond >= 0) "+$utcOffsetSecond" else "$utcOffsetSecond") + ":00")
            return format.format(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "-:-"
    }

    fun formatWeekday(timestamp: Long, utcOffsetSecond: Int): String {
        val timeZone =
            TimeZone.getTimeZone("GMT" + (if (utcOffsetSecond >= 0) "+$utcOffsetSecond" else "$utcOffsetSecond") + ":00")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.timeZone = timeZone
        val formatter = SimpleDateFormat("EEE")
        return formatter.format(calendar.timeInMillis)
    }

    // Night is before 6:00 or from 18:00 on
    fun isNight(timestamp: Long, utcOffsetSecond: Int): Boolean {
        try {
            // getHour returns 0 on failure instead of throwing, so a failed lookup counts as
            // night.
            val hour = getHour(timestamp, utcOffsetSecond)
            return hour < 6 || hour >= 18
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
