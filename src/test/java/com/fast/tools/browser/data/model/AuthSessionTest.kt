/*
 * Exercises the anonymous session end to end against a local server, started once for the whole
 * class from stub data. One test checks that a first request obtains a token, and another checks
 * that a stored expired token causes one refused request and then re-authentication. A third
 * checks that the header interceptor adds a sign header but no key header. The server's base URL
 * is published as the browser.api.url system property before any test runs. The tests share
 * AuthHelper and preference state, and the first test expects to start with an empty session.
 */
package com.fast.tools.browser.data.model

import app.core.util.PrefsHelper
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.net.KtHttpHeaderInterceptor
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import java.nio.file.Paths

/** The anonymous session: AuthHelper and KtHttpHeaderInterceptor against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthSessionTest {
    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the system pick a free port; the real address is read back through
            // baseUrl().
            server = StubServer.start(0, Paths.get("stubs/server/data"))
            System.setProperty("browser.api.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun visitorsFirstRequestGetsTokenAndSignedAnswer() {
        assertTrue(AuthHelper.isEmpty())
        val answer = runBlocking { DataManager.getGlobalConfig() }
        // code 0: the request carried a valid sign (else 1001) and a live token (else -107)
        assertEquals(0, answer!!.code)
        assertTrue(AuthHelper.token.isNotEmpty())
        assertTrue(AuthHelper.uin > 0)
        assertTrue(!AuthHelper.isLogined)
    }

    @Test
    fun expiredTokenReauthenticates() {
        runBlocking { DataManager.getGlobalConfig() }
        // The stored session is edited directly: the saved AuthModel is read, its token swapped
        // and written back, so the next request sends a token the server does not know.
        val model = PrefsHelper.getInstance().getObject("auth_bean_key", AuthModel::class.java)
        model.token = "expired-token"
        PrefsHelper.getInstance().put("auth_bean_key", model)
        // the server refuses the stale token: -107 marks the session for re-auth
        assertEquals(-107, runBlocking { DataManager.getGlobalConfig() }!!.code)
        assertTrue(AuthHelper.needReauth)
        // the next request authenticates again first and goes through with a new token
        assertEquals(0, runBlocking { DataManager.getGlobalConfig() }!!.code)
        assertNotEquals("expired-token", AuthHelper.token)
        assertTrue(!AuthHelper.needReauth)
    }

    @Test
    fun signedRequestsCarryTheSignButNotItsKey() {
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(KtHttpHeaderInterceptor())
            .addInterceptor { chain -> chain.request().also { sent = it }.let(chain::proceed) }
            .build()
        // The response is closed right away because only the request as sent is checked.
        client.newCall(Request.Builder().url(DataManager.instance.baseUrl + "/api/enter/init").build()).execute().close()
        assertTrue(sent!!.header("sign")!!.isNotEmpty())
        assertNull(sent!!.header("key"))
    }
}
