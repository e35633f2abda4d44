/*
 * Callback a loading view calls with progress values, then once when it is ready.
 */
package app.common.core.download.bridge.listener

/** Loading progress of a page or video view: percent progress, then "ready" once it shows. */
interface ProgressListener {
    fun onProgress(progress: Int)
    fun isReady()
}
