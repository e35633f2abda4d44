/*
 * Maps each recommendation style to a fixed integer code in value.
 */
package com.fast.tools.browser.data.model

enum class RecommendInfoStyle(val value: Int) {
    App(1),
    WEB(2),
    PRODUCT(3)
}
