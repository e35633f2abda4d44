/*
 * Serializable class with no fields or methods.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class NeedUpdateReedList: Serializable {
}
