/*
 * Serializable holder of a Product list that starts empty, never null.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class LocalPruduct : Serializable {
    var products: ArrayList<Product> = ArrayList<Product>()
}
