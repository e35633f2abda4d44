/*
 * Serializable holder of one type code: a new instance holds VIDEO_TYPE (1), and the companion's
 * other codes are BOOKMARK_TYPE (2) and HISTORY_TYPE (3).
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

//隐藏 类型
class HideSafeBox : Serializable {

    var type: Int = VIDEO_TYPE

    companion object {
        //视频
        const val VIDEO_TYPE = 1

        //收藏
        const val BOOKMARK_TYPE = 2

        //历史
        const val HISTORY_TYPE = 3
    }
}
