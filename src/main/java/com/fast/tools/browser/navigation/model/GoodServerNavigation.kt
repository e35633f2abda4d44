/*
 * Serializable holder of a map from Long keys to Boolean flags, starting empty.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class GoodServerNavigation : Serializable {
    var map: HashMap<Long, Boolean> = HashMap<Long, Boolean>()
}
