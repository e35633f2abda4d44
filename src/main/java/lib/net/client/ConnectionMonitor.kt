/*
 * A single process-wide instance hands out one shared Listener, whose only action is to post a
 * no-network event on the app's EventBus.
 */
package lib.net.client

import app.core.ad.bus.EventBus
import hyper.internal.app.browser.event.NetworkChanged

/** Connectivity listener for NetWorkStateReceiver: when Wi-Fi and mobile data are both down it posts NetworkChanged(NONE) on the app bus. */
class ConnectionMonitor private constructor() {

    fun interface Listener {
        fun onAllDisconnected()
    }

    /**
     * It is created once with the instance, so every getListener caller gets the same object.
     */
    private val listener = Listener { EventBus.getInstance().post(NetworkChanged(NetworkChanged.NONE)) }

    fun getListener(): Listener = listener

    companion object {
        private val instance = ConnectionMonitor()

        @JvmStatic
        fun getInstance(): ConnectionMonitor = instance
    }
}
