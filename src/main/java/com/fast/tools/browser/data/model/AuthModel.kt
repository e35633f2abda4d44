/*
 * Holds the auth result the server returns and AuthHelper stores in preferences; Gson maps the
 * JSON user_info field onto user.
 */
package com.fast.tools.browser.data.model

import com.fast.tools.browser.navigation.model.AuthExtraModel
import com.fast.tools.browser.navigation.model.UserPowerModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 参数	        类型	说明
 * token	    string  凭证
 * user_info	Obj     用户信息
 * user_power   object	用户会员状态结构体
 * extra    	obj     额外参数
 */
class AuthModel : Serializable {
    @SerializedName("user_info")
    var user: UserModel? = null
    var token: String? = ""
    /**
     * Set locally by AuthHelper to keep a stored login across later auth replies.
     */
    var isLogined = false

    var extra: AuthExtraModel? = null
    var user_power: UserPowerModel? = null

    override fun toString(): String {
        return ("AuthModel{" +
                " token = '" + token + '\'' +
                " user = '" + user + '\'' +
                " , isLogined = '" + isLogined + '\'')
    }
}
