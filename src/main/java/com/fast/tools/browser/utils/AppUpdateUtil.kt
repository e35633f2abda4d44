package com.fast.tools.browser.utils

import android.content.Context
import android.content.Intent
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.navigation.model.CheckVersionResponse
import com.fast.tools.browser.ui.MainActivity

/** The backend's app-version check, and relaunching the browser (after a language change). */
object AppUpdateUtil {

    /** Null when the request failed. */
    suspend fun checkVersion(): CheckVersionResponse? = DataManager.checkVersion()?.data

    fun restartApp(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
