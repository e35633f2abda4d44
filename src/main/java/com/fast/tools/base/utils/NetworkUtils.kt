/*
 * Reads the active network's capabilities once per call and answers connectivity and network-type
 * questions from them. Every public check goes through capabilities, so a missing context, service
 * or permission reads as offline. The alias methods all give the same answer as isConnected.
 */
package com.fast.tools.base.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.core.AppContextHolder

/** Connectivity of the device; the no-argument forms use the application context. */
object NetworkUtils {

    private fun capabilities(context: Context?): NetworkCapabilities? {
        // A null context or a missing service gives null, and so does a SecurityException from the
        // lookup; callers treat null as offline.
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return try {
            cm.getNetworkCapabilities(cm.activeNetwork)
        } catch (e: SecurityException) {
            null
        }
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean =
        capabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isConnected(): Boolean = isConnected(AppContextHolder.getInstance().context)

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected()

    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean = isConnected(context)

    @JvmStatic
    fun isWifiConnected(): Boolean =
        capabilities(AppContextHolder.getInstance().context)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    /** "wifi", "ethernet", "2g"/"3g"/"4g"/"5g" for cellular, "mobile" when unknown, "none" offline. */
    @JvmStatic
    fun getNetworkType(): String {
        val context = AppContextHolder.getInstance().context
        // Wi-Fi is tested first, so a network carrying both Wi-Fi and cellular transports reports
        // wifi; a network whose only transport is, for example, VPN or Bluetooth falls through to
        // none.
        val caps = capabilities(context) ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> cellularGeneration(context)
            else -> "none"
        }
    }

    private fun cellularGeneration(context: Context?): String {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return "mobile"
        // dataNetworkType throws SecurityException when the phone-state permission is missing; the
        // type is then reported as plain mobile.
        val type = try {
            @Suppress("DEPRECATION")
            tm.dataNetworkType
        } catch (e: SecurityException) {
            return "mobile"
        }
        // Example: NETWORK_TYPE_LTE gives 4g, HSPA gives 3g, and an unlisted type such as
        // NETWORK_TYPE_UNKNOWN gives mobile.
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT -> "2g"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_HSPAP -> "3g"
            TelephonyManager.NETWORK_TYPE_LTE -> "4g"
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            else -> "mobile"
        }
    }
}
