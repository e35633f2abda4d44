/*
 * Serializable request body carrying a product_type integer that defaults to 1.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GetProductsRequest : Serializable {
    var product_type: Int = 1
}
