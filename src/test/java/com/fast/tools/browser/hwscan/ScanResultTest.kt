/*
 * Checks where a scanned code goes after DefinedActivity.handlerResult. A plain web URL goes
 * straight to the browser as a sticky ScanResult on the default EventBus. Bookmark and Wi-Fi codes
 * start ShowScanResultActivity with a serialized ScanResult under "SCAN_RESULT", and that screen's
 * buttons then act on the result. The last test opens the camera permission dialog through
 * CameraPermissionManager and taps its allow button. Sticky events live on a bus shared by every
 * test, so they are cleared after each one.
 */
package com.fast.tools.browser.hwscan

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.core.AppContextHolder
import camera.scan.CameraPermissionManager
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.dialog.CameraPermissionDialog
import com.fast.tools.browser.navigation.model.ScanResult
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanBase
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScanResultTest {

    @After
    fun clearBus() {
        // Without this, a sticky ScanResult left by one test would satisfy getStickyEvent in the
        // next, and a test could pass even though its own scan posted nothing.
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun aScannedWebUrlIsHandedToTheBrowser() {
        val activity = Robolectric.buildActivity(DefinedActivity::class.java).setup().get()
        // A plain https URL opens no result screen, so the check reads the sticky event rather
        // than a started activity.
        activity.handlerResult(HmsScan.fromQrText("https://example.com/page"))
        assertEquals("https://example.com/page", EventBus.getDefault().getStickyEvent(ScanResult::class.java).url)
    }

    @Test
    fun aBookmarkCodeKeepsTheHttpsSchemeOfItsUrl() {
        val activity = Robolectric.buildActivity(DefinedActivity::class.java).setup().get()
        activity.handlerResult(HmsScan("MEBKM:TITLE:news;URL:https://example.com/a;;", HmsScanBase.QRCODE_SCAN_TYPE, HmsScan.URL_FORM))
        // nextStartedActivity pops the intent the scan screen started, and that intent is then fed
        // to ShowScanResultActivity so the result screen gets the same extras.
        val started = shadowOf(activity).nextStartedActivity
        val result = started.getSerializableExtra("SCAN_RESULT") as ScanResult
        assertEquals("NAVIGATION_TYPE", result.contentType)
        assertEquals("https://example.com/a", result.url)
        assertEquals("news", result.navigationName)

        val shown = Robolectric.buildActivity(ShowScanResultActivity::class.java, started).setup().get()
        val openLink = shown.findViewById<android.view.View>(com.fast.safe.hyper.browser.R.id.open_link_ss)
        assertEquals(android.view.View.VISIBLE, openLink.visibility)
        // Tapping open-link must post the same URL as a sticky event, the same hand-off a plain
        // URL scan uses.
        openLink.performClick()
        assertEquals("https://example.com/a", EventBus.getDefault().getStickyEvent(ScanResult::class.java).url)
    }

    @Test
    fun aWifiCodesCopiedPasswordKeepsItsCase() {
        val activity = Robolectric.buildActivity(DefinedActivity::class.java).setup().get()
        activity.handlerResult(HmsScan("WIFI:S:CafeNet;T:WPA;P:Secret99;;", HmsScanBase.QRCODE_SCAN_TYPE, HmsScan.WIFI_CONNECT_INFO_FORM))
        val shown = Robolectric.buildActivity(ShowScanResultActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Passwords are case-sensitive, so "Secret99" must reach the clipboard unchanged; a
        // lower-cased copy fails the assert.
        shown.findViewById<View>(R.id.copy_wifi_passwrod_ss).performClick()
        val clipboard = shown.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("Secret99", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theCameraDialogsLabelledButtonAsksForTheCamera() {
        val app = RuntimeEnvironment.getApplication()
        // The application is registered with AppContextHolder before the permission manager is
        // called.
        AppContextHolder.init(app)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CameraPermissionManager.showDialog(host.supportFragmentManager)
        // The dialog's fragment transaction runs on the main looper, so the looper is idled first;
        // single() fails if no dialog or more than one was added.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<CameraPermissionDialog>().single()

        val buttons = ArrayList<View>()
        // The button is found by the text a user reads, taken from the same string resource, and
        // single() fails unless exactly one view carries it.
        dialog.requireView().findViewsWithText(buttons, app.getString(R.string.i28_allow_camera), View.FIND_VIEWS_WITH_TEXT)
        buttons.single().performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one permission, the camera, must have been requested.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(host).lastRequestedPermission.requestedPermissions.toList())
    }
}
