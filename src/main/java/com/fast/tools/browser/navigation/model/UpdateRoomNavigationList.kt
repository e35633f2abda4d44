/*
 * Serializable list of NavigationBean entries, empty by default, with an isNeedUpload flag that
 * starts false.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UpdateRoomNavigationList: Serializable {
     var datas = arrayListOf<NavigationBean>()
     var isNeedUpload = false
}
