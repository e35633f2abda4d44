/*
 * Starts its own stub server per class and marks the network online before each test. Helpers sign
 * in through LoginActivity by handing a Google account to GoogleSignIn, tapping the button and
 * replaying the result, then poll the looper until AuthHelper reports a stored account.
 * SignInSyncs, registered on greenrobot's bus, lets a test wait until the sign-in's sync has
 * finished before it goes on. reinstall clears the common preferences and all tables, so a second
 * sign-in acts as a new install of the same account.
 */
package com.fast.tools.browser.ui.user

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import app.bookmark.data.Bookmark
import app.dialog.QuitDialog
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.AuthModel
import app.core.util.PrefsHelper
import org.junit.Assert.assertNotEquals
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.navigation.model.SyncResult
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.facebook.AccessToken
import com.facebook.Profile
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StubServer
import java.nio.file.Paths
import java.util.concurrent.Executors

/** Sign-in through LoginActivity, cloud sync between two installs, log out in UserManagerActivity. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // A free port, with its base URL published for DataManager.
            server = StubServer.start(0, Paths.get("stubs/server/data"))
            System.setProperty("browser.api.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Counts the finished syncs that a sign-in starts. A sign-in sync that the test before left
     * running (Facebook's sign-in starts two) can finish here too, so the count can pass 1.
     */
    class SignInSyncs {
        /**
         * Events can arrive on the thread that posts them, while waitFor reads the count on the
         * test thread.
         */
        @Volatile
        var count = 0

        @Subscribe
        fun on(event: SyncResult) {
            // Only results of USER_MANAGER_TYPE are counted.
            if (event.type == SyncResult.USER_MANAGER_TYPE) count++
        }
    }

    /** A connected network with internet, as the login screen checks before signing in. */
    @Before
    fun online() {
        // Runs before every test, so each one starts online.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
    }

    /**
     * Each call uses a fresh single-thread executor, shut down afterwards, so Room never runs on
     * the main thread. get() waits for the result and rethrows a failure wrapped in
     * ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().let { e ->
        try { e.submit(block).get() } finally { e.shutdown() }
    }

    /**
     * Up to 1500 rounds of at least 20 ms, some 30 s. Each check comes after the looper is idled,
     * so posted work has run first.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(1500) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Signs the Google account [id] in through the login screen, as a tap and the sign-in result. */
    private fun signInWithGoogle(id: String) {
        runBlocking { DataManager.getGlobalConfig() } // the visitor session comes first
        // The account must be handed over before the tap, because the tap starts the sign-in
        // activity for a result.
        GoogleSignIn.handOverAccount(GoogleSignInAccount(id, "id-token-$id", "$id@example.org", "User $id", null))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.btn_gp_login).performClick()
        val started = shadowOf(login).nextStartedActivityForResult
        // Replies with RESULT_OK and the started intent itself as the data.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, started.intent)
        waitFor("the stored account") { AuthHelper.isLogined }
    }

    /**
     * Signs in and waits until the sign-in's own sync is over, or it runs on into what the test does
     * next (a second install, the next test).
     */
    private fun signInWithGoogleAndWaitForItsSync(id: String) {
        // Registered before sign-in, so a sync that ends quickly is still counted.
        val syncs = SignInSyncs().also { EventBus.getDefault().register(it) }
        signInWithGoogle(id)
        waitFor("the sign-in's sync") { syncs.count >= 1 }
        // Unregistered once a sync is seen, so later syncs reach no counter.
        EventBus.getDefault().unregister(syncs)
    }

    /** A fresh install: no stored settings or account, and empty tables. */
    private fun reinstall() {
        // commit() writes synchronously, so the clear is done before the next sign-in reads.
        RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_app_common", 0).edit().clear().commit()
        // Clears all tables off the main thread.
        io { BrowserDB.getInstance().clearAllTables() }
    }

    @Test
    fun googleSignInStoresTheAccount() {
        signInWithGoogle("g-1")
        // The server's uin must be positive, and a Google sign-in gives account type 3.
        assertTrue(AuthHelper.uin > 0)
        assertEquals(3, AuthHelper.accountType)
        assertEquals("User g-1", AuthHelper.user!!.displayName)
    }

    @Test
    fun facebookSignInStoresTheAccount() {
        runBlocking { DataManager.getGlobalConfig() }
        // Facebook needs no activity result: the click alone completes the sign-in with the
        // handed-over token and profile.
        LoginButton.handOverAccount(AccessToken("fb-token", "fb-1", listOf("email"), listOf()), Profile("fb-1", "Fb User"))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.btn_fb_login).performClick()
        waitFor("the stored account") { AuthHelper.isLogined }
        // A Facebook sign-in gives account type 2.
        assertEquals(2, AuthHelper.accountType)
        assertEquals("fb-1", AuthHelper.user!!.userId)
        assertEquals("Fb User", AuthHelper.user!!.displayName)
        // The login screen closes after success.
        assertTrue(login.isFinishing)
    }

    @Test
    fun dataUploadedFromOneInstallComesDownOnASecond() {
        signInWithGoogleAndWaitForItsSync("g-2")
        // Kept so the second install can be checked to get the same uin back.
        val uin = AuthHelper.uin
        io {
            val db = BrowserDB.getInstance()
            db.bookmarkDao().insert(Bookmark.create(BookMarkType.URL, "Synced mark", "https://mark.example", "0"))
            // The history row is tagged with the signed-in uin.
            db.historyDao().insertRecord(HistoryRecords().apply { name = "Synced page"; url = "https://page.example"; this.uin = uin })
        }
        DragUtil.addUrlNavigation("https://dial.example", "Synced dial", 1, "", "", true)
        // the dial's row is written on a background coroutine: upload once it is in the table
        waitFor("the dial's row") { io { BrowserDB.getInstance().navigationDao().queryAllNavigation().any { it.url == "https://dial.example" } } }
        // uploads this install's bookmarks, history and speed dial (a sync still running from the sign-in makes it skip: retry)
        waitFor("the upload") { runBlocking { UploadOrGetServerDataUtil.syncData() } }

        // Wipes local data, so only the server holds the rows.
        reinstall()
        // The same Google id, so the server must map it to the same uin.
        signInWithGoogle("g-2")
        assertEquals(uin, AuthHelper.uin)
        // Polls until all three kinds of row have come down from the server.
        waitFor("the synced rows") {
            io {
                val db = BrowserDB.getInstance()
                db.bookmarkDao().findFirstByUrl("https://mark.example") != null &&
                    db.historyDao().queryAllRecords().any { it.url == "https://page.example" } &&
                    db.navigationDao().queryAllNavigation().any { it.url == "https://dial.example" }
            }
        }
    }

    @Test
    fun logOutClearsTheLocalAccount() {
        signInWithGoogle("g-3")
        val screen = Robolectric.buildActivity(UserManagerActivity::class.java).setup().get()
        // Log-out takes effect within the click: the next lines check state without waiting.
        screen.findViewById<TextView>(R.id.btn_quit).performClick()
        assertFalse(AuthHelper.isLogined)
        // After log-out the uin reads -1.
        assertEquals(-1L, AuthHelper.uin)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun cancelledSignInStoresNothing() {
        runBlocking { DataManager.getGlobalConfig() }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.btn_gp_login).performClick() // no account handed over
        val started = shadowOf(login).nextStartedActivityForResult
        // A cancelled result must store nothing and leave the login screen open.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_CANCELED, started.intent)
        ShadowLooper.idleMainLooper()
        assertFalse(AuthHelper.isLogined)
        assertFalse(login.isFinishing)
    }

    @Test
    fun aRefusedTokenReauthenticatesTheSignedInUser() {
        signInWithGoogleAndWaitForItsSync("g-4")
        val uin = AuthHelper.uin
        // Reads the stored auth model, spoils its token and writes it back, so the next request
        // sends the bad token.
        val model = PrefsHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java)
        model.token = "expired-token"
        PrefsHelper.getInstance().put("auth_bean_key", model)
        runBlocking { DataManager.getGlobalConfig() } // refused: marks the session for re-auth
        // The second call must succeed with code 0, after reauthentication.
        assertEquals(0, runBlocking { DataManager.getGlobalConfig() }!!.code)
        // The token was replaced while the same user and uin stayed signed in.
        assertNotEquals("expired-token", AuthHelper.token)
        assertTrue(AuthHelper.isLogined)
        assertEquals(uin, AuthHelper.uin)
    }

    @Test
    fun quittingWithoutClearingHistoryKeepsTheSyncedHistory() {
        signInWithGoogleAndWaitForItsSync("g-5")
        val uin = AuthHelper.uin
        // A history row tagged with this uin, uploaded next so the server holds it.
        io { BrowserDB.getInstance().historyDao().insertRecord(HistoryRecords().apply { name = "Kept page"; url = "https://kept.example"; this.uin = uin }) }
        waitFor("the upload") { runBlocking { UploadOrGetServerDataUtil.syncData() } }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        @Suppress("DEPRECATION")
        main.onBackPressed() // asks to quit, with "clear history" off
        ShadowLooper.idleMainLooper()
        // Exactly one QuitDialog must be showing; comfirmlBt confirms quitting.
        main.supportFragmentManager.fragments.filterIsInstance<QuitDialog>().single().requireView()
            .findViewById<View>(R.id.comfirmlBt).performClick()
        // 50 rounds of at least 20 ms, about 1 s. Each round asks the server's first history page
        // whether the record is still there.
        repeat(50) { // a delete sent on quit would reach the server within this second
            ShadowLooper.idleMainLooper()
            assertTrue("the server lost the history", runBlocking { DataManager.getServerHistoryRecords(0, 1) }!!.data!!.list.any { it.url == "https://kept.example" })
            Thread.sleep(20)
        }
        assertTrue(main.isFinishing)
        // Sticky events stay on the default bus and would reach the next test's subscribers when
        // they register.
        EventBus.getDefault().removeAllStickyEvents()
    }
}
