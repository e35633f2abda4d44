/*
 * Runs a suspending call and wraps either its result or any thrown Exception in an ApiResponse;
 * defaultError logs only the message.
 */
package com.fast.tools.browser.net

import com.fast.tools.browser.data.model.ApiResponse
import daemon.util.DaemonLog
@PublishedApi
internal val defaultError = { code: Int, message: String? ->
    DaemonLog.log("net error", "${message.orEmpty()}")
}

suspend fun <T : Any> callApi(
    function: suspend () -> T
): ApiResponse<T> {
    return try {
        ApiResponse(function.invoke())
    } catch (ex: Exception) {
        ApiResponse(ex)
    }
}
