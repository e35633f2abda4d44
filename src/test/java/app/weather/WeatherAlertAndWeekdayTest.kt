/*
 * Checks WeatherAlert equality and TimeFormatter.formatWeekday. Alerts with the same headline,
 * description, hash and timestamp must be equal, so distinct keeps one of them, and a different
 * headline must make them unequal. formatWeekday takes a UTC offset in hours and must name the
 * weekday at that location, not in the device's default zone.
 */
package app.weather

import app.weather.time.TimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class WeatherAlertAndWeekdayTest {

    private fun alert(headline: String, description: String, timestamp: Long) = WeatherAlert().apply {
        this.headline = headline; this.description = description; this.textMd5 = "m"; this.timestamp = timestamp
    }

    @Test
    fun alertsWithTheSameContentAreEqualAndDeduplicate() {
        val a = alert("Wind warning", "Gales", 100L)
        assertEquals(a, alert("Wind warning", "Gales", 100L))
        assertEquals(1, listOf(a, alert("Wind warning", "Gales", 100L)).distinct().size)
        assertNotEquals(a, alert("Flood warning", "Gales", 100L))
    }

    @Test
    fun weekdayIsTheLocationsNotTheDevicesWhenTheyDiffer() {
        val saved = TimeZone.getDefault()
        // A UTC default makes the device's day differ from the location's, and finally restores
        // the saved zone so other tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            // Sunday 2024-06-02 23:00 UTC is already Monday at UTC+2.
            val t = 1717369200000L
            // The expected name comes from SimpleDateFormat in the default locale, so the test
            // does not rely on English day names.
            val monday = SimpleDateFormat("EEE", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("GMT+2") }.format(t)
            assertEquals(monday, TimeFormatter.formatWeekday(t, 2))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
