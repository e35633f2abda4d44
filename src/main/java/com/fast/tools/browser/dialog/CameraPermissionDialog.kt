/*
 * Shows a camera-permission prompt whose button asks CameraPermissionManager to request the
 * permission for this fragment. Each time the dialog resumes, including after the system
 * permission prompt or a trip to settings, it checks the permission again. If it is held, it opens
 * the scan activity and has the manager dismiss the dialog, so the scan flow continues without
 * another tap.
 */
package com.fast.tools.browser.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import camera.scan.CameraPermissionManager
import app.browser.core.base.dialog.BaseDialogFragment
import app.ui.util.setOnSafeClickListener as setClickListener
import com.fast.tools.browser.R

class CameraPermissionDialog : BaseDialogFragment() {
    

    val TAG = "CameraPermissionDialog"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style and layout come from the com.fast.safe.hyper.browser R class, while the button
        // id comes from this package's R.
        setStyle(DialogFragment.STYLE_NORMAL, com.fast.safe.hyper.browser.R.style.hu)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.fast.safe.hyper.browser.R.layout.cs, container)
    }

    override fun onResume() {
        super.onResume()
        // This also runs on the first resume, so a user who already has the permission goes
        // straight to the scanner.
        if (CameraPermissionManager.hasCameraPermission()) {
            /**权限已被授予，打开相机扫码Activity **/
            CameraPermissionManager.openCameraScanActivity(context as FragmentActivity)
            // Dismissal goes through the manager rather than this fragment's own dismiss.
            CameraPermissionManager.dismissDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the layout has no start_btn, the safe call skips wiring the listener without failing.
        view.findViewById<TextView>(R.id.start_btn)?.setClickListener {
            CameraPermissionManager.requestCameraPermission(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
