/*
 * Date helpers built on Calendar and SimpleDateFormat, using the device's default time zone and
 * locale. Several aliases lead to just two operations: truncating a timestamp to local midnight,
 * or producing a today/yesterday label. One more helper reports the zone's whole-hour offset as
 * text.
 */
package app.browser.cleanup

import android.content.Context
import com.fast.safe.hyper.browser.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeUtils {
    companion object {
        var tag = "TimeUtils"

        /**
         * Example: a timestamp at 14:35:20.123 becomes 00:00:00.000 of the same local day, still
         * in epoch millis.
         */
        fun getStartOfDay(time: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

        fun toDayStart(time: Long): Long = getStartOfDay(time)

        fun dayStartOf(time: Long): Long = getStartOfDay(time)

        fun dayOf(time: Long): Long = getStartOfDay(time)

        fun getRelativeDate(time: Long, context: Context?): String? = getRelativeDay(time, context)

        fun formatTime(time: Long, context: Context?): String? = getRelativeDay(time, context)

        fun getTimeZoneOffset(): String {
            val calendar = Calendar.getInstance(Locale.getDefault())
            val zoneHour =
                calendar[Calendar.ZONE_OFFSET] / (1000 * 60 * 60)
            val dstHour =
                calendar[Calendar.DST_OFFSET] / (1000 * 60 * 60)
            return if (zoneHour > 0) {
                "+$zoneHour"
            } else zoneHour.toString()
        }

        // Returns the label for today or yesterday, "" for any other day
        fun getRelativeDay(time: Long, context: Context?): String? {
            var relativeDay = ""
            if (context == null){
                return relativeDay
            }
            val fmt = SimpleDateFormat("yyyy-MM-dd")
            val timeDate = Date(time)

            try {
                // Formatting and then parsing with a day-only pattern drops the time of day, so
                // both dates are compared at local midnight.
                val oldDate = fmt.parse(fmt.format(timeDate))
                val currentDate = fmt.parse(fmt.format(Date()))
                val diff: Long = currentDate!!.time - oldDate!!.time
                // Example: an entry at 23:00 yesterday, viewed at 00:30 today, gives a diff of
                // 86,400,000 ms, so day is 1 and the second label is used.
                val day = diff / (1000 * 60 * 60 * 24)
                // A time on a later day than today gives a negative day and an empty result.
                if(day < 0L){
                    return relativeDay
                }

                if (day < 1) {
                    relativeDay = context.getString(R.string.a49)
                } else if (day == 1.toLong()) {
                    relativeDay = context.getString(R.string.a4q)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return relativeDay
        }
    }
}
