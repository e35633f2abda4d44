/*
 * Nullable list of UploadNavigationBean; unlike its sibling models, this class is not
 * Serializable.
 */
package com.fast.tools.browser.navigation.model

//导航
class LocalNavigationModel {
    var list: List<UploadNavigationBean>? = null
}
