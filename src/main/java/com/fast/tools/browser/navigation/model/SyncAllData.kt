/*
 * Serializable class with no fields, so an instance carries no data.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class SyncAllData: Serializable {
}
