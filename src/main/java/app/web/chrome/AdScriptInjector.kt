/*
 * Holds one page script and runs scripts in a WebView with evaluateJavascript, ignoring their
 * results. scanPlaylists runs the media scan only on URLs that start with http, which includes
 * https.
 */
package app.web.chrome

import android.webkit.WebView

/**
 * Scripts injected into pages. They call back into the page's `_IKA_AKB` bridge (WebEngine.JsBridge).
 * The ad script is whatever was cached with [setCachedScript]; loading a new page clears it.
 */
object AdScriptInjector {

    val instance: AdScriptInjector get() = this

    private var cachedScript = ""

    fun setCachedScript(script: String) {
        cachedScript = script
    }

    fun injectAdScript(view: WebView) {
        // A blank or never-set script is skipped, so nothing runs until setCachedScript supplies
        // one.
        if (cachedScript.isNotBlank()) view.evaluateJavascript(cachedScript, null)
    }

    /** Reports each video/audio source of the page once per page URL. */
    fun injectUrlScan(view: WebView) {
        view.evaluateJavascript(URL_SCAN, null)
    }

    fun scanPlaylists(view: WebView, url: String) {
        if (url.startsWith("http")) injectUrlScan(view)
    }

    /**
     * Does nothing without the bridge. Otherwise it asks the bridge whether this URL was already
     * checked and marks it, so a repeat run on the same page reports nothing again.
     */
    private const val URL_SCAN = "(function(){if(!window._IKA_AKB)return;var p=location.href;" +
        "if(_IKA_AKB.checkedUrl(p))return;_IKA_AKB.setCheckedUrl(p);" +
        "document.querySelectorAll('video,video source').forEach(function(v){if(v.src)_IKA_AKB.onVideoSrcIntercept(p,v.src);});" +
        "document.querySelectorAll('audio,audio source').forEach(function(a){if(a.src)_IKA_AKB.onAudioSrcIntercept(p,a.src);});})();"
}
