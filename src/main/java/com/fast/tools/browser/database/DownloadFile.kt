/*
 * Room entity for one download row. It is also the type-1 item of the download list adapter.
 */
package com.fast.tools.browser.database

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.bookmark.data.M3u8Info
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One download in the download_file table, as DownloadFileDaoImpl reads and writes it. A row is
 * unique by url and fileName; stateType is stored in the column "state" (0 and 2 unfinished,
 * 3 reset, 4 stopped). m3u8Info is set only for HLS downloads and is stored in the m3u8_ columns.
 */
@Entity(tableName = "download_file", indices = [Index(value = ["url", "fileName"], unique = true)])
class DownloadFile : MultiItemEntity {
    /** A file row of the download list (the date heads are type 0). */
    override val itemType: Int get() = 1

    /**
     * Leave this at 0 on a new row so that Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    var taskId: Int = 0

    var url: String = ""

    var fileName: String = ""

    var filePath: String = ""

    var downloadSize: Long = 0

    var contentLength: Long = 0

    var progress: Int = 0

    var fileType: String = ""

    /**
     * The Kotlin name differs from the column name, so SQL in queries must say state, not
     * stateType.
     */
    @ColumnInfo(name = "state")
    var stateType: Int = 0

    var speed: String = ""

    var averageSpeed: String = ""

    var isInterrupt: Boolean = false

    var createTime: Long = 0

    var isHide: Boolean = false

    /**
     * Nullable embedded object: when it is null, Room writes null into every m3u8_ column of the
     * row.
     */
    @Embedded(prefix = "m3u8_")
    var m3u8Info: M3u8Info? = null
}
