/*
 * Serializable description of an app update, read with Gson where two fields take different JSON
 * keys, plus update and reminder codes.
 */
package com.fast.tools.browser.navigation.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VersionInfo : Serializable {
    var remind_type: Int = 0//是否提醒，见 NEED_REMIND / DO_NOT_REMIND
    var content: String = ""//更新
    var title: String = ""
    /**
     * Read from the JSON key app_version, because Gson otherwise matches the property name.
     */
    @SerializedName("app_version")
    var version_id = 0 //版本id
    var download_url: String = ""//下载url
    /**
     * Filled from the JSON key client_version.
     */
    @SerializedName("client_version")
    var version_number: String = ""//版本号
    var force_update: Int = 0 //更新类型
    var update_method: Int = 0 //更新方式

    var redirect_url: String = ""//升级跳转地址

    companion object {

        //是否需要升级：
        const val FORCE_TYPE_NONE = 0  //不需要升级
        const val FORCE_TYPE_FULL = 1 //全量升级
        const val FORCE_TYPE_HALF = 2 //增量升级

        /**
         * Values for remind_type; its default 0 equals DO_NOT_REMIND, so a missing key means no
         * prompt.
         */
        const val NEED_REMIND = 1//可以弹窗提醒
        const val DO_NOT_REMIND = 0 //不提醒

    }

    /**
     * Concatenates every field, each value in single quotes, into one string for logging.
     */
    override fun toString(): String {
        return "VersionInfo{" +
                "title='" + title + '\'' +
                ", contents='" + content + '\'' +
                ", version_number = '" + version_number +
                "' force_update = '" + force_update +
                "' download_url = '" + download_url +
                "', version_id = '" + version_id +
                "' remind_type = '" + remind_type +
                "', update_method ='" + update_method +
                "', redirect_url='" + redirect_url +
                "'" +
                '}'.toString()
    }
}
