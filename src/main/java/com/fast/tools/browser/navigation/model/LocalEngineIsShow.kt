/*
 * Serializable holder of a map from String keys to Boolean flags, starting empty.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

//引擎开关缓存
class LocalEngineIsShow : Serializable {
    var map: HashMap<String,Boolean> =  HashMap<String,Boolean>()
}
