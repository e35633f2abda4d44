package com.fast.tools.browser.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.browser.core.stats.StatsTracker

/**
 * Gets a push notification's delete intent (swiped away): logs which push was dismissed
 * (KEY_NOTIFY_ID, action "News"/"Novel" or none) and ends the pushing state, so the next push may show.
 */
class NotificationCleanReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getIntExtra("KEY_NOTIFY_ID", -1)
        StatsTracker.logEvent("Push_dismiss_" + (intent.action ?: id.toString()))
        BasePush.setPushing(false)
    }
}
