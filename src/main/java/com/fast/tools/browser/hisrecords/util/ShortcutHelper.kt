/*
 * Supports pinning home-screen shortcuts through a permission check, a dialog that leads to a
 * permission request, and a pin request for a shortcut that opens MainActivity with a url and a
 * name. addShortcut builds one ShortcutInfoCompat keyed by the url and picks its icon by openType.
 * It passes the launcher a broadcast PendingIntent to ShortcutReceiver that carries the same type.
 */
package com.fast.tools.browser.hisrecords.util

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.core.AppContextHolder
import com.fast.tools.base.widget.dialog.DialogFactory
import app.core.util.PrefsHelper
import app.browser.core.feature.permission.request.ShortcutPermissionRequester
import app.browser.core.feature.shortcut.AppShortcutFlow
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.hisrecords.setting.ShortcutPermission
import com.fast.tools.browser.receiver.ShortcutReceiver
import com.fast.tools.browser.ui.MainActivity

object ShortcutHelper {
    private val logTag = javaClass.name

    private val broadmodel = Build.MANUFACTURER.lowercase()

    fun hasShortcutPermission(context: Context): Boolean {
        // Below Android Q, states 0 and 2 count as granted. From Q on, only the stored flag is
        // read, and it is false when never set.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val permission = ShortcutPermission.getPermissionState(context)
            permission == 0 || permission == 2
        } else {
            PrefsHelper.getInstance().getBoolean("androidQ_add_shortcut_permission_key", false)
        }
    }

    fun requestPermission(context: Context) {
        ShortcutPermissionRequester(context).request()
    }


    /**
     * The first handler dismisses the dialog and requests the permission. The second dismisses it
     * and, for OPEN_APP_TYPE only, tells AppShortcutFlow that the dialog closed. Taps outside do
     * not close it.
     */
    fun showAddShortcutDialog(context: Context, type: String = "OPEN_LINE_TYPE") {
        DialogFactory.createConfirmDialog(context,
                context.resources.getString(R.string.a24),
                context.resources.getString(R.string.a47),
                R.string.a0p,
                R.string.yr,
                { dialog, which ->
                    run {
                        onPermissionConfirm(context, dialog, which)
                    }
                },
                { dialog, which ->
                    run {
                        onOpenAppConfirm(type, dialog, which)
                    }
                }).let { dialog ->
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }

    }


    private fun onPermissionConfirm(context: Context, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        requestPermission(context)
    }

    private fun onOpenAppConfirm(type: String, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (type == "OPEN_APP_TYPE") {
            AppShortcutFlow.onPermissionDialogClosed()
        }
    }

    /**
     * 请求在桌面固定一个打开 url 的快捷方式，返回请求是否已发出。
     */
    @SuppressLint("WrongConstant")
    fun addShortcut(curcontext: Context?, name: String, url: String, openType: String): Boolean {
        var result = false
        val context = curcontext?: AppContextHolder.getInstance().getAppContext()
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("shortcut_link_url", url)
        intent.putExtra("shortcut_link_name", name)
        intent.setAction("android.intent.action.VIEW")
        // NEW_TASK lets the launcher start MainActivity outside an existing task, and CLEAR_TOP
        // drops activities above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        var info: ShortcutInfoCompat? = null

        // Any openType besides the two known strings leaves info null, so no request is made and
        // false is returned.
        if (openType == "OPEN_LINE_TYPE") {
            var icon = IconCompat.createWithResource(context, R.mipmap.r)
            // The url is the shortcut id, so a second pin for the same url reuses that id.
            info = ShortcutInfoCompat.Builder(context, url)
                    .setIcon(icon)
                    .setShortLabel(name)
                    .setIntent(intent).build()
        } else if (openType == "OPEN_APP_TYPE") {
            var icon = IconCompat.createWithResource(context, R.mipmap.h)
            info = ShortcutInfoCompat.Builder(context, url)
                    .setIcon(icon)
                    .setShortLabel(name)
                    .setIntent(intent).build()
        }
        val receiveIntent = Intent(context, ShortcutReceiver::class.java)
        if (openType == "OPEN_LINE_TYPE") {
            receiveIntent.putExtra("OPEN_TYPE", "OPEN_LINE_TYPE");
        } else if (openType== "OPEN_APP_TYPE") {
            receiveIntent.putExtra("OPEN_TYPE", "OPEN_APP_TYPE");
        }

        // With request code 0 and FLAG_UPDATE_CURRENT, every call shares one PendingIntent whose
        // OPEN_TYPE extra is replaced by the latest call.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

        val pendingIntent = PendingIntent.getBroadcast(context, 0, receiveIntent, flags)
        if (info != null) {
            // This is false when the launcher cannot pin. True only means the request was sent,
            // and the callback intent is delivered only if the shortcut gets pinned.
            result = ShortcutManagerCompat.requestPinShortcut(context, info, pendingIntent.intentSender)
        }
        return result
    }

    enum class AddShortCutResult {
        ADD_SUCCESS, ADD_FAIL, NO_PERMISSSION
    }
}
