package com.fast.tools.browser.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.core.AppContextHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.push.NotifyRouterActivity
import com.fast.tools.browser.push.ResidentNotification
import daemon.util.PendingIntentFlags

/**
 * The home-screen widget: memory use and four shortcuts (news, novels, clean, process), each routed
 * through NotifyRouterActivity with source 3. The resident notification refreshes it.
 */
class BrowserAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        update(context)
    }

    companion object {
        /** Redraws every placed widget; a null context means the application's. */
        @JvmStatic
        fun update(context: Context?) {
            try {
                val ctx = context ?: AppContextHolder.getInstance().context ?: return
                val manager = AppWidgetManager.getInstance(ctx) ?: return
                val ids = manager.getAppWidgetIds(ComponentName(ctx, BrowserAppWidget::class.java))
                if (ids == null || ids.isEmpty()) return
                manager.updateAppWidget(ids, buildViews(ctx))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun buildViews(ctx: Context): RemoteViews {
            val views = RemoteViews(ctx.packageName, R.layout.widget_browser)
            views.setTextViewText(R.id.widget_memory, ResidentNotification.getPercent().toString() + "%")
            views.setOnClickPendingIntent(R.id.widget_news, routeIntent(ctx, 1003))
            views.setOnClickPendingIntent(R.id.widget_novel, routeIntent(ctx, 1001))
            views.setOnClickPendingIntent(R.id.widget_clean, routeIntent(ctx, 1002))
            views.setOnClickPendingIntent(R.id.widget_process, routeIntent(ctx, 1104))
            return views
        }

        private fun routeIntent(ctx: Context, type: Int): PendingIntent {
            val intent = Intent(ctx, NotifyRouterActivity::class.java)
            intent.putExtra("KEY_NOTIFY_TYPE", type)
            intent.putExtra("KEY_NOTIFY_FROM", 3)
            return PendingIntent.getActivity(ctx, 3000 + type, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntentFlags.flags)
        }
    }
}
