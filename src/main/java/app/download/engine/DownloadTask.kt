package app.download.engine

/**
 * A running download held in DownloadService.tasks under its task id: an okdownload
 * DownloadTask (a plain file, or an m3u8 record's task) or an okdownload DownloadContext (the
 * segment queue of an m3u8 stream). stopTask cancels the one or stops the other.
 */
typealias DownloadTask = Any
