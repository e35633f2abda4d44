/*
 * Checks and requests storage and notification permissions and opens the matching system settings
 * screens. Below API 30, storage requests go through RxPermissions. A leftover headless fragment
 * is removed first and the request is retried after a short delay. On API 30 and above, either
 * granted is reported without asking, or a dialog leads to an all-files access request. Results
 * reach callers through PermissionCallback as one combined Permission, and stats are logged when a
 * prompt is shown and when access is granted. Notification requests fall back through several
 * settings intents. A lifecycle observer can recheck storage access when the user comes back from
 * another screen.
 */
package com.fast.tools.baseui.utils

import android.Manifest
import android.app.Activity
import android.app.Fragment
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.util.PermissionUtils as PermissionsHelper
import com.fast.tools.baseui.dialog.RequestStoragePermissionDialog
import app.storage.permission.StorageResult
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import app.browser.core.stats.StatsTracker
import app.core.AppContextHolder
import lib.shared.core.util.helper.MemoryInfo
import app.core.util.PrefsHelper
import lib.common.app.activity.ext.fragment.DialogShower
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * Has no fields; every check reads permission state from the system at the moment it is called.
 */
object CleanPermissionHelper {
    /**
     * The body is empty, so calling it has no effect.
     */
    fun reset() {

    }

    /**
     * On API 30+ only all-files access counts. Below that, both legacy runtime permissions must be
     * held. Any exception from either check is reported as not granted.
     */
    fun hasStoragePermission(): Boolean {
        return try {
            if(Build.VERSION.SDK_INT >= 30){
                Environment.isExternalStorageManager()
            }else{
                PermissionsHelper.hasPermissions(AppContextHolder.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null activity returns at once and the callback is never invoked.
     */
    fun requestStoragePermission(activity: AppCompatActivity?, onResult: PermissionCallback?){
        if(activity == null){
            return
        }
        // On API 30 and above this reports both permissions as granted without checking or
        // prompting. Use requestAllStoragePermissions when all-files access is needed.
        if(Build.VERSION.SDK_INT >= 30){
            // The list constructor combines entries, and the result is granted only when every
            // entry is granted; here both are true.
            val aList  = ArrayList<Permission>()
            aList.add(Permission(Manifest.permission.READ_EXTERNAL_STORAGE, true))
            aList.add(Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
            onResult?.onResult(Permission(aList))
            return
        }else {
            // If both permissions are already held, it answers right away without logging the show
            // stat or prompting.
            if(PermissionsHelper.hasPermissions(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )){
                val aList  = ArrayList<Permission>()
                aList.add(Permission(Manifest.permission.READ_EXTERNAL_STORAGE, true))
                aList.add(Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
                onResult?.onResult(Permission(aList))
                return
            }
        }
        StatsTracker.logEvent("Perm_storage_show")
        val permission = "RxPermissions"
        // Looks in the framework fragment manager for the headless fragment that RxPermissions
        // attaches under this tag.
        val obj: Any? = activity.getFragmentManager().findFragmentByTag(permission)
        if (obj != null) {
            activity.getFragmentManager().beginTransaction().remove(obj as Fragment).commitAllowingStateLoss()
        }

        // A leftover permission fragment was removed, so ask again once it is gone
        if (obj != null) {
            // The removal was committed asynchronously. The 300 ms delay lets it finish before the
            // retry attaches a new fragment, and the retry checks again that the activity is still
            // alive.
            AppContextHolder.postDelayed({
                    requestStoragePermissionRetry(activity, onResult)
            }, 300)
        } else {
            try {
                // requestEachCombined emits one Permission for both names, granted only if both
                // are granted. Errors are only printed, and an exception while setting up is
                // swallowed, so in those cases the callback never runs.
                RxPermissions(activity).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer {
                    dispatchStorageResult(onResult, it as Permission)
                }, Consumer {
                    logError(it)
                })
            } catch (e: Throwable) {

            }
        }
    }

    private fun logError(e: Throwable){
        e.printStackTrace()
    }

    /**
     * If the activity is finishing or destroyed by the time the delayed retry runs, nothing is
     * requested and the callback is not called.
     */
    fun requestStoragePermissionRetry(activity: AppCompatActivity, onResult: PermissionCallback?){
        if(activity.isFinishing() || activity.isDestroyed()){
            return
        }
        try{
            RxPermissions(activity).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer {
                onStorageResult(onResult, it as Permission)
            }, Consumer {
                reportError(it)
            })
        }catch (e: Throwable){
        }
    }

    /**
     * Unlike requestStoragePermission, on API 30+ this checks all-files access and prompts through
     * a dialog when it is missing.
     */
    fun requestAllStoragePermissions(activity: AppCompatActivity?, onResult: PermissionCallback?){
        if(activity == null){
            return
        }
        if(Build.VERSION.SDK_INT >= 30){
            if(Environment.isExternalStorageManager()){
                val aList  = ArrayList<Permission>()
                aList.add(Permission(Manifest.permission.READ_EXTERNAL_STORAGE, true))
                aList.add(Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
                // StorageResult is passed where a Permission is expected, built from the same
                // two-entry list.
                onResult?.onResult(StorageResult(aList))
            }else {

                val dialog = RequestStoragePermissionDialog()
                // Closing the dialog without confirming produces no callback.
                dialog.onDismiss = {  }
                dialog.onConfirmClick = {
                    val storage11PermissionCheck = Storage11PermissionCheck()
                    storage11PermissionCheck.setOnResultListener {
                        val aList  = ArrayList<Permission>()
                        // When granted, the dialog closes, both entries are true and the enable
                        // stat is logged.
                        if(it) {
                            dialog.dismiss()
                            aList.add(Permission(Manifest.permission.READ_EXTERNAL_STORAGE, true))
                            aList.add(Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
                            StatsTracker.logEvent("Perm_storage_enable")
                        }else{
                            val isDeep = PrefsHelper.getInstance().getBoolean("is_deep", false)
                            //是深度清理那么需要关闭弹窗
                            if(isDeep){
                                dialog.dismiss()
                            }
                            // When denied, the callback still fires, with both entries false;
                            // without the is_deep flag the dialog stays open so the user can
                            // confirm again.
                            aList.add(Permission(Manifest.permission.READ_EXTERNAL_STORAGE, false))
                            aList.add(Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, false))
                        }
                        onResult?.onResult(StorageResult(aList))
                    }
                    storage11PermissionCheck.setPermissionListener(object: Storage11PermissionCheck.PermissionListener{
                        // These hooks are empty; the outcome reaches the caller only through the
                        // result listener above.
                        override fun onGranted() {

                        }

                        override fun onDenied() {

                        }

                    })
                    storage11PermissionCheck.request(activity)


                }
                // The show stat is logged when the dialog is shown, not when the user confirms.
                StatsTracker.logEvent("Perm_storage_show")
                DialogShower.show(dialog, activity.supportFragmentManager, "")
            }
            // On API 30+ the legacy runtime request below is never reached.
            return
        }else {
            if(PermissionsHelper.hasPermissions(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )){
                val aList  = ArrayList<Permission>()
                aList.add(Permission(Manifest.permission.READ_EXTERNAL_STORAGE, true))
                aList.add(Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, true))
                onResult?.onResult(StorageResult(aList))
                return
            }
        }
        StatsTracker.logEvent("Perm_storage_show")
        val permission = "RxPermissions"
        val obj: Any? = activity.getFragmentManager().findFragmentByTag(permission)
        if (obj != null) {
            activity.getFragmentManager().beginTransaction().remove(obj as Fragment).commitAllowingStateLoss()
        }

        // A leftover permission fragment was removed, so ask again once it is gone
        if (obj != null) {
            AppContextHolder.postDelayed({
                // The delayed retry uses requestStoragePermissionRx, which is not bound to the
                // activity lifecycle.
                requestStoragePermissionRx(activity, onResult)
            }, 300)
        } else {
            try {
                // bindUntilEvent disposes the request on DESTROY, so no result is delivered after
                // that. The cast needs an RxAppCompatActivity; any other activity throws here, the
                // catch below swallows it, and no request is made.
                RxPermissions(activity).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).
                compose((activity as RxAppCompatActivity).bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(Consumer {
                    relayStorageResult(onResult, it as Permission)
                }, Consumer {
                    printThrowable(it)
                })
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * Returns true only when the runtime dialog was requested. For example, on API 33 with the
     * permission denied and a rationale due, it requests and returns true. If denied with no
     * rationale, if already granted, or below 33, it opens notification settings and returns
     * false.
     */
    fun requestNotificationPermission(activity: Activity, reqCode: Int): Boolean {
        if (Build.VERSION.SDK_INT >= 33) {
            // -1 is PackageManager.PERMISSION_DENIED.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") == -1) {
                if(ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)){
                    ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), reqCode)
                    return true
                }else{
                    openNotificationSettings(activity, reqCode)
                }
            } else {
                openNotificationSettings(activity, reqCode)
            }
        } else {
            openNotificationSettings(activity, reqCode)
        }
        return false
    }
    /**
     * Asks only on API 33+ when the permission is not yet granted, with no rationale check and no
     * settings fallback. The !! makes a null activity throw only on 33+.
     */
    fun requestPostNotificationPermission(activity: Activity?, reqCode: Int) {
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    activity!!,
                    "android.permission.POST_NOTIFICATIONS"
                ) == -1
            ) {
                ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), reqCode)
            }
        }
    }

    /**
     * A failure to start settings is only printed.
     */
    fun openSystemSettings(activity: Activity) {
        try {
            val intent = Intent("android.settings.SETTINGS")
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Has no try, so a missing handler for this intent throws to the caller.
     */
    fun openAppSettings(activity: Activity, reqCode: Int) {
        val localIntent = Intent()
        localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        localIntent.data = Uri.fromParts("package", activity.packageName, null as String?)
        activity.startActivityForResult(localIntent, reqCode)
    }

    /**
     * Tries three screens in order. First the NotificationFilterActivity screen, only on API 21–25
     * when MemoryInfo.supportsNotificationFilter() holds. Then the app notification settings, then
     * the app details page. Each step is used only if the one before it is skipped or throws.
     */
    fun openNotificationSettings(activity: Activity, reqCode: Int) {
        try {
            if ((Build.VERSION.SDK_INT < 26) && (Build.VERSION.SDK_INT >= 21) &&
                MemoryInfo.supportsNotificationFilter()
            ) {
                val comp = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$NotificationFilterActivity"
                )
                val intent = Intent()
                intent.component = comp
                intent.putExtra("packageName", activity.packageName)
                intent.putExtra(
                    "appName",
                    activity.applicationInfo.loadLabel(activity.packageManager)
                )
                // Launched only when it resolves to an exported activity; otherwise control falls
                // through to the standard intent.
                val canOpen = resolveExportedActivity(activity, intent) != null
                if (canOpen) {
                    activity.startActivityForResult(intent, reqCode)
                    return
                }
            }

            val localIntent = Intent()
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // The package is put under both the provider extra key and the app_package/app_uid
            // keys.
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
            localIntent.putExtra("android.intent.extra.CHANNEL_ID", activity.applicationInfo.uid)
            localIntent.putExtra("app_package", activity.packageName)
            localIntent.putExtra("app_uid", activity.applicationInfo.uid)
            activity.startActivityForResult(localIntent, reqCode)
            return
        } catch (e: Throwable) {
            // Reached when building or starting either earlier intent throws, for example when no
            // activity handles it.
            e.printStackTrace()

            try {
                val localIntent = Intent()
                localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                localIntent.setData(
                    Uri.fromParts(
                        "package",
                        activity.packageName,
                        null as String?
                    )
                )
                activity.startActivityForResult(localIntent, reqCode)
            } catch (e1: Throwable) {
                e1.printStackTrace()
            }

        }

    }

    /**
     * 65536 is PackageManager.MATCH_DEFAULT_ONLY. Returns the same intent when the resolved
     * activity is exported, else null, because an activity that is not exported cannot be started
     * from another app.
     */
    fun resolveExportedActivity(context: Context, intent: Intent): Intent? {
        val packageManager = context.packageManager
        val resolveInfo = intent.resolveActivityInfo(packageManager, 65536)
        return if (resolveInfo != null && resolveInfo.exported) {
            intent
        } else {
            null
        }
    }

    /**
     * result.granted is read as the granted flag. The other code builds results from a list of
     * per-permission Permission entries.
     */
    interface PermissionCallback {
        /**
         * Every caller in this object passes a non-null value.
         */
        fun onResult(result: Permission?)
    }

    /**
     * A finishing or destroyed activity gets no request and no callback.
     */
    fun requestStoragePermissionRx(activity: AppCompatActivity, onResult: PermissionCallback?){
        if(activity.isFinishing() || activity.isDestroyed()){
            return
        }
        try{
            RxPermissions(activity).requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(Consumer {
                deliverStorageResult(onResult, it as Permission)
            }, Consumer {
                logStackTrace(it)
            })
        }catch (e: Throwable){
        }
    }

    private fun logStackTrace(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * With a null callback nothing happens, and the enable stat is not logged either. The stat is
     * logged only when result.granted is true.
     */
    private fun deliverStorageResult(onResult: PermissionCallback?, result: Permission){
        if(onResult == null){
            return
        }
        if(result.granted) StatsTracker.logEvent("Perm_storage_enable")
        onResult?.onResult(result)
    }

    private fun printThrowable(it: Throwable){
        it.printStackTrace()
    }

    private fun dispatchStorageResult(onResult: PermissionCallback?, result: Permission?){
        if(onResult == null){
            return
        }
        // The !! cannot fail here, because the subscriber passes a value already cast to a
        // non-null Permission.
        if(result!!.granted) StatsTracker.logEvent("Perm_storage_enable")
        onResult?.onResult(result)
    }

    private fun reportError(it: Throwable){
        it.printStackTrace()
    }



    /**
     * Same rules as deliverStorageResult: skip when there is no callback, log the enable stat only
     * when granted.
     */
    private fun relayStorageResult(onResult: PermissionCallback?, result: Permission){
        if(onResult == null){
            return
        }
        if(result.granted) StatsTracker.logEvent("Perm_storage_enable")
        onResult?.onResult(result)
    }

    /**
     * Same rules as deliverStorageResult, used by the retry path.
     */
    private fun onStorageResult(onResult: PermissionCallback?, result: Permission){
        if(onResult == null){
            return
        }
        if(result.granted) StatsTracker.logEvent("Perm_storage_enable")
        onResult?.onResult(result)
    }

    /**
     * Registers a one-shot observer. After the first pause and the next resume it reports once and
     * removes itself. ON_DESTROY also removes it, and a null activity registers nothing.
     */
    fun bindStorageCheckToLifecycle(activity: AppCompatActivity?, function: ((isGranted: Boolean)-> Unit)?){
        activity?.lifecycle?.addObserver(object : LifecycleEventObserver {

            // Adding an observer to a resumed activity replays ON_CREATE, ON_START and ON_RESUME.
            // With the flag still false, that replayed resume is ignored, so only a real return
            // after leaving counts.
            private var paused = false

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (source == activity) {
                    if (!paused && event == Lifecycle.Event.ON_PAUSE) {
                        paused = true // 暂停了，给个标记
                    } else if (paused && event == Lifecycle.Event.ON_RESUME) {

                        // Rechecks through hasStoragePermission, so on API 30+ an all-files grant
                        // made in system settings is seen here.
                        if (hasStoragePermission()) {
                            StatsTracker.logEvent("Perm_storage_enable")
                            function?.invoke(true)
                        }else {
                            function?.invoke(false)
                        }
                        source.lifecycle.removeObserver(this)
                    } else if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                    }
                }
            }
        })
    }
}
