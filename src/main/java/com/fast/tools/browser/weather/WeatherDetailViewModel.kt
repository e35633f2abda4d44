/*
 * Finds the last known location, loads weather detail, alerts and background images on the IO
 * dispatcher, and posts the results to LiveData for the UI. refresh feeds the card and the detail,
 * and loadExtras feeds the alerts and backgrounds. The companion's loaders keep their state in
 * prefs as JSON under three keys. The detail and the request that produced it are always written
 * together, so later calls can tell whether the cache belongs to the current place. Network and
 * parse failures become fallback values (the cache, null or an empty list) instead of exceptions.
 */
package com.fast.tools.browser.weather

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.util.PrefsHelper
import app.weather.WeatherAlert
import app.weather.WeatherBackground
import app.weather.WeatherBackgroundRsp
import app.weather.WeatherDetail
import app.weather.request.WeatherReq
import com.fast.tools.browser.data.DataManager
import com.google.gson.Gson
import com.project.converage.weather.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Weather for the device's location from the backend (detail, alerts, background images). The
 * detail is cached in prefs and fetched again once stale (an hour) or when the device has moved
 * away (1 km) from the cached request.
 */
class WeatherDetailViewModel : ViewModel() {

    /** What the home card shows: the temperature in the chosen unit and the condition icon. */
    class CardWeather(val degree: String, @DrawableRes val iconRes: Int)

    /**
     * Posted when a refresh ends with data or with no location; a failed load leaves the last card
     * in place.
     */
    val weather = MutableLiveData<CardWeather>()
    /**
     * Null means no location is known; it is left unchanged when loading fails.
     */
    val detail = MutableLiveData<WeatherDetail?>()
    val alerts = MutableLiveData<List<WeatherAlert>>()
    val backgrounds = MutableLiveData<List<WeatherBackground>>()

    /** Loads (or re-reads from the cache) and posts the card and detail; also after a unit change. */
    fun refresh() {
        /**
         * viewModelScope runs on the main thread, so the LiveData values are set directly; the
         * coroutine is cancelled when the ViewModel is cleared.
         */
        viewModelScope.launch {
            val location = LocationHelper.lastLocation()
            if (location == null) {
                detail.value = null
                // With no location the card still gets the placeholder degree and the default
                // icon.
                weather.value = CardWeather(NO_DEGREE, R.drawable.weather_ic_1)
                return@launch
            }
            // A null result (no usable cache and a failed fetch) ends the refresh without touching
            // either LiveData.
            val d = withContext(Dispatchers.IO) { loadDetail(location.first, location.second) } ?: return@launch
            // A detail without current conditions is not shown at all.
            val current = d.current ?: return@launch
            LocationHelper.saveCity(d.location?.city)
            detail.value = d
            weather.value = CardWeather(current.tempText, current.iconRes)
        }
    }

    /** The detail screen's extras: alerts for the location and the background image list. */
    fun loadExtras() {
        viewModelScope.launch {
            val location = LocationHelper.lastLocation()
            // Alerts need a location; without one, alerts is not posted and only the backgrounds
            // load.
            if (location != null) {
                val list = withContext(Dispatchers.IO) { loadAlerts(location.first, location.second) }
                alerts.value = list
            }
            // This runs only after the alerts call returns, so the backgrounds wait for it.
            val bg = withContext(Dispatchers.IO) { loadBackgrounds() }
            backgrounds.value = bg
        }
    }

    companion object {
        const val NO_DEGREE = "--"
        /**
         * KEY_DETAIL and KEY_REQUEST are written as a pair in loadDetail; the stored request tells
         * cachedDetail which place the stored detail belongs to.
         */
        private const val KEY_DETAIL = "KEY_WEATHER_DETAIL"
        private const val KEY_REQUEST = "KEY_WEATHER_REQUEST"
        private const val KEY_BACKGROUND = "KEY_WEATHER_BACKGROUND"
        private val gson = Gson()

        /**
         * A missing key and JSON that no longer parses both read as null, so a corrupt entry
         * behaves like an empty cache until the next successful write overwrites it.
         */
        private fun <T> read(key: String, clazz: Class<T>): T? = try {
            PrefsHelper.getInstance().getString(key, null)?.let { gson.fromJson(it, clazz) }
        } catch (e: Exception) {
            null
        }

        /**
         * Serialises the whole object with Gson into a prefs string; entries are only ever
         * overwritten, never removed.
         */
        private fun write(key: String, value: Any) = PrefsHelper.getInstance().putString(key, gson.toJson(value))

        /** The cached detail for (lat, lon), fresh or not; null when the cache is of another place. */
        fun cachedDetail(lat: Double, lon: Double): WeatherDetail? {
            val req = read(KEY_REQUEST, WeatherReq::class.java) ?: return null
            // Example: the cached request was made at one place and the device is now far away, so
            // isNearby is false and the stored detail is ignored even though it exists.
            if (!req.isNearby(lat, lon)) return null
            return read(KEY_DETAIL, WeatherDetail::class.java)
        }

        /** The cache while fresh, else the server's answer (cached); the stale cache if that fails. */
        suspend fun loadDetail(lat: Double, lon: Double): WeatherDetail? {
            val cached = cachedDetail(lat, lon)
            if (cached != null && !cached.isStale()) return cached
            // The cached detail's locationVersion and locationId are carried into the request, or
            // 0 for each when nothing usable is cached.
            val req = WeatherReq(lat, lon, cached?.locationVersion ?: 0, cached?.locationId ?: 0)
            val data = try {
                // Only a response with code 0 counts; any other code, a null body or a thrown
                // exception yields null.
                DataManager.getWeatherDetail(req)?.takeIf { it.code == 0 }?.data
            } catch (e: Exception) {
                null
            }
            // A result without current conditions is not cached; the caller gets the old cache,
            // which may be stale or null.
            if (data?.current == null) return cached
            // Stamped with the device's current time before saving.
            data.timestamp = System.currentTimeMillis()
            write(KEY_DETAIL, data)
            // Saving req moves the cache's reference point to where this fetch was made.
            write(KEY_REQUEST, req)
            return data
        }

        /** The location's alerts, each once. */
        suspend fun loadAlerts(lat: Double, lon: Double): List<WeatherAlert> {
            // Alerts are never cached; the detail cache is read only for its location ids.
            val cached = cachedDetail(lat, lon)
            val req = WeatherReq(lat, lon, cached?.locationVersion ?: 0, cached?.locationId ?: 0)
            val list = try {
                // distinct() drops alerts that are equal to an earlier one in the list.
                DataManager.getWeatherAlert(req)?.takeIf { it.code == 0 }?.data?.alerts?.distinct()
            } catch (e: Exception) {
                null
            }
            // A failure and an answer with no alerts both give an empty list.
            return list ?: emptyList()
        }

        /** The background image list, cached for a week. */
        suspend fun loadBackgrounds(): List<WeatherBackground> {
            val cached = read(KEY_BACKGROUND, WeatherBackgroundRsp::class.java)
            // An unexpired cache is returned with no network call; a null list inside it becomes
            // empty.
            if (cached != null && !cached.isExpired()) return cached.backgroundList ?: emptyList()
            val data = try {
                DataManager.getWeatherBackImg()?.takeIf { it.code == 0 }?.data
            } catch (e: Exception) {
                null
            } ?: return cached?.backgroundList ?: emptyList()
            data.timestamp = System.currentTimeMillis()
            write(KEY_BACKGROUND, data)
            return data.backgroundList ?: emptyList()
        }
    }
}
