package com.fast.tools.browser.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "novellock",indices = [Index(value = ["lock_book_id","lock_chapter_id"], unique = true)])
class NovelLockBean {
    @ColumnInfo @PrimaryKey(autoGenerate = true)
    var id:Long = 0
    @ColumnInfo var lock_book_id:Long = 0
    @ColumnInfo var lock_chapter_id:Long = 0
    /**
     * The DAO treats 0 as waiting for upload and resets 2 back to 0.
     */
    @ColumnInfo var uploaded:Int = 0
}
