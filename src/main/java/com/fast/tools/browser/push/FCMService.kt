/*
 * Receives Firebase Cloud Messaging callbacks. Each new token goes to PushManage and to AppsFlyer
 * as the uninstall-tracking token, and each incoming message is handed to
 * PushManage.processMessage with this service as context.
 */
package com.fast.tools.browser.push

import com.appsflyer.AppsFlyerLib
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FCMService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val log = "PushManage - FCMService onNewToken token =  $token"
        PushManage.uploadFcmToken(token)
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        PushManage.processMessage(this, remoteMessage)
    }
}
