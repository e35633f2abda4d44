/*
 * Turns a visited page's title and URL into a history row stamped with the current time. When the
 * thumbnail cache already holds a file for that URL, the row also points at that file as its icon.
 */
package app.shortcut

import app.browser.cleanup.ThumbnailCache
import com.fast.tools.browser.database.HistoryRecords
import java.io.File

/** Builds the history row for a visited page (the current user's uin and the time are set by HistoryRecords itself). */
object HistoryRecordFactory {

    /** Null for a blank URL; a blank title falls back to the URL. */
    fun createRecord(title: String?, url: String): HistoryRecords? {
        if (url.isBlank()) return null
        return HistoryRecords().apply {
            this.name = if (title.isNullOrBlank()) url else title
            this.url = url
            this.create_time = System.currentTimeMillis()
            val iconPath = ThumbnailCache.getCachePath(url)
            if (File(iconPath).exists()) localIconPath = iconPath
        }
    }
}
