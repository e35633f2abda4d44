package com.fast.tools.browser.push

import android.content.Context
import app.browser.core.stats.StatsTracker
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.notify.NotifyHelper
import app.notify.spec.ChannelSpec
import app.weather.WeatherDetail
import com.fast.safe.hyper.browser.R
import com.fast.tools.android.analysis.CoreEvents
import com.fast.tools.browser.weather.LocationHelper
import com.fast.tools.browser.weather.WeatherDetailViewModel
import daemon.util.DaemonLog as Logger
import java.util.Calendar

/**
 * The weather push (type 1206, id 1004): today's weather in the morning, tomorrow's in the evening,
 * an alert for the place when there is one. KEY_NOTIFY_OTHER carries 0 today, 1 tomorrow, 2 alert.
 */
object WeatherPush {

    const val TODAY = 0
    const val TOMORROW = 1
    const val ALERT = 2

    /** The screen-on entry: the hour of day picks the kind; each kind shows once a day. */
    suspend fun pushWeather(hour: Int): Boolean = showNotification(hour, false)

    /** hour -1 asks for today's weather, -2 for tomorrow's; otherwise 6..11 today, 18..22 tomorrow. */
    suspend fun showNotification(hour: Int, force: Boolean): Boolean {
        val kind = kindOf(hour) ?: return false
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val key = "TODAY_PUSH_WEATHER_$kind"
        if (!force && PrefsHelper.getInstance().getInt(key, 0) == today) return false
        if (!BasePush.canPush(1206, force)) return false
        val location = LocationHelper.lastLocation() ?: return false
        val detail = WeatherDetailViewModel.loadDetail(location.first, location.second) ?: return false
        val alerts = WeatherDetailViewModel.loadAlerts(location.first, location.second)
        val context = AppContextHolder.getInstance().context
        val type = if (alerts.isNotEmpty()) ALERT else kind
        val title: String
        val text: String
        if (type == ALERT) {
            title = context.getString(R.string.notify_weather_alert)
            text = alerts[0].headline
        } else {
            title = titleOf(context, detail, type) ?: return false
            text = textOf(context, detail, type) ?: ""
        }
        val icon = (if (type == TOMORROW) detail.daysList?.getOrNull(1) else detail.current)?.iconRes
        NotifyHelper.createChannel(context, ChannelSpec("global_channel", showBadge = true, enableVibration = false))
        return try {
            val spec = BasePush.simpleNotification(context, 1004, 1206, title, text, icon ?: R.drawable.ic_notice, type)
            PrefsHelper.getInstance().putInt(key, today)
            NotifyHelper.showNotification(context, spec)
            val name = if (type == ALERT) "warnweather" else if (type == TOMORROW) "tomorrowweather" else "todayweather"
            StatsTracker.track("On_push_show", name)
            CoreEvents.logPushShow(name)
            true
        } catch (e: Throwable) {
            Logger.log(6, "push", "weather:${e.stackTraceToString()}")
            false
        }
    }

    fun kindOf(hour: Int): Int? = when {
        hour == -1 -> TODAY
        hour == -2 -> TOMORROW
        hour in 6..11 -> TODAY
        hour in 18..22 -> TOMORROW
        else -> null
    }

    private fun titleOf(context: Context, detail: WeatherDetail, type: Int): String? {
        val city = detail.location?.city.orEmpty()
        return if (type == TOMORROW) {
            val day = detail.daysList?.getOrNull(1) ?: return null
            context.getString(R.string.notify_weather_tomorrow, city).trim() + " " + day.weather?.description.orEmpty()
        } else {
            val now = detail.current ?: return null
            context.getString(R.string.notify_weather_today, city).trim() + " " + now.tempText
        }
    }

    private fun textOf(context: Context, detail: WeatherDetail, type: Int): String? {
        val day = detail.daysList?.getOrNull(if (type == TOMORROW) 1 else 0)
            ?: return detail.current?.weather?.description
        return context.getString(R.string.notify_weather_range, day.highTemperature, day.lowTemperature)
    }
}
