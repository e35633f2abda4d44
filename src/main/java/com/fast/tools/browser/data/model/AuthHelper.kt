/*
 * Runs the app's start-up authentication and answers login questions from one AuthModel stored in
 * preferences under "auth_bean_key". auth() reads the stored model and sends its user's account
 * type, id and token to the server. It merges a locally logged-in user into the reply, saves the
 * result, then runs initResult() and finally posts AuthOk. initResult() and checkLocalNaviData()
 * share the IS_FIRST_OPEN_APP flag, so whichever runs first while it is true clears it and the
 * other skips its first-launch seeding. Every getter rereads preferences on each call, so it
 * reflects the latest saved model.
 */
package com.fast.tools.browser.data.model

import android.text.TextUtils
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.AuthOk
import com.fast.tools.browser.navigation.model.DefaultServerNavigation
import com.fast.tools.browser.navigation.model.UpdateSearchNavigationList
import com.fast.tools.browser.navigation.util.DragUtil
import app.sdk.stats.core.event.EventManager
import app.core.util.PrefsHelper as SPHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object AuthHelper {
    val TAG = "AuthHelper"
    var needReauth = false

    /**
     * 这里是使用协程进行调用的，但是为了防止状态异常，在请求接口前执行setLoggedIn(true)方法，等请求完之后，执行setLoggedIn(false)
     */
    suspend fun auth() = withContext(Dispatchers.IO) {
        // Raised before the network call; the lines below clear it once the call returns or
        // throws.
        DataManager.isLoggedIn = true
        val authModel: AuthModel? = SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java)
        // A stored logged-in user is kept aside so the server reply cannot drop the local login;
        // if the stored model says logged out, userModel stays null even when a user object
        // exists.
        var isLogined: Boolean
        val userModel: UserModel?
        if (authModel != null) {
            isLogined = authModel.isLogined
            userModel = if (authModel.isLogined && authModel.user != null) {
                authModel.user
            } else {
                null
            }
        } else {
            isLogined = false
            userModel = null
        }
        // 10107001 为当前版本号
        if (SPHelper.getInstance().getInt("last_app_version_code", -1) != 10107001) {
            SPHelper.getInstance().putInt("last_app_version_code", 10107001)
        }
        try {
            // With no stored model the request goes out with ParameterModel's no-argument
            // defaults.
            val param: ParameterModel = if (authModel != null) {
                ParameterModel(
                    authModel.user?.account_type,
                    authModel.user?.userId,
                    authModel.user?.token
                )
            } else {
                ParameterModel()
            }

            val response = DataManager.auth(param)
            // http 通信正确，解析结果
            var responseAuthModel: AuthModel? = response?.data
            DataManager.isLoggedIn = false
            // A missing reply body falls back to the local default navigation for a first launch;
            // a thrown exception takes the same path in the catch.
            if (responseAuthModel == null) {
                checkLocalNaviData()
            }
            // Nothing was stored before the call, so anything now under the key was written while
            // the request ran, and it replaces the server reply.
            if (authModel == null) {
                val savedAuthModel: AuthModel? =
                    SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java)
                if (savedAuthModel != null) {
                    responseAuthModel = savedAuthModel
                }
            }
            if (responseAuthModel != null) {
                val authModelFinal = responseAuthModel
                // Example: stored model has isLogined=true with user A and the server returns
                // isLogined=false with user B; the saved model gets isLogined=true and user A. If
                // the stored flag is true but its user is null, the server's user stays.
                if (isLogined) {
                    authModelFinal.isLogined = isLogined
                    if (userModel != null) {
                        authModelFinal.user = userModel
                    }
                }
                // 上报uid
                EventManager.getInstance().setUserId(responseAuthModel.user?.uin.toString())
                SPHelper.getInstance().putObject("auth_bean_key", responseAuthModel)
                initResult(authModelFinal)
                // Posted only after initResult() returns, so subscribers read the merged model
                // already saved.
                EventBus.getDefault().post(AuthOk())
            }
        } catch (t: Throwable) {
            // Any failure lands here, including one thrown inside initResult() after the model was
            // saved, in which case AuthOk is not posted.
            checkLocalNaviData()
            t.printStackTrace()
            DataManager.isLoggedIn = false
        }
    }

    /**
     * Works only on the first launch and clears IS_FIRST_OPEN_APP before anything else, so a
     * second call does nothing. It marks the good-server state for a known uin, inserts the
     * default navigations when there are any, and posts a sticky UpdateSearchNavigationList so
     * subscribers that register later still receive it.
     */
    fun checkLocalNaviData() {
        if (SPHelper.getInstance().getBoolean("IS_FIRST_OPEN_APP", true)) {
            SPHelper.getInstance().putBoolean("IS_FIRST_OPEN_APP", false)
            // uin is -1 when no model or no user is stored.
            if (uin != -1L) {
                DragUtil.setGoodServerState(uin, true)
            }
            val latestDatas = DragUtil.loadDefaultNavigations()
            if (latestDatas.isNotEmpty()) {
                BrowserDB.getInstance().navigationDao().insertNavigationList(latestDatas)
            }
            val updateSearchNavigationList = UpdateSearchNavigationList()
            EventBus.getDefault()
                .postSticky(updateSearchNavigationList)
        }
    }

    /**
     * Needs both the stored flag and a user whose uin is not -1; a missing model reads as logged
     * out.
     */
    val isLogined: Boolean
        get() {
            val authModel =
                SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java) ?: return false
            if (authModel.isLogined && uin != -1L) {
                return true
            }
            return false
        }

    /**
     * True only when a stored user has new_user_flag equal to 1; no model or no user gives false.
     */
    val isNewUser: Boolean
        get() {
            val authModel =
                SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java) ?: return false
            val userModel = authModel.user
            return if (userModel != null && (userModel.new_user_flag == 1)) {
                true
            } else false
        }

    /**
     * Each sync flag here and below defaults to true when never set, so every kind of sync is on
     * for a logged-in user until its preference is turned off.
     */
    val isNeedSynchNavigation: Boolean
        get() {
            return isLogined && SPHelper.getInstance().getBoolean(
                "syn_navigation_key", true
            )
        }

    val isNeedSynchBookmark: Boolean
        get() {
            return isLogined && SPHelper.getInstance().getBoolean(
                "syn_book_mark_key", true
            )
        }

    val isNeedSynchHistoryRecords: Boolean
        get() {
            return isLogined && SPHelper.getInstance().getBoolean(
                "syn_history_key", true
            )
        }

    val isNeedSynchSearchHistory: Boolean
        get() {
            return isLogined && SPHelper.getInstance().getBoolean(
                "syn_search_history_key", true
            )
        }

    val isNeedSyncSetting: Boolean
        get() {
            return isLogined && SPHelper.getInstance().getBoolean(
                "syn_setting_key", true
            )
        }

    val user: UserModel?
        get() {
            val authModel =
                SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java) ?: return null
            return authModel.user
        }

    /**
     * -1 marks a missing model or user; isLogined and checkLocalNaviData test for it.
     */
    val uin: Long
        get() {
            val authModel =
                SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java) ?: return -1L
            val userModel = authModel.user
            val uin = if (userModel != null) {
                userModel.uin
            } else {
                -1L
            }
            return uin
        }

    /**
     * -1 when there is no model, no user or no account_type.
     */
    val accountType: Int
        get() {
            val authModel =
                SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java) ?: return -1

            return authModel.user?.account_type ?: -1
        }

    /**
     * Taken from the model's own token, not the user's token that auth() sends; missing values
     * give an empty string.
     */
    val token: String
        get() {
            val authModel =
                SPHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java) ?: return ""

            return authModel.token ?: ""
        }

    /**
     * True when no model is stored or its top-level token is null or empty.
     */
    fun isEmpty(): Boolean {
        return SPHelper.getInstance()
            .getObject("auth_bean_key", AuthModel::class.java) == null || TextUtils.isEmpty(
            token
        )
    }

    /**
     * Saves a fresh AuthModel instead of removing the key, so the getters find a model with no
     * user: isLogined false, uin -1, token empty.
     */
    fun cleanLogin() {

        SPHelper.getInstance().putObject("auth_bean_key", AuthModel())
    }


    /**
     * Called by auth() after the merged model is saved. It fetches the Ad_first_open start config
     * while its key is absent, then the global config on every call, then on first launch seeds
     * navigation from the server's extra bookmark info.
     */
    suspend fun initResult(authModel: AuthModel) {
        // Once a value is stored the key exists and later launches skip the request; a failure
        // leaves it absent, so the next call tries again.
        if (!SPHelper.getInstance().contains("ad_first_open")) {
            try {
                val appStartConfigRequest = AppStartConfigRequest("Ad_first_open")
                val response = DataManager.getAppStartConfig(appStartConfigRequest)
                try {
                    // Any exception in reading or converting the value is swallowed and nothing is
                    // stored.
                    if (response != null && response.code == 0 && !(response.data == null)) {
                        val bean = response.data
                        if (bean != null) {
                            val value = bean.value
                            if ((value != null)) {
                                SPHelper.getInstance().putInt("ad_first_open", value.toInt())
                            }
                        }
                    }
                } catch (t: Throwable) {
                }
            } catch (t: Throwable) {
            }
        }

        // Not wrapped in a try, so a failure here propagates to auth()'s catch and skips the
        // first-launch seeding below.
        val response = DataManager.getGlobalConfig()
        if ((response?.data != null)) {
            SPHelper.getInstance().putObject("SERVICE_CONFIG", response.data)
        }

        val savedIsFirstTime =
            SPHelper.getInstance().getBoolean("IS_FIRST_OPEN_APP", true)
        // If checkLocalNaviData() already cleared the flag on this launch, the server seeding
        // below is skipped.
        if (savedIsFirstTime) {
            SPHelper.getInstance().putBoolean("IS_FIRST_OPEN_APP", false)
            val isFirstGetGoodServer = DragUtil.isFirstGetGoodServer(uin)
            // Seeding from the server happens only when DragUtil reports this is not the first
            // good-server fetch for the current uin.
            if (!isFirstGetGoodServer) {
                val extra = authModel.extra
                if (extra != null) {
                    val oldNavigation = extra.user_shortcut_bookmark_info
                    if (oldNavigation != null) {
                        SPHelper.getInstance().putBoolean("IS_FIRST_OPEN_APP", false)
                        // 转换
                        val newDatas = DragUtil.convertUploadBeans(oldNavigation)
                        for (item in newDatas) {
                            UploadOrGetServerDataUtil.prepareServerData()
                        }
                        // The converted list is kept under DEFAULT_SERVER_NAVIGATION in
                        // preferences as well as inserted into the database below.
                        val defaultServerNavigation = DefaultServerNavigation(newDatas)
                        SPHelper.getInstance().putObject(
                            "DEFAULT_SERVER_NAVIGATION",
                            defaultServerNavigation
                        )

                        // 如果是第一次打开应用，使用服务器返回的数据
                        if (newDatas.size > 0) {
                            BrowserDB.getInstance().navigationDao()
                                .insertNavigationList(
                                newDatas
                            )
                        }
                        val updateSearchNavigationList = UpdateSearchNavigationList()
                        EventBus.getDefault()
                            .postSticky(updateSearchNavigationList)
                    }
                }
            }
        }
    }

}
