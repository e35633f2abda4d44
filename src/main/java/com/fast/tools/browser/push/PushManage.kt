/*
 * Gets the Firebase Cloud Messaging token, uploads it to the server and reads fields from incoming
 * push messages. fetchFcmToken checks Google Play services and requests the token. Its completion
 * callback passes the token to uploadFcmToken, which runs on an app coroutine scope. The last
 * token the server accepted is stored in preferences under key_fcm_token, so a token is uploaded
 * again until one registration returns code 0.
 */
package com.fast.tools.browser.push

import android.content.Context
import android.text.TextUtils
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.FcmPushModel
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.launch
import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.common.core.async.scope.AppScopes
object PushManage {
    /**
     * Returns true only when Google Play services reports status 0, the success code; any
     * exception from the check counts as unavailable.
     */
    private fun isFcmAvailable(context: Context): Boolean {
        return try {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
        } catch (e: Exception) {
            false
        }
    }

    fun fetchFcmToken() {
        val context = AppContextHolder.getInstance().context
        if (!isFcmAvailable(context)) {
            val log = "PushManage -  isFcmAvailable : ${isFcmAvailable(AppContextHolder.getInstance().context)}"
            return
        }
        try {
            // The token arrives later on the completion listener; exceptions thrown while
            // requesting it are printed, not propagated.
            FirebaseMessaging.getInstance().token.addOnCompleteListener { onTokenComplete(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun onTokenComplete(task: Task<*>) {
        if (!task.isSuccessful) {
            val log = "PushManage - FCM get token error:${task.exception}"
            return
        }
        val token = task.result as String
        val log = "PushManage -  uploadFcmToken : ${token}"
        uploadFcmToken(token)
    }

    fun uploadFcmToken(token: String) {
        (AppScopes.scope()).launch {
            if (TextUtils.isEmpty(token)) return@launch
            // Skips the upload when the token equals the one saved after a successful
            // registration.
            if (PrefsHelper.getInstance().getString("key_fcm_token", "") == token) {
                return@launch
            }
            // Neither this exit nor a null response saves the token, so a later call tries again.
            if (AuthHelper.isEmpty()) return@launch

            val uploadLog = "PushManage - FCM upload token:$token"
            val push = FcmPushModel(token)
            val result = DataManager.registerPushToken(push) ?: return@launch
            val codeLog = "PushManage -  registerPushToken code = ${result.code}"
            // Only code 0 stores the token.
            if (result.code == 0) {
                PrefsHelper.getInstance().putString("key_fcm_token", token)
            }
        }
    }

    /**
     * A null message returns at once; an exception while reading data leaves the map null, so no
     * fields are read.
     */
    fun processMessage(context: Context, remoteMessage: RemoteMessage?) {
        if (remoteMessage == null) return
        var data: Map<String, String>? = null
        try {
            data = remoteMessage.data
            val log = "PushManage - processMessage: data = ${remoteMessage.data}"
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        if (data != null) {
            val type = data["type"]
            val newsId = data["news_id"]
            val bookId = data["book_id"]
            val log = "PushManage - processMessage type:$type,news_id:$newsId,book_id:$bookId"
        }
    }
}
