/*
 * Field-less Serializable marker whose meaning comes only from its class type.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class OpenSettingPage : Serializable
