package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * A fresh instance has zero time left and empty links.
 */
class ThemeModel: Serializable {
    var left_time:Int = 0 //剩余时间倒计时，单位为秒
    var country:String = "" //国家 中文India
    var icon_url:String = "" //图片链接
    var jump_url:String = "" //跳转到第三方链接
}
