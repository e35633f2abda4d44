package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 *  key -----> uin of user
 *  val ----> array of navigation
 */
class UserUinChangeNavigation : Serializable {
    /**
     * Keyed by uin; a second put for the same uin replaces its list.
     */
    var maps: HashMap<Long, ArrayList<NavigationBean>> = hashMapOf()
}
