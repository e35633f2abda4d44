/*
 * Serializable wrapper around one NavigationBean reference, null until set.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UpdateNavigation :Serializable{
    var navigationBean: NavigationBean? = null
}
