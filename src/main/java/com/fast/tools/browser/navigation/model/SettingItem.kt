/*
 * Serializable pair of setting strings, search engine name and font size, both empty by default.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SettingItem: Serializable {
    var search_engine:String = ""  //搜索引擎名称
    var font_size:String = ""
}
