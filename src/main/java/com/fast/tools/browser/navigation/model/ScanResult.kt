/*
 * Serializable scan result in which codeType tells one-code from two-code scans and contentType
 * picks one of six content kinds. The string fields hold text, URL, Wi-Fi, navigation, phone or
 * SMS details, all empty by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 扫码的结果
 */
class ScanResult : Serializable {
    companion object {
        const val ONE_CODE_TYPE = "ONE_CODE_TYPE"
        const val TWO_CODE_TYPE = "TWO_CODE_TYPE"

        const val NAVIGATION_TYPE = "NAVIGATION_TYPE"
        const val URI_TYPE = "URI_TYPE"
        const val TXT_TYPE = "TXT_TYPE"
        const val SMS_TYPE = "SMS_TYPE"
        const val TEL_TYPE = "TEL_TYPE"
        const val WIFI_TYPE = "WIFI_TYPE"
    }

    var txt = ""
    var url = ""
    var wifiName = ""
    var wifiPassword = ""
    var navigationName = ""
    var tel = ""
    var smsContent = ""
    var smsToName = ""
    var isNeWNoTagOpen = false
    var isNewTagOpen = false
    /**
     * A fresh instance reads as a two-code TXT_TYPE result with empty fields.
     */
    var contentType = TXT_TYPE
    var codeType = TWO_CODE_TYPE
}
