/*
 * Serializable holder of a mutable NavigationBean list supplied at construction.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class DefaultServerNavigation(var navigationBeans: ArrayList<NavigationBean>): Serializable {
    private val serialVersionUID = 1L
}
