/*
 * A WebViewClient that overrides SSL error handling and URL loading but delegates both straight to
 * the framework defaults.
 */
package com.fast.tools.browser.ui.news

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class SslWebViewClient : WebViewClient() {
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler,
        error: SslError?
    ) {
        // The default implementation cancels the load when an SSL error occurs.
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // The default result, false, lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, request)
    }
}
