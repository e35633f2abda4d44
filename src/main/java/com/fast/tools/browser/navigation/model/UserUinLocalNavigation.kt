package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * local_key key -----> uin of user
 * local_val array of navigation
 */
class UserUinLocalNavigation : Serializable {
    /**
     * Same shape as UserUinChangeNavigation: each uin maps to one navigation list.
     */
    var maps: HashMap<Long, ArrayList<NavigationBean>> = hashMapOf()
}
