/*
 * Room entity for novelread, holding at most one row per book through a unique index on
 * read_book_id. addRead runs on an app coroutine scope and inserts a row with uploaded 0 only if
 * none exists yet for that book.
 */
package com.fast.tools.browser.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.common.core.async.scope.AppScopes.scope
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.launch

@Entity(tableName = "novelread", indices = [Index(value = ["read_book_id"], unique = true)])
class NovelReadBean {
    @ColumnInfo @PrimaryKey(autoGenerate = true)
    var id:Long = 0
    @ColumnInfo var read_book_id:Long = 0
    @ColumnInfo var uploaded:Int = 0
    companion object{
        fun addRead(bookId:Long){
            scope().launch {
                val readCount = BrowserDB.getInstance().novelReadDao().queryReadCount(bookId)
                // Checking the count first keeps an existing row, and its uploaded value, from
                // being replaced by the REPLACE insert.
                if(readCount == 0L){
                    val readBean = NovelReadBean()
                    readBean.read_book_id = bookId
                    readBean.uploaded = 0
                    BrowserDB.getInstance().novelReadDao().insert(readBean)
                }
            }
        }
    }

}
