/*
 * Empty serializable class whose instances carry no data beyond their type.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class ClosePrivateActivity : Serializable {
}
