/*
 * Serializable settings record holding a free-form string map plus typed search_engine and
 * font_size values, with companion constants naming two keys and engine codes "1" to "9".
 */
package com.fast.tools.browser.navigation.model

import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil

import java.io.Serializable
import java.util.HashMap

class Setting : Serializable {
    var setting = HashMap<String,String>()
    var search_engine = UploadOrGetServerDataUtil.defaultEngine //搜索引擎
    var font_size = "2" //字号
    /**
     * SEARCH_ENGINE_KEY and FONT_SIZE_KEY hold the same text as the two typed field names, and
     * engine codes are strings, so DEFAULT_ENGINE is "8", not a number.
     */
    companion object {
        const val SEARCH_ENGINE_KEY = "search_engine"
        const val FONT_SIZE_KEY = "font_size"
        const val GOOGLE_ENGINE = "1"
        const val BING_ENGINE = "2"
        const val YAHOO_ENGINE = "3"
        const val DUCKDUCKGO_ENGINE = "4"
        const val YANDEX_ENGINE = "5"
        const val BAIDU_ENGINE = "6"
        const val DEFAULT_ENGINE = "8"
        const val ECOSIA_ENGINE = "7"
        const val COCCOC_ENGINE = "9"
    }
}
