/*
 * Carries an is_continue integer flag and a next_start_time timestamp, read as given.
 */
package com.fast.tools.browser.data.model

data class UploadSearchHistoryRespBean(
    val is_continue:Int,
    val next_start_time:Long
)
