/*
 * Serializable quit message whose type is BACK_PRESS_TYPE or QUIT_DIALOG_TYPE, defaulting to the
 * dialog one.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

/**
 * 退出浏览器
 */
class QuitApp : Serializable {
    companion object {
        const val BACK_PRESS_TYPE = "BACK_PRESS_TYPE"
        const val QUIT_DIALOG_TYPE = "QUIT_DIALOG_TYPE"
    }

    var type = QUIT_DIALOG_TYPE //退出的theme
}
