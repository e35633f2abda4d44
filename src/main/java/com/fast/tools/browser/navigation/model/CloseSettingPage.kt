/*
 * Empty serializable class with no fields, distinguished only by its type.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class CloseSettingPage : Serializable {
}
