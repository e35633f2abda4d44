/*
 * Checks, requests and explains the camera permission and opens the scan screen once it is
 * granted. showDialog logs an event and shows an explanation dialog, unless one is already
 * visible. requestCameraPermission asks through RxPermissions. On grant it closes that dialog,
 * logs the grant and starts DefinedActivity. A denial that has a rationale to show does nothing.
 * Any other denial shows a dialog with the R.string.mu text.
 */
package camera.scan

import android.Manifest
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.core.AppContextHolder
import lib.common.app.activity.ext.fragment.DialogShower
import app.browser.core.VideoSniffer
import app.browser.core.stats.StatsTracker
import com.fast.safe.hyper.browser.R
import app.util.PermissionUtils as PermissionsHelper
import com.fast.tools.browser.dialog.CameraPermissionDialog
import com.fast.tools.browser.hwscan.DefinedActivity
import com.tbruyelle.rxpermissions2.RxPermissions

object CameraPermissionManager {
    val TAG = CameraPermissionManager::class.java.name

    private var cameraDialog: CameraPermissionDialog ? = null

    fun hasCameraPermission(): Boolean{
        return PermissionsHelper.hasPermissions(AppContextHolder.getInstance().getContext(), Manifest.permission.CAMERA)
    }

    fun dismissDialog(){
        // Acts on the last dialog made by showDialog with no visibility check; before the first
        // show nothing happens.
        cameraDialog?.dismissAllowingStateLoss()
    }

    fun requestCameraPermission(fragment: Fragment){
        // Read before the request, so the result handler uses this activity; if it is null, a
        // grant opens nothing.
        val activity = fragment.activity
        // requestEachCombined emits one combined result for the listed permissions; with only
        // CAMERA it is that permission's result.
        RxPermissions(fragment).requestEachCombined(Manifest.permission.CAMERA).subscribe{
            if (it.granted) {
                "$TAG openCameraScan: it.granted"
                activity?.let {
                    dismissDialog()
                    StatsTracker.logEvent("Perm_camera_enable")
                    openCameraScanActivity(it)
                }

            } else if (it.shouldShowRequestPermissionRationale) {
                "$TAG openCameraScan: shouldShowRequestPermissionRationale"
            } else {
                "$TAG openCameraScan: else"
                // Reached when the permission is denied and no rationale is to be shown.
                activity?.run {
                    VideoSniffer.showDialog(this, getString(R.string.mu))
                }
            }
        }
    }

    fun showDialog(fm: FragmentManager){
        if (cameraDialog?.isVisible == true) return
        StatsTracker.logEvent("Perm_camera_show")
        cameraDialog = CameraPermissionDialog()
        cameraDialog?.let { DialogShower.show(it, fm) }
    }

    fun openCameraScanActivity(activity: FragmentActivity){
        // Starts DefinedActivity from the given activity with no extras.
        val intent = Intent(activity, DefinedActivity::class.java)
        activity.startActivity(intent)
    }
}
