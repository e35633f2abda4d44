/*
 * Turns a Retrofit Response, a ready body or a thrown exception into one result holding code, body
 * and msg. Success sets code to SUCCESS_CODE; each failure path sets ERROR_CODE, clears body and
 * fills msg with a readable text, so callers can branch on code alone.
 */
package com.fast.tools.browser.data.model

import java.io.EOFException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLException

import org.json.JSONException

import retrofit2.HttpException
import retrofit2.Response

class ApiResponse<T> {
    var code: Int = SUCCESS_CODE
    var body: T? = null
    var msg: String? = null

    /**
     * Code is SUCCESS_CODE only for a successful response; otherwise ERROR_CODE with msg set.
     */
    constructor(response: Response<T>) {
        // isSuccessful covers HTTP 2xx, yet body can still be null, for example on a 204 reply.
        if (response.isSuccessful) {
            code = SUCCESS_CODE
            body = response.body()
        } else {
            code = ERROR_CODE
            body = null
            // An empty status message falls back to a fixed text, so msg is never empty on this
            // path.
            msg = response.message().ifEmpty { "request data has error" }
        }
    }

    constructor(body: T) {
        code = SUCCESS_CODE
        this.body = body
    }

    /**
     * Checks run in order and the first match wins; ConnectException extends SocketException, so
     * it must stay above that branch to keep its own text.
     */
    constructor(throwable: Throwable) {
        code = ERROR_CODE
        body = null
        if (throwable is SocketTimeoutException) {
            msg = "超时"
        } else if (throwable is HttpException) {
            val httpException = throwable as HttpException
            // Listed statuses get fixed texts; e.g. 404 gives "No suitable resource found", while
            // 418 reaches else and uses the exception's message.
            msg = when (httpException.code()) {
                400 -> {
                    "400 error"
                }

                401 -> {
                    "401 error"
                }

                402 -> {
                    "402 error"
                }

                404 -> {
                    "No suitable resource found"
                }

                403 -> {
                    "403 error"
                }

                405 -> {
                    "405 error"
                }

                407 -> {
                    "407 error"
                }

                500 -> {
                    "Server internal error"
                }

                502 -> {
                    "502 error"
                }

                else -> {
                    httpException.message()
                }
            }
        } else if (throwable is JSONException) {
            msg = "json解析异常"
        } else if (throwable is UnknownHostException) {
            msg = "网络异常";
        } else if (throwable is ConnectException) {
            msg = "链接失败"
        } else if (throwable is SocketException) {
            msg = "链接关闭"
        } else if (throwable is IllegalArgumentException) {
            msg = "参数错误"
        } else if (throwable is SSLException) {
            msg = "证书错误"
        } else if (throwable is NullPointerException) {
            msg = "空指针异常"
        } else if (throwable is EOFException) {
            msg = "链接关闭"
        } else {
            // Unmatched exceptions keep their own message, or the fixed fallback when it is null.
            msg = throwable.message?.toString() ?: "request data has error"
        }
    }



    companion object {
        const val TAG = "ApiResponse"
        const val SUCCESS_CODE = 200
        const val ERROR_CODE = 99999

        /**
         * Returned as ApiResponse<*>, so callers read code and msg but see body only as Any?.
         */
        fun error(throwable: Throwable): ApiResponse<*> {
            return ApiResponse<Any?>(throwable)
        }
    }
}
