/*
 * Serializable immutable record of a name with creation and update timestamps plus a delete flag.
 */
package com.fast.tools.browser.data.model

import java.io.Serializable

data class History(
    val create_time: Long,
    val name: String,
    val update_time: Long,
    val delete_flag:Int
) : Serializable
