/*
 * A unit of download work that can be told to stop.
 */
package app.download.engine

/** Work bound to a task id in DownloadService.workers; stopTask stops it along with the task. */
interface DownloadWorker {
    fun stop()
}
