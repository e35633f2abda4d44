/*
 * Builds and posts Android notifications from spec objects whose layouts are turned into
 * RemoteViews. notifyNotification drives the flow: it builds the Notification with
 * getNotification, moving that work to the IO dispatcher when called on the main thread, then
 * cancels and reposts the notification on the main dispatcher. getNotification chooses the
 * collapsed, expanded and heads-up layouts by SDK level. Each layout is made by buildRemoteViews,
 * which applies the view customizer and then badges through updateBadges. Channels are registered
 * separately by createNotificationChannel, with importance mapped by convertImportance.
 */
package com.fast.tools.android.push.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Looper
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notify.helper.BadgeHelper
import app.core.util.ListUtils as ListHelper
import daemon.util.PendingIntentFlags
import app.notify.helper.SdkHelper
import app.notify.spec.ChannelSpec
import app.notify.spec.RemoteNotificationSpec
import app.notify.view.ActionSpec
import app.notify.view.IntentTarget
import app.notify.view.ViewSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Implementation utilities for Notification builder.
 */
object NfNotificationUtil {
    
    /**
     * Create channel.
     */
    fun createNotificationChannel(context: Context, nfChannel: ChannelSpec) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // NotificationChannel exists only from API 26, so on older devices the method fetches the
        // manager and creates nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                nfChannel.channelId,
                nfChannel.channelName,
                convertImportance(nfChannel.importance)
            )
            channel.enableLights(nfChannel.enableLights)
            channel.lockscreenVisibility = nfChannel.lockScreenVisibility
            channel.enableVibration(nfChannel.enableVibration)
            if (nfChannel.enableLights) {
                channel.setSound(null, null)
            }
            channel.setShowBadge(nfChannel.showBadge)
            channel.setBypassDnd(nfChannel.bypassDnd)
            notificationManager.createNotificationChannel(channel)
        }
    }
    
    /**
     * Notify notification.
     */
    suspend fun notifyNotification(context: Context, nf: RemoteNotificationSpec) {
        // Building runs off the main thread when the caller is on it; otherwise it stays on the
        // caller's current thread.
        val notification = if (isMainThread()) {
            withContext(Dispatchers.IO) { getNotification(context, nf) }
        } else {
            getNotification(context, nf)
        }
        val mNotificationManager = NotificationManagerCompat.from(context)
        // cancel(id) without a tag removes only the untagged entry for this id, so a tagged post
        // under the same id is replaced by notify rather than cancelled first.
        withContext(Dispatchers.Main){
            mNotificationManager.cancel(nf.nfSystemData.notificationId)
            val tag = nf.tag
            // With a tag, the notification is keyed on the tag and id together, so equal ids under
            // different tags are shown side by side.
            if (tag == null){
                mNotificationManager.notify(nf.nfSystemData.notificationId, notification)
            } else {
                mNotificationManager.notify(tag, nf.nfSystemData.notificationId, notification)
            }
        }
    }
    
    /**
     * Creates a pending intent for an action; always throws a NullPointerException
     * after reading the action type.
     */
    fun createPendingIntentFallback(context: Context, action: ActionSpec): PendingIntent? {
        action.resolve()
        throw NullPointerException()
    }
    
    /**
     * Build notification.
     */
    suspend fun getNotification(context: Context, nf: RemoteNotificationSpec): Notification {
        val largeView = nf.compactView
        val android12View = nf.compactView12
        val collapsedViews = nf.expandedView
        val expandedViews = nf.bigView
        val headsUpViews = nf.headsUpView
        val shownView: RemoteViews
        var bigRemoteViews: RemoteViews?
        if (Build.VERSION.SDK_INT >= 31){
            shownView = buildRemoteViews(context, android12View)
            bigRemoteViews = when {
                expandedViews != null -> buildRemoteViews(context, expandedViews)
                collapsedViews != null -> buildRemoteViews(context, collapsedViews)
                // Same layout for both sizes: reuse the already built view
                android12View === largeView -> shownView
                else -> buildRemoteViews(context, largeView)
            }
        } else {
            // Below API 31 the preference is reversed: expandedView comes before bigView, and the
            // big view may stay null.
            bigRemoteViews = when {
                collapsedViews != null -> buildRemoteViews(context, collapsedViews)
                expandedViews != null -> buildRemoteViews(context, expandedViews)
                else -> null
            }
            // On API 29 and 30, when not restricted, an existing big view is also used as the
            // collapsed view. Otherwise compactView is built, and it is reused as the big view
            // when none exists. For example, on API 28 with both specs null, both slots hold the
            // same compactView instance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !SdkHelper.isRestricted() && bigRemoteViews != null){
                shownView = bigRemoteViews
            } else {
                shownView = buildRemoteViews(context, largeView)
                if (bigRemoteViews == null) {
                    bigRemoteViews = shownView
                }
            }
        }
        val systemData = nf.nfSystemData
        // Without a group, the key is "push_" plus the current millisecond, so notifications
        // posted in different milliseconds are not grouped together.
        val builder = systemData.channelId
            .let { androidx.core.app.NotificationCompat.Builder(context, it) }
            .setPriority(nf.priority)
            .setSmallIcon(systemData.smallIconRes)
            .setOngoing(nf.ongoing)
            .setContentText("Notification")
            .setAutoCancel(nf.autoCancel)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setGroup(nf.group ?: "push_${System.currentTimeMillis()}")
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setCustomContentView(shownView)
            .setCustomBigContentView(bigRemoteViews)
        // A custom heads-up view is set only on API 31 and up for notifications that do not
        // auto-cancel, falling back to the collapsed view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !nf.autoCancel) {
            if (headsUpViews == null) builder.setCustomHeadsUpContentView(shownView)
            else builder.setCustomHeadsUpContentView(buildRemoteViews(context, headsUpViews))
        }
        val contentIntent = nf.clickIntent
        val primaryAction = nf.primaryAction
        // clickIntent takes precedence; primaryAction is used only when no click intent is given.
        if (contentIntent != null) {
            builder.setContentIntent(createActivityIntent(context, contentIntent))
        } else if (primaryAction != null) {
            builder.setContentIntent(createActionIntent(context, primaryAction))
        }
        nf.secondaryAction?.let { builder.setDeleteIntent(createPendingIntentFallback(context, it)) }
        // The customizer runs after every default is set, so it can override any builder setting.
        nf.customizer?.invoke(builder)
        // The ongoing flag is OR-ed into the built notification's flags, keeping all other flags
        // intact.
        return builder.build().apply {
            if (nf.ongoing){
                flags = flags or Notification.FLAG_ONGOING_EVENT
            }
        }
    }
    
    /**
     * Build remote view.
     */
    suspend fun buildRemoteViews(context: Context, viewSpec: ViewSpec) : RemoteViews {
        // The layout is loaded from the app's own package. The customizer runs before badges, so
        // badges are added to the customized view.
        return RemoteViews(context.packageName, viewSpec.layoutId).apply {
            viewSpec.customizer?.invoke(this)
            updateBadges(context, viewSpec.viewIds, this)
        }
    }
    
    /**
     * Convert pending intent.
     */
    fun createActivityIntent(context: Context, target: IntentTarget): PendingIntent {
        // requestCode separates pending intents that share the same Intent. FLAG_UPDATE_CURRENT
        // refreshes the extras of a matching existing one, combined with the shared flags from
        // PendingIntentFlags.
        return PendingIntent.getActivity(
            context,
            target.requestCode,
            target.intent,
            PendingIntentFlags.flags or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
    
    /**
     * Creates a pending intent for an action; always throws a NullPointerException
     * after reading the action type.
     */
    fun createActionIntent(context: Context, action: ActionSpec): PendingIntent? {
        action.resolve()
        throw NullPointerException()
    }
    
    /**
     * Update badges for remote view.
     */
    fun updateBadges(context: Context, viewIds: List<Int>?, vararg remoteViews: RemoteViews) {
        // Returns early when there are no ids, no views or no badge support. The !! below relies
        // on this check having rejected a null list.
        if (ListHelper.isEmpty(viewIds) || remoteViews.isEmpty() || !BadgeHelper.isSupported()) return
        val badgeHelper = BadgeHelper.of(context)
        // Every id is badged on every view, so 2 views and 3 ids make 6 addBadge calls.
        for (remoteView in remoteViews) {
            for (id in viewIds!!) {
                badgeHelper.addBadge(remoteView, id)
            }
        }
    }
    
    /**
     * Get if current thread is main thread or not.
     */
    fun isMainThread(): Boolean {
        // Compares the thread owning the main Looper with the calling thread.
        return Looper.getMainLooper().thread == Thread.currentThread()
    }
    
    /**
     * Convert importance for notification channel.
     */
    fun convertImportance(importance: Int): Int {
        // Inputs 0 to 5 map to the compat constants of the same value, and UNSPECIFIED passes
        // through unchanged. Any other input, such as 7 or -1, becomes IMPORTANCE_HIGH.
        return when(importance){
            NotificationManagerCompat.IMPORTANCE_UNSPECIFIED -> NotificationManagerCompat.IMPORTANCE_UNSPECIFIED
            0 -> NotificationManagerCompat.IMPORTANCE_NONE
            1 -> NotificationManagerCompat.IMPORTANCE_MIN
            2 -> NotificationManagerCompat.IMPORTANCE_LOW
            3 -> NotificationManagerCompat.IMPORTANCE_DEFAULT
            4 -> NotificationManagerCompat.IMPORTANCE_HIGH
            5 -> NotificationManagerCompat.IMPORTANCE_MAX
            else -> NotificationManagerCompat.IMPORTANCE_HIGH
        }
    }
}
