/*
 * Serializable class without members, so instances hold only their type.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class ExpandedList : Serializable {
}
