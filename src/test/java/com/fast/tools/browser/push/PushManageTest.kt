/*
 * Checks that PushManage.fetchFcmToken sends the Firebase token to the backend and stores it under
 * "key_fcm_token" once it has been sent. A Play services package is installed and a session is
 * obtained through getGlobalConfig before the fetch. The test then polls the preferences until the
 * stored token equals the one FirebaseMessaging hands out. Unlike the other classes, this one
 * always starts its own server and stops it after the class.
 */
package com.fast.tools.browser.push

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import app.core.util.PrefsHelper
import com.fast.tools.browser.data.DataManager
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.nio.file.Paths

/** The FCM token: fetched, then registered with the backend stand-in once a session exists. */
@RunWith(RobolectricTestRunner::class)
class PushManageTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StubServer.start(0, Paths.get("stubs/server/data"))
            // The property is always set to this server's URL, even if another class set one
            // earlier.
            System.setProperty("browser.api.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun tokenIsRegisteredWithTheBackendAndThenKept() {
        val app = RuntimeEnvironment.getApplication()
        // Play services present: the Firebase stand-in hands out this install's token.
        val gms = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = gms
            applicationInfo = ApplicationInfo().apply { packageName = gms }
        })
        // A session first: without one the token is held back, to be sent once auth exists.
        assertEquals(0, runBlocking { DataManager.getGlobalConfig() }!!.code)
        PushManage.fetchFcmToken()
        val token = FirebaseMessaging.getInstance().token.result
        val end = System.currentTimeMillis() + 10_000
        // Cached only once the server answered code 0: later calls with this token send nothing.
        while (PrefsHelper.getInstance().getString("key_fcm_token", "") != token) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
