/*
 * Serializable holder of a map from String keys to Long values, starting empty.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

//广告屏蔽缓存
class LocalAdbock : Serializable {
    var map: HashMap<String,Long> =  HashMap<String,Long>()
}
