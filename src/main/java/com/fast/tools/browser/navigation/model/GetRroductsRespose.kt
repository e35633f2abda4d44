/*
 * Serializable response holding a nullable Product list, null until assigned.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GetRroductsRespose : Serializable {
    var products: List<Product>? = null
}
