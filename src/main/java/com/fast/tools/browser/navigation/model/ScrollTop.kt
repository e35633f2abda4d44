/*
 * Serializable scroll-to-top message carrying one isLight flag, false by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 滑动到顶部
 */
class ScrollTop : Serializable {
    var isLight = false
}
