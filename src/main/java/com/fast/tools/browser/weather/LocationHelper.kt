/*
 * Answers location questions from cached fixes only. It never asks a provider for a new fix; it
 * compares the last known fix of each provider and keeps the newest. The weather city is stored
 * separately by saveCity and is reported only while some fix exists.
 */
package com.fast.tools.browser.weather

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import com.project.converage.weather.R

/**
 * The device's location through Android's LocationManager (last known fix of the network, GPS or
 * passive provider), and the city the weather server named for it.
 */
object LocationHelper {

    private const val KEY_WEATHER_CITY = "KEY_WEATHER_CITY"

    private val providers = listOf(
        LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER, LocationManager.PASSIVE_PROVIDER
    )

    private fun context(): Context = AppContextHolder.getInstance().getContext()

    fun hasPermission(): Boolean {
        val ctx = context()
        // Either coarse or fine access is enough.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /** The newest last-known fix of any provider, or null without permission or fix. */
    fun lastKnownLocation(): Location? {
        if (!hasPermission()) return null
        val lm = context().getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return null
        var best: Location? = null
        for (provider in providers) {
            val l = try {
                lm.getLastKnownLocation(provider)
            } catch (e: SecurityException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            } ?: continue
            // The newest fix wins regardless of accuracy: a network fix at time 2000 beats a GPS
            // fix at 1000.
            if (best == null || l.time > best.time) best = l
        }
        return best
    }

    /** (latitude, longitude) of the device, or null when no location is known. */
    fun lastLocation(): Pair<Double, Double>? = lastKnownLocation()?.let { it.latitude to it.longitude }

    /** Remembers the city the weather server named for the current location. */
    fun saveCity(city: String?) {
        if (city.isNullOrEmpty()) return
        PrefsHelper.getInstance().putString(KEY_WEATHER_CITY, city)
    }

    /** The city of the device's location; with no location, a text that says so. */
    fun cityName(): String {
        // Without a fix the saved city is ignored, so an old city is not shown for an unknown
        // place.
        if (lastLocation() == null) return context().getString(R.string.weather_no_location)
        // Empty when no city has been saved yet.
        return PrefsHelper.getInstance().getString(KEY_WEATHER_CITY, "") ?: ""
    }
}
