/*
 * Generic server reply wrapper; AuthHelper treats non-null data as a usable result.
 */
package com.fast.tools.browser.data.model

data class BaseResponse<T>(var code: Int = 0,
                           var message: String? = "",
                           var data: T?,
                           var request_id: String = "")
