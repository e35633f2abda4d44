/*
 * Serializable data class pairing a response code with a pc_order_id string, and equality compares
 * both.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

data class OrderIdModel(var code:Int,var pc_order_id:String):Serializable
