/*
 * Callbacks from the web engine to the hosting UI about scrolling, progress, URL changes and
 * titles.
 */
package app.web.chrome

interface WebViewListener {
    fun onScrollDown(dy: Float)
    fun onProgress(progress: Int)
    fun onShowHome(url: String?)
    fun onUrlChanged(oldUrl: String?, url: String?)
    fun onScrollUp(dy: Float)
    fun onPageStarted(url: String?)
    fun onReceivedTitle(title: String?)
}
