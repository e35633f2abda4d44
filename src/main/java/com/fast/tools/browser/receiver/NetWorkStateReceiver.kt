/*
 * Handles connectivity broadcasts unless ClickGuard is blocking. It works out whether Wi-Fi or
 * mobile data is connected and sets the TabManagerFacade incognito flag: false on Wi-Fi and the
 * image-blocking setting on mobile. It then posts a NetworkChanged event of WIFI, MOBILE or NONE
 * on the EventBus. Below API 21 it queries Wi-Fi and mobile separately; from API 21 it uses only
 * the active network. register builds a new receiver on each call and registers it for
 * CONNECTIVITY_ACTION, keeping the newest one in the companion.
 */
package com.fast.tools.browser.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build

import app.core.ad.bus.EventBus
import app.ui.util.ClickDebounce as ClickGuard
import hyper.internal.app.browser.event.NetworkChanged
import app.browser.cleanup.ContentSettings
import app.browser.misc.tabs.TabManagerFacade
import lib.net.client.ConnectionMonitor

class NetWorkStateReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        // While ClickGuard reports blocked, the broadcast is dropped with no state change or
        // event.
        if (ClickGuard.isBlocked()) {
            return
        }

        if (Build.VERSION.SDK_INT < 21) {
            val manager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            //获取当前可用网络状态
            val wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

            // If either NetworkInfo is null, the method returns without touching incognito or
            // posting anything.
            if (wifiInfo == null || mobileInfo == null) {
                return
            }
            //wifi与移动数据都打开
            if (wifiInfo.isConnected && mobileInfo.isConnected) {
                TabManagerFacade.setIncognito(false)
                postNetworkState(
                    wifiInfo.isConnected, mobileInfo.isConnected
                )
            } else if (wifiInfo.isConnected && !mobileInfo.isConnected) {
                ("${getNetworkTypeName(wifiInfo.type)}连上")
                TabManagerFacade.setIncognito(false)
                postNetworkState(
                    wifiInfo.isConnected, mobileInfo.isConnected
                )
            } else if (!wifiInfo.isConnected && mobileInfo.isConnected) {
                // On mobile only, incognito follows the image-blocking setting from a fresh
                // ContentSettings.
                TabManagerFacade.setIncognito(ContentSettings().isBlockImages())
                ("${getNetworkTypeName(mobileInfo.type)}连上")
                postNetworkState(
                    wifiInfo.isConnected, mobileInfo.isConnected
                )
            } else {
                // With both networks down, the listener is told directly (ConnectionMonitor posts
                // NetworkChanged(NONE)).
                ConnectionMonitor.getInstance().getListener().onAllDisconnected()
                //wifi与移动数据都断开
            }
        } else {
            val manager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            // Stays null if the lookup throws, which then leads to no event.
            var actNetInfo: NetworkInfo? = null
            try {
                actNetInfo = manager.activeNetworkInfo
            } catch (ex: Exception) {
            }

            // A null active network posts nothing, unlike the pre-21 both-down branch.
            if (actNetInfo != null) {
                if (actNetInfo.isConnected) {
                    ("NetWorkStateReceiver ${getNetworkTypeName(actNetInfo.type)}连上")
                    // Only the Wi-Fi and mobile types change incognito; any other type leaves it
                    // as it is.
                    onNetworkTypeChanged(actNetInfo.type)
                    // On this path any connected type other than mobile data is reported with the
                    // Wi-Fi flag.
                    postNetworkState(
                        actNetInfo.type != ConnectivityManager.TYPE_MOBILE,
                        actNetInfo.type == ConnectivityManager.TYPE_MOBILE
                    )
                } else {
                    ("NetWorkStateReceiver ${getNetworkTypeName(actNetInfo.type)}断开")
                    // A disconnected active network of any type posts NONE.
                    postNetworkState(false, false)
                }
                when (actNetInfo.type) {
                    ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE -> {

                    }
                }
            }
        }
    }


    /**
     * Returns an empty string for any type other than Wi-Fi and mobile.
     */
    private fun getNetworkTypeName(networkType: Int): String {
        when (networkType) {
            ConnectivityManager.TYPE_WIFI -> {
                return "WIFI网络"
            }
            ConnectivityManager.TYPE_MOBILE -> {
                return "移动数据网络"
            }
        }
        return ""
    }

    private fun postNetworkState(isWifiNetwork: Boolean, isMobileNetwork: Boolean) {
        // The Wi-Fi flag wins: (true, true) and (true, false) post WIFI, (false, true) posts
        // MOBILE, and (false, false) posts NONE.
        EventBus.getInstance().post(NetworkChanged(if (isWifiNetwork) NetworkChanged.WIFI else if (isMobileNetwork) NetworkChanged.MOBILE else NetworkChanged.NONE))
    }

    private fun onNetworkTypeChanged(type: Int) {
        when (type) {
            ConnectivityManager.TYPE_WIFI -> {
                TabManagerFacade.setIncognito(false)
            }
            ConnectivityManager.TYPE_MOBILE -> {
                TabManagerFacade.setIncognito(ContentSettings().isBlockImages())
            }
        }
    }

    companion object {
        /**
         * A null context still replaces instance but registers nothing.
         */
        fun register(context: Context?) {
            instance = NetWorkStateReceiver()
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context?.registerReceiver(instance, filter)
        }

        /**
         * Holds only the receiver from the latest register call.
         */
        private var instance: NetWorkStateReceiver? = null
    }
}
