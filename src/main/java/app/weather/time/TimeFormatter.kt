package app.weather.time

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * Each function builds its own SimpleDateFormat, which is not thread-safe, so concurrent calls
 * never share one.
 */
object TimeFormatter {

    @SuppressLint("SimpleDateFormat")
    fun formatDate(timestamp: Long, utcOffsetHours: Int): String {
        try {
            val format = SimpleDateFormat("MM/dd")
            format.timeZone =
                TimeZone.getTimeZone("GMT" + (if (utcOffsetHours >= 0) "+$utcOffsetHours" else "$utcOffsetHours") + ":00")
            return format.format(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Failures fall back to placeholders: "--" here, 0 from getHour and "-:-" from formatTime.
        return "--"
    }

    @SuppressLint("SimpleDateFormat")
    fun getHour(timestamp: Long, utcOffsetHours: Int): Int {
        try {
            val format = SimpleDateFormat("HH")
            format.timeZone =
                TimeZone.getTimeZone("GMT" + (if (utcOffsetHours >= 0) "+$utcOffsetHours" else "$utcOffsetHours") + ":00")
            val date = format.format(timestamp)
            // Pattern "HH" yields 0..23, so the parsed value is the hour of day.
            return Integer.parseInt(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTime(timestamp: Long, utcOffsetHours: Int): String {
        try {
            val format = SimpleDateFormat("HH:mm")
            format.timeZone =
                TimeZone.getTimeZone("GMT" + (if (utcOffsetHours >= 0) "+$utcOffsetHours" else "$utcOffsetHours") + ":00")
            return format.format(timestamp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "-:-"
    }

    fun formatWeekday(timestamp: Long, utcOffsetHours: Int): String {
        val timeZone =
            TimeZone.getTimeZone("GMT" + (if (utcOffsetHours >= 0) "+$utcOffsetHours" else "$utcOffsetHours") + ":00")
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.timeZone = timeZone
        val formatter = SimpleDateFormat("EEE")
        formatter.timeZone = timeZone
        return formatter.format(calendar.timeInMillis)
    }

    // Night is before 6:00 or from 18:00 on
    fun isNight(timestamp: Long, utcOffsetHours: Int): Boolean {
        try {
            // getHour returns 0 on failure instead of throwing, so a failed lookup counts as
            // night.
            val hour = getHour(timestamp, utcOffsetHours)
            return hour < 6 || hour >= 18
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // Local-time forms for dates shown in lists, notifications and stored day keys.

    private fun local(pattern: String, timestamp: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(timestamp)

    /** Today as "yyyy-MM-dd" in local time. */
    @JvmStatic
    fun today(): String = format(System.currentTimeMillis())

    @JvmStatic
    fun currentDate(): String = today()

    /** The local date as "yyyy-MM-dd". */
    @JvmStatic
    fun format(timestamp: Long): String = local("yyyy-MM-dd", timestamp)

    @JvmStatic
    fun formatDate(timestamp: Long): String = format(timestamp)

    /** The local time of day as "HH:mm". */
    @JvmStatic
    fun formatTime(timestamp: Long): String = local("HH:mm", timestamp)

    /** The absolute date for list headers. */
    @JvmStatic
    fun getDateToString2(timestamp: Long): String = format(timestamp)

    /** Whole hours from [to] to [from] (from - to), rounded toward zero. */
    @JvmStatic
    fun hoursBetween(from: Long, to: Long): Long = (from - to) / (60 * 60 * 1000L)

    /** Calendar days from [from] to [to] in local time; negative when [to] is earlier. */
    @JvmStatic
    fun daysBetween(from: Long, to: Long): Int {
        // Local midnights; rounding absorbs a daylight-saving hour.
        fun midnight(t: Long) = Calendar.getInstance().apply {
            timeInMillis = t
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        return Math.round((midnight(to) - midnight(from)) / (24 * 60 * 60 * 1000.0)).toInt()
    }
}
