/*
 * Adds signed headers to outgoing requests and watches responses for signs that the session must
 * be renewed. Before a request goes out, intercept calls checkToken, which can block the calling
 * thread and run AuthHelper.auth() synchronously. It then gives a POST with no body a "{}" JSON
 * body and passes the request to addHeaders, which combines buildBaseInfo, generateNonce, a
 * timestamp, buildSignature and the token. After the response arrives, its body is buffered, and a
 * JSON object with code -1 or -107 sets AuthHelper.needReauth. That shared flag makes addHeaders
 * send an empty token and makes checkToken start a new auth on the next request.
 */
package com.fast.tools.browser.net

import android.os.Build
import com.fast.tools.base.net.model.ResponseModel
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.google.gson.Gson
import java.io.IOException
import java.nio.charset.Charset
import kotlinx.coroutines.runBlocking
import app.core.AppContextHolder
import app.locale.LocaleUtils
import lib.core.common.base.util.AppInfoHelper
import lib.core.common.base.util.Md5Utils
import lib.core.common.base.util.MemoryInfo
import app.browser.cleanup.TimeUtils
import device.info.DuidProvider
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import org.json.JSONException
import org.json.JSONObject

/**
 * Its own fields are constant strings; the state it reads and changes lives in AuthHelper and
 * DataManager.instance.
 */
class KtHttpHeaderInterceptor : Interceptor {
    private val baseKey = "base"
    private val timestampKey = "timestamp"
    private val nonceKey = "nonce"
    private val signKey = "sign"
    private val tokenKey = "token"
    private val key = "YOUR_SIGN_KEY"

    private val deviceIdKey = "device_id"


    private val TAG = KtHttpHeaderInterceptor::class.java.simpleName

    /**
     * Serializes device, locale, app and network details into one JSON string, used both as the
     * "base" header and as the first signed field.
     */
    private fun buildBaseInfo(): String {
        val result = JSONObject()
        try {
            val deviceId = DuidProvider.getCachedDuid(AppContextHolder.getInstance().getContext())
            val guid = MemoryInfo.getGuid()
            // Without both identifiers no headers are built, because an empty result makes
            // addHeaders return null. If a JSONException occurs later, the fields put so far are
            // still returned.
            if (deviceId.isNullOrEmpty() || guid.isNullOrEmpty()) {
                return ""
            }
            result.put(deviceIdKey, deviceId)
            result.put("os", 1)
            result.put("device_model", Build.BRAND + " " + Build.MODEL)
            result.put("app_lang", LocaleUtils.getCurrentLanguageInfo().languageCode)
            result.put("sys_lang", LocaleUtils.getCurrentLocale().language)
            result.put("app_version", "10107001")
            result.put("sys_version", Build.VERSION.RELEASE)
            result.put("channel", AppInfoHelper.getChannel())
            result.put(
                "version_name", AppInfoHelper.getVersionName(
                    AppContextHolder.getInstance().context
                )
            )
            result.put("network_type", NetworkUtils.getNetworkType())
            result.put("package_name", "com.fast.safe.hyper.browser")
            result.put(
                "time_zone",
                "GMT" + TimeUtils.getTimeZoneOffset()
            )
            result.put("guid", guid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return result.toString()
    }

    // 生成随机数
    private fun generateNonce(): String {
        val stringBuffer = StringBuilder()
        var i = 0
        while (i < 10) {
            // Math.random() lies in [0, 1), so the value falls in 97..122, giving ten lowercase
            // letters from a to z.
            val shiftedVal = (Math.random() * 26 + 97).toInt()
            val ch = shiftedVal.toChar()
            stringBuffer.append(ch)
            i++
        }
        return stringBuffer.toString()
    }

    //组装请求日志信息
    private fun logRequest(request: Request?) {
        if (request == null) {
            return
        }
        val startLine = "$TAG--------- 请求打印 start ---------------------------------------- "
        val urlLine = TAG + "Url   : " + request.url()
        var charset: Charset? = null
        val methodLine = TAG + "Method: " + request.method()
        val headers = request.headers()
        val headersLine = TAG + "Heads : $headers"
        // Requests with no body stop here, so parameters are read only from requests that have a
        // body.
        val requestBody = request.body() ?: return
        try {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            val contentType = requestBody.contentType()!!
            charset = contentType.charset()
            if (charset == null) {
                charset = Charset.forName("utf-8")
            }
            val paramsLine = TAG + "Params: " + buffer.readString(charset)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val endLine = "$TAG--------- 请求打印 end ---------------------------------------- "
    }

    private fun addHeaders(request: Request): Request? {
        // An empty base info means the device id or guid is not available yet; null tells
        // intercept to send the request without these headers.
        if (buildBaseInfo().isEmpty()) {
            return null
        }
        val headParams = HashMap<String, String>()
        headParams[baseKey] = buildBaseInfo() //基础信息
        headParams[nonceKey] = generateNonce()
        headParams[timestampKey] = "" + System.currentTimeMillis()
        //签名
        headParams[signKey] =
            buildSignature(headParams, key)
        // The token is added after buildSignature runs, so it is not signed. While needReauth is
        // set, an empty token is sent.
        val token = if (AuthHelper.needReauth) "" else AuthHelper.token
        headParams[tokenKey] = token ?: ""
        val uinLine =
            TAG + "initHeader.......................................................................................: uin is" + AuthHelper.uin
        val tokenLine =
            TAG + "initHeader.......................................................................................: token is" + AuthHelper.token

        val requestBuilder = request.newBuilder()

        // header() replaces any header of the same name that is already on the request.
        val keys: Set<String> = headParams.keys
        for (key in keys) {
            val value = headParams[key]?:""
            requestBuilder.header(key, value)
        }
        return requestBuilder.build()
    }


    /**
     * The fields are joined in a fixed order and the key is appended with no separator, then
     * hashed with MD5 and uppercased. For example, base={...}, nonce=abcdefghij and timestamp=123
     * give "base={...}&nonce=abcdefghij&timestamp=123" followed by the key.
     */
    private fun buildSignature(map: HashMap<String, String>, key: String?): String {
        val stringBuilder = StringBuilder()
        // Only these three fields are signed, always in this order whatever the HashMap iteration
        // order; a missing field is skipped without an extra "&".
        val params = arrayOf(baseKey, nonceKey, timestampKey)
        for (i in 0..2) {
            val param = params[i]
            var value: String? = ""
            if (map.containsKey(param)) {
                value = map[param] ?: ""

                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append("&")
                }
                stringBuilder.append(param)
                stringBuilder.append("=")
                stringBuilder.append(value)
            }
        }
        stringBuilder.append(key)

        val signSourceLine = "$TAG  ---------   Sign转MD5前: $stringBuilder"
        return Md5Utils.encrypt(stringBuilder.toString()).uppercase()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val newRequestBuilder = request.newBuilder()
        request = chain.request()
        val url = request.url().toString()
        val log = "HeaderInterceptor url: $url start Request"
        // This may block the thread for about six seconds and may run auth, so it must run before
        // addHeaders reads AuthHelper.token.
        checkToken(url)
        val requestMethod = request.method()
        // A POST with no body, or with an empty body and no content type, gets a "{}" JSON body,
        // so the server always receives a JSON object.
        if (requestMethod == "POST") {
            val mBody = request.body()
            if (mBody == null
                || (mBody.contentLength() <= 0L && mBody.contentType() == null)
            ) {
                newRequestBuilder.post(
                    RequestBody.create(
                        MediaType.parse("application/json;charset=utf-8"),
                        "{}"
                    )
                )
            }
        }
        // When headers cannot be built, the call is cancelled and the original request is still
        // passed on.
        val newRequest = addHeaders(newRequestBuilder.build()) ?: run {
            chain.call().cancel()
            return chain.proceed(request)
        }
        logRequest(newRequest)
        val response = chain.proceed(newRequest)
        try {
            val requestBody = newRequest.body()
            val responseBody = response.body()
            val source = responseBody!!.source()
            // Buffering the whole body and reading a clone leaves the bytes in place, so the
            // returned response can still be read further down the chain.
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer()
            var charset: Charset? = Charset.defaultCharset()
            val contentType = requestBody?.contentType()
            if (contentType != null) {
                charset = contentType.charset(charset)
            }
            val respone = buffer.clone().readString(charset!!)
            val responseLine = "HeaderInterceptor url: " + url + ", Response >>"
            var remRespLength = respone.length
            val MAX_SIZE = 2000
            var pos = 0
            // Splits the text into 2000-character pieces. A 4500-character body gives 0..2000,
            // then 2000..4000, then 4000..4500, and the loop stops.
            do {
                if (remRespLength > MAX_SIZE) {
                    val chunkLine = "HeaderInterceptor Response >>  " + respone.substring(pos, pos + MAX_SIZE)
                    pos += MAX_SIZE
                    remRespLength -= MAX_SIZE
                } else {
                    val chunkLine = "HeaderInterceptor Response >>  " + respone.substring(
                        pos,
                        respone.length
                    )
                    break
                }
            } while (true)

            // Only bodies that start with "{" are parsed. Code -1 or -107 marks the session for
            // reauth, which checkToken and addHeaders act on for the next request.
            if (respone.startsWith("{")) {
                val res = Gson().fromJson(
                    respone,
                    ResponseModel::class.java
                )
                if (res.code == -1 || res.code == -107) {
                    AuthHelper.needReauth = true
                }
            }
            return response
        } catch (e: Exception) {
            e.printStackTrace()
            return response
        } catch (throwable: Throwable) {
        }
        return response
    }

    /**
     * Here isLoggedIn works as an auth-in-progress flag: it is true while some thread runs auth,
     * so other requests wait.
     */
    private fun checkToken(url: String) {
        // The init request that auth itself makes must not wait on auth or start it again, or auth
        // would wait on itself.
        if (url.contains(DataManager.instance.baseUrl + "/api/enter/init")) { //不重复检查
            return
        }
        var time = 0
        // Polls once a second. time passes 5000 only after the sixth sleep, so the wait lasts at
        // most about six seconds.
        while (DataManager.instance.isLoggedIn) {
            val waitingLine = "HeaderInterceptor request$url waiting auth...$time"
            time += 1000
            Thread.sleep(1000)
            if (time > 1000 * 5) {
                break
            }
        }
        // After a timeout the flag is still true, so this request goes ahead without starting
        // another auth.
        if (!DataManager.instance.isLoggedIn) {
            // Set before the check so that concurrent requests see auth in progress and wait in
            // the loop above.
            DataManager.instance.isLoggedIn = true
            //没登录，又不是初始化
            if (!AuthHelper.isEmpty() && !AuthHelper.needReauth) {
                // Stored credentials exist and no reauth is pending, so the flag is released
                // without calling auth.
                DataManager.instance.isLoggedIn = false
                return
            }
            val callAuthLine = "HeaderInterceptor request$url not auth, call auth"
            try {
                // Cleared first: the requests that auth makes afterwards (initResult) pass here.
                AuthHelper.needReauth = false
                // Sends the stored account, so a signed-in user stays signed in.
                runBlocking { AuthHelper.auth() }
                // Released after both success and failure so that waiting requests stop blocking.
                DataManager.instance.isLoggedIn = false
            } catch (e: Exception) {
                DataManager.instance.isLoggedIn = false
                val errorLine = "checkToken  AuthHelper.auth() has err >> $e"
            }
        }
    }

}
