/*
 * Calls DataManager's backend methods against StubServer, which serves stubs/server/data, through
 * the real request path including the signing interceptor. The plain Application in @Config keeps
 * BrowserApp's start-up out of these tests. Before each test the context holder is initialised and
 * a fresh device is set up: a fixed duid and no stored session. signIn stores a login result, so a
 * test can switch devices with useDevice and sign in again as the same account.
 */
package com.fast.tools.browser.data

import app.core.AppContextHolder
import app.core.util.PrefsHelper
import app.weather.request.WeatherReq
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.AuthModel
import com.fast.tools.browser.data.model.BookmarkBean
import com.fast.tools.browser.data.model.ParameterModel
import com.fast.tools.browser.data.model.UploadBookmarkListBean
import com.fast.tools.browser.data.model.UserModel
import com.fast.tools.browser.navigation.model.PageByCategoryModel
import device.info.DuidProvider
import device.info.KvStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import java.io.File
import java.nio.file.Paths
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The app's backend calls, through DataManager and the signing interceptor, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BackendServerTest {

    companion object {
        /** One server per JVM: DataManager binds its Retrofit service to browser.api.url once. */
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Left unchanged if another test in this JVM already set it, since the service keeps
            // the first URL.
            if (System.getProperty("browser.api.url") == null) {
                System.setProperty("browser.api.url", StubServer.start(0, Paths.get("stubs/server/data")).baseUrl())
            }
        }
    }

    /**
     * One Gmail account reused across devices, so both sign-ins must resolve to the same user.
     */
    private val gmail = ParameterModel(UserModel.ACCOUNTTYPE_GMAIL, "ann@example.org", "g-token-1", "Ann", "")

    @Before
    fun freshDevice() {
        AppContextHolder.init(RuntimeEnvironment.getApplication())
        useDevice("a1b2c3d4e5f60001")
    }

    /** A device as the app sees it: its duid, and no stored session yet. */
    private fun useDevice(id: String?) {
        DuidProvider.duid = id
        // For a null id the stored app_duid is removed as well, so neither the provider field nor
        // the store holds a device id.
        if (id == null) KvStore.remove("app_duid")
        PrefsHelper.getInstance().remove("auth_bean_key")
        AuthHelper.needReauth = false
    }

    /** What LoginActivity does with a successful login. */
    private suspend fun signIn(model: ParameterModel): AuthModel {
        val response = DataManager.login(model)!!
        assertEquals(0, response.code)
        val auth = response.data!!
        // Marked as logged in before it is stored under auth_bean_key, where later calls in the
        // test read the session from.
        auth.isLogined = true
        PrefsHelper.getInstance().put("auth_bean_key", auth)
        return auth
    }

    @Test
    fun firstCallAuthenticatesTheDeviceThenIsSigned() = runBlocking {
        val config = DataManager.getGlobalConfig()!!
        assertEquals(0, config.code)
        // gcs_domain is the server's base URL plus /static, so it follows whichever free port the
        // server took.
        assertEquals(System.getProperty("browser.api.url") + "/static", config.data!!.gcs_domain)
        // A token and a positive uin show the first call authenticated the device before its own
        // request went through.
        assertTrue(AuthHelper.token.isNotEmpty())
        assertTrue(AuthHelper.uin > 0)
    }

    @Test
    fun bookmarksUploadedOnOneDeviceComeDownOnAnotherOfTheSameUser() = runBlocking {
        val first = signIn(gmail)
        val bookmark = BookmarkBean(0, "", "bm-docs", "Docs", "0", 0, 2000L, 1000L, "https://docs.example.org")
        val upload = DataManager.uploadBookmark(UploadBookmarkListBean(listOf(bookmark), 0L))!!
        assertEquals(0, upload.code)
        // next_start_time comes back as 2000, the bookmark's 2000L timestamp.
        assertEquals(2000L, upload.data!!.next_start_time)

        // A second device, with a new duid and no session, signs in with the same account.
        useDevice("a1b2c3d4e5f60002")
        val second = signIn(gmail)
        assertEquals(first.user!!.uin, second.user!!.uin)
        // Start time 0 and page 1 request everything. next_page_no staying 1 means page 1 was also
        // the last.
        val page = DataManager.getBookmark(0L, 1)!!
        assertEquals(0, page.code)
        assertEquals(listOf("bm-docs"), page.data!!.list.map { it.uuid })
        assertEquals("https://docs.example.org", page.data!!.list[0].url)
        assertEquals(1, page.data!!.next_page_no)
        // nothing changed since the bookmark's own time
        assertTrue(DataManager.getBookmark(2000L, 1)!!.data!!.list.isEmpty())
    }

    @Test
    fun newsComeInPagesUntilNextPageNoStaysOnTheLastPage() = runBlocking {
        val first = DataManager.pageByCategory(PageByCategoryModel().apply { category_id = 0; page_no = 1 })!!
        assertEquals(0, first.code)
        // The seed's 7 "For You" items fit one page, so it is the last: next_page_no stays 1.
        assertEquals(7, first.data!!.list.size)
        assertEquals(1, first.data!!.next_page_no)
        val all = first.data!!.list
        // News ids are unique, and the list is already ordered by publish_time, newest first.
        assertEquals(all.size, all.map { it.news_id }.toSet().size)
        assertEquals(all.sortedByDescending { it.publish_time }, all)
        assertTrue(all.none { it.news_id == 9008L }) // the 501 "function result" items stay out of For You
    }

    @Test
    fun chapterFileDecryptsWithItsChapterKey() = runBlocking {
        val chapters = DataManager.getChapterList(1001L)!!.data!!.chapters!!
        assertEquals(3, chapters.size)
        val chapter = chapters[0]
        // Sixteen single-byte characters make a 128-bit AES key.
        assertEquals(16, chapter.aes_key.length)
        // The chapter file is fetched raw from its URL with a plain OkHttp client, outside
        // DataManager.
        val body = OkHttpClient().newCall(Request.Builder().url(chapter.url).build()).execute().body()!!.string()
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(chapter.aes_key.toByteArray(), "AES"), IvParameterSpec(chapter.aes_iv.toByteArray()))
        // With NoPadding the decrypted text keeps the trailing NUL characters that filled its last
        // 16-byte block; trimEnd strips them before the comparison with the seed file.
        val text = String(cipher.doFinal(Base64.getDecoder().decode(body))).trimEnd('\u0000')
        assertEquals(File("stubs/server/data/chapters/1001/1.txt").readText(), text)
    }

    @Test
    fun weatherDetailForTheStoredLocation() = runBlocking {
        val detail = DataManager.getWeatherDetail(WeatherReq(51.5, -0.12))!!
        assertEquals(0, detail.code)
        assertEquals("London", detail.data!!.location!!.city)
        // Expects 24 hourly and 7 daily entries, with hourly timestamps 3600 apart.
        assertEquals(24, detail.data!!.hoursList!!.size)
        assertEquals(7, detail.data!!.daysList!!.size)
        val hours = detail.data!!.hoursList!!
        assertEquals(3600L, hours[1].timestamp - hours[0].timestamp)
        // far from the stored location: no weather
        assertEquals(1004, DataManager.getWeatherDetail(WeatherReq(-33.9, 151.2))!!.code)
    }

    @Test
    fun aRejectedTokenMakesTheNextCallAuthenticateAgain() = runBlocking {
        // A stored token the server does not know makes this call fail with -107 and set
        // needReauth. The next call authenticates again, succeeds and replaces the token.
        PrefsHelper.getInstance().put("auth_bean_key", AuthModel().apply { token = "not-a-token" })
        assertEquals(-107, DataManager.getGlobalConfig()!!.code)
        assertTrue(AuthHelper.needReauth)
        assertEquals(0, DataManager.getGlobalConfig()!!.code)
        assertNotEquals("not-a-token", AuthHelper.token)
    }

    @Test
    fun nothingIsSentWithoutADeviceId() = runBlocking {
        useDevice(null)
        // Without a device id DataManager returns null instead of a response.
        assertNull(DataManager.getGlobalConfig())
    }
}
