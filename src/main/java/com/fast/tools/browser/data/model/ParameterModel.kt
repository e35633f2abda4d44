/*
 * Mutable data class of account fields, each nullable with an empty or zero default.
 */
package com.fast.tools.browser.data.model

data class ParameterModel(
        var type:Int? = 0,
        var account_id:String? = "",
        var access_token:String? = "",
        var account_name:String? = "",
        var account_photo:String? = ""
)
