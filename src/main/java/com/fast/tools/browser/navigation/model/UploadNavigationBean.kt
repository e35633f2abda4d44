/*
 * Serializable mirror of five NavigationBean fields: id, name, icon_url, url and desc. Two
 * overloaded companion convert functions copy those fields in either direction. Kotlin picks the
 * overload from the argument type. Each call builds a fresh object with the no-argument
 * constructor and assigns the five fields one by one. When converting back, any NavigationBean
 * property outside these five keeps the default that NavigationBean() gives it.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class UploadNavigationBean :Serializable{
    var id: String = ""
    var name: String = ""
    var icon_url: String = ""
    var url: String = ""
    /**
     * desc is a string, not a number, so "1" means selected and "0" means unselected, compared as
     * text.
     */
    var desc: String = "1"//1:默认选中; 0:未选中

    companion object{

        /**
         * The source bean is only read, never changed; the result is a new UploadNavigationBean.
         */
        fun convert(navigationBean: NavigationBean):UploadNavigationBean{
            val uploadNavigationBean = UploadNavigationBean()
            uploadNavigationBean.id = navigationBean.id
            uploadNavigationBean.name = navigationBean.name
            uploadNavigationBean.icon_url = navigationBean.icon_url
            uploadNavigationBean.url = navigationBean.url
            uploadNavigationBean.desc = navigationBean.desc
            return uploadNavigationBean
        }

        /**
         * A round trip such as convert(convert(bean)) yields a new NavigationBean that matches the
         * original only in these five fields.
         */
        fun convert(uploadNavigationBean: UploadNavigationBean):NavigationBean{
            val navigationBean = NavigationBean()
            navigationBean.id = uploadNavigationBean.id
            navigationBean.name = uploadNavigationBean.name
            navigationBean.icon_url = uploadNavigationBean.icon_url
            navigationBean.url = uploadNavigationBean.url
            navigationBean.desc = uploadNavigationBean.desc
            return navigationBean
        }
    }
}
