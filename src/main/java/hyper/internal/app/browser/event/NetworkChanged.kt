/*
 * Carries a network type code; any code other than the two constants is neither Wi-Fi nor mobile.
 */
package hyper.internal.app.browser.event

/** RxBus event: the active network changed to [type] (0 none, 1 Wi-Fi, 2 mobile). */
class NetworkChanged(val type: Int) {
    fun isWifi(): Boolean = type == WIFI
    fun isMobile(): Boolean = type == MOBILE

    companion object {
        const val NONE = 0
        const val WIFI = 1
        const val MOBILE = 2
    }
}
