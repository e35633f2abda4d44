/*
 * Describes a user account, with Gson names mapping the JSON fields id, photo, name, account_id
 * and is_new_user onto local properties. It is Serializable, so the whole object can go through
 * Java serialization, and every property has a default, so it can be built with no arguments.
 */
package com.fast.tools.browser.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserModel(
    var account_type: Int = 0,
    @SerializedName("id")var uin: Long = 0,
    @SerializedName("photo")var avatar: String = "", // photo
    @SerializedName("name")var displayName: String = "", // name
    @SerializedName("account_id")var userId: String = "", // account_id
    var token: String = "", // token
    var loginEmail: String = "", // Login email
    @SerializedName("is_new_user")var new_user_flag:Int=0     // is_new_user: 1 new user, 0 old user
) : Serializable {

    // The token is left out of the string form
    override fun toString(): String {
        return "UserModel{" +
                "account_type='" + account_type + '\'' +
                ", uin = '" + uin + '\'' +
                " avatar = '" + avatar + '\'' +
                " displayName = '" + displayName + '\'' +
                ", userId = '" + userId + '\'' +
                ", loginEmail = '" + loginEmail + '\'' +
                ", new_user_flag = '" + new_user_flag + '\''
    }

    companion object {
        /**
         * This is a negative marker for uin, kept apart from the default uin of 0.
         */
        const val FAIL_UIN_VALUE = -1L
        /**
         * NEW_USER and OLD_USER are the values compared against new_user_flag, whose default of 0
         * equals OLD_USER.
         */
        const val NEW_USER = 1

        const val OLD_USER = 0

        /**
         * These are the values for account_type; its default of 0 equals ACCOUNTTYPE_VISITOR.
         */
        const val ACCOUNTTYPE_VISITOR = 0
        const val ACCOUNTTYPE_EMAIL = 1
        const val ACCOUNTTYPE_FB = 2
        const val ACCOUNTTYPE_GMAIL = 3
        const val ACCOUNTTYPE_OTHER = -1
    }

}
