/*
 * Holds one search entry to upload, with its delete flag, creation time and name.
 */
package com.fast.tools.browser.data.model

data class UploadHistory(val delete_flag:Int,val create_time:Long,val name:String)
