/*
 * Generic response envelope pairing an error code and message with a typed data payload.
 */
package com.fast.tools.browser.data.model

data class ResponseData<T>(val errorCode: Int, val errorMsg: String, val data: T)
