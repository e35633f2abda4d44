/*
 * Serializable holder of one Int type, which is 1 until it is set.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class HideBottom : Serializable {
    //隐藏底部按钮
    var type :Int = 1
}
