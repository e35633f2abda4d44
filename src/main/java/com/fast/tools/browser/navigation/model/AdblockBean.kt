/*
 * Serializable record pairing a host string with an integer count, defaulting to empty and zero.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class AdblockBean : Serializable {
    //网址
    var host: String = ""

    //拦截次数
    var size: Int = 0
}
