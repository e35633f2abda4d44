/*
 * Shows a bottom-sheet dialog that asks the user to turn on notifications and reports the outcome
 * through a PermissionCallback. Tapping the confirm button or the dialog layout hands the request
 * to NotificationPermissionHelper and registers a lifecycle observer on the host activity. When
 * that activity pauses, the dialog starts waiting and polls every 1.5 seconds; once notifications
 * are enabled, the poll relaunches the activity to bring it forward. On the next resume the
 * observer removes itself, stops polling, and either calls onGranted and dismisses or calls
 * onDenied and stays open. Set the callback before the user taps.
 */
package com.fast.tools.baseui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.util.PermissionUtils as PermissionsHelper
import com.fast.tools.baseui.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.core.AppContextHolder
import app.browser.core.base.dialog.BaseDialogFragment
import tools.common.core.ui.permission.NotificationPermissionHelper

class RequestNotiPermissionDialog: BaseDialogFragment() {

    // true sau khi activity bị pause, chờ người dùng quay lại
    private var waitingForSettings = false
    /**
     * Receives the outcome; when null, the permission is still checked but no one is told.
     */
    private var callback: PermissionCallback? = null
    /**
     * Polling coroutine started on pause and cancelled by the resume that ends the wait.
     */
    private var job: Job? = null
    /**
     * Latest observer on the host activity's lifecycle, kept so that a repeated request can remove
     * it first.
     */
    private var observer: LifecycleEventObserver? = null

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    /**
     * Returns the same dialog so the call can be chained after construction.
     */
    fun setPermissionCallback(callback: PermissionCallback?):RequestNotiPermissionDialog {
        this.callback = callback
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CommonBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_request_noti_permission, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    // Gán click listeners cho dialog
    private fun setupClickListeners() {
        // Click vào "để sau"
        view?.findViewById<TextView?>(R.id.tv_later)?.setOnClickListener {
            onLaterClick(it)
        }

        // Click vào button cấp quyền
        view?.findViewById<Button?>(R.id.btn_confirm)?.setOnClickListener {
            onConfirmButtonClick(it)
        }

        // Click vào layout dialog
        view?.findViewById<ConstraintLayout?>(R.id.cl_dialog)?.setOnClickListener {
            onDialogLayoutClick(it)
        }
    }

    private fun onLaterClick(view: View) {
        // Đóng dialog
        dismiss()
    }

    private fun onConfirmButtonClick(view: View) {
        // Yêu cầu cấp quyền thông báo
        requestNotificationPermission()
    }

    private fun onDialogLayoutClick(view: View) {
        // Click vào background cũng yêu cầu quyền
        requestNotificationPermission()
    }

    /**
     * Yêu cầu cấp quyền thông báo
     */
    private fun requestNotificationPermission() {
        // Throws if the fragment is detached or the host is not an AppCompatActivity; both the
        // observer and the later relaunch depend on that activity.
        val activity = requireActivity() as AppCompatActivity
        NotificationPermissionHelper.listenToPermission(false, activity)
        // Each call replaces the previous observer, which otherwise removes itself only on the
        // first resume that follows a pause.
        observer?.let { activity.lifecycle.removeObserver(it) }
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    // Adding an observer to an already resumed activity delivers ON_RESUME at
                    // once, so this flag keeps that event, and any resume without an earlier
                    // pause, from deciding the result.
                    if (waitingForSettings) {
                        waitingForSettings = false
                        // Polling stops before the check so that it cannot relaunch the activity
                        // after the result is given.
                        job?.cancel()
                        source.lifecycle.removeObserver(this)
                        if (PermissionsHelper.isNotificationsEnabled(AppContextHolder.instance.getContext())) {
                            callback?.onGranted()
                            // Only a grant closes the dialog; after a denial it stays open so the
                            // user can try again.
                            this@RequestNotiPermissionDialog.dismiss()
                        } else {
                            callback?.onDenied()
                        }
                    }
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    // Any pause, such as leaving for another screen, counts as the start of the
                    // wait.
                    waitingForSettings = true
                    job = lifecycleScope.launch {
                        // Kiểm tra lại quyền mỗi 1,5 giây khi đang chờ
                        while(waitingForSettings) {
                            delay(1500)
                            if (PermissionsHelper.isNotificationsEnabled(AppContextHolder.instance.getContext())) {
                                // Đã có quyền: đưa activity trở lại phía trước
                                val ownerActivity = source as AppCompatActivity
                                val intent = Intent(
                                    AppContextHolder.instance.getContext(),
                                    ownerActivity::class.java
                                ).apply {
                                    // CLEAR_TOP with SINGLE_TOP brings the existing instance
                                    // forward instead of stacking a new one; NEW_TASK is needed
                                    // because the start comes from an application context.
                                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                            Intent.FLAG_ACTIVITY_NEW_TASK)
                                }

                                AppContextHolder.instance.getContext().startActivity(intent)
                                // Only one relaunch is made; the resume it causes delivers the
                                // result.
                                return@launch
                            }
                        }
                    }
                }
            }
        }.also { observer = it })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
