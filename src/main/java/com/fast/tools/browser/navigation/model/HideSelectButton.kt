/*
 * Serializable class with no fields, so an instance carries only its type.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class HideSelectButton : Serializable
