/*
 * Installs its own chrome client and a BrowserWebViewClient in the constructor. A listener set
 * later is forwarded to the kept chrome client, which reports page progress and titles through it.
 */
package com.fast.tools.base.coustom.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.web.client.BrowserChromeClient;
import app.web.client.BrowserWebViewClient;

/** A plain WebView wired to the simple clients of app.web.client; the listener gets progress and titles. */
public class BrowserWebView extends WebView {

    public interface Listener {
        void onProgressChanged(int progress);

        void onTitleReceived(String title);
    }

    /**
     * Initialised before the constructor body runs, so it is ready when setWebChromeClient
     * receives it; kept so setListener can reach it later.
     */
    private final BrowserChromeClient chromeClient = new BrowserChromeClient();

    public BrowserWebView(Context context) {
        this(context, null);
    }

    public BrowserWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(chromeClient);
        setWebViewClient(new BrowserWebViewClient(context));
    }

    public void setListener(Listener listener) {
        chromeClient.setListener(listener);
    }
}
