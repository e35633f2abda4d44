/*
 * Stores one reading-history row per book in the Room table novelhistory, keyed by the book's id.
 * addHistory runs on an app coroutine scope. It looks up the existing row and either updates its
 * progress fields or builds a new row from the Book, then writes the row back through the DAO's
 * REPLACE insert. Afterwards it may post a HistoryChangeCommand on EventBus, depending on a
 * preference flag.
 */
package com.fast.tools.browser.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.core.util.PrefsHelper
import app.common.core.async.scope.AppScopes.scope
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

@Entity(tableName = "novelhistory", primaryKeys = ["id"])
class NovelHistoryBean {
    @ColumnInfo var id:Long = 0
    @ColumnInfo var book_name:String? = ""
    @ColumnInfo var book_thumb:String? = ""
    @ColumnInfo var book_cover:String? = ""
    @ColumnInfo var category_name:String? = ""
    @ColumnInfo var category_id:String = ""
    @ColumnInfo var view_time:Long = 0
    @ColumnInfo var total_count:Int = 0
    @ColumnInfo var book_chapter:Int = 0
    @ColumnInfo var view_count:Int = 0
    @ColumnInfo var view_chapter:Int = 0
    companion object{
        fun addHistory(book: Book,chapter:Int,view_count:Int,total_chapter:Int,total_count:Int){
            scope().launch {
                var historyBean = BrowserDB.getInstance().novelHistoryDao().querySingleHistory(book.book_id)
                if(historyBean != null){
                    historyBean.view_count = view_count
                    historyBean.view_chapter = chapter
                    historyBean.total_count = total_count
                    historyBean.view_time = System.currentTimeMillis()
                }else{
                    // A new row records view_count and view_chapter as 0 whatever was passed in,
                    // and book_chapter is filled from total_chapter only here, so later calls
                    // leave it unchanged.
                    historyBean = NovelHistoryBean()
                    historyBean.id = book.book_id
                    historyBean.book_name = book.book_name
                    historyBean.book_thumb = book.book_cover_thumb
                    historyBean.book_cover = book.book_cover
                    historyBean.category_name = book.category_name
                    historyBean.category_id = book.category_id
                    historyBean.view_time = System.currentTimeMillis()
                    historyBean.total_count = total_count
                    historyBean.book_chapter = total_chapter
                    historyBean.view_count = 0
                    historyBean.view_chapter = 0
                }
                // Because id is the primary key and insert uses REPLACE, this one call both
                // creates a first row and overwrites an existing one.
                BrowserDB.getInstance().novelHistoryDao().insert(historyBean)
                // The event is posted only while KEY_NOVEL_HISTORY_REDOT_SHOWED reads false, which
                // includes when it was never set.
                if(!PrefsHelper.instance().getBoolean("KEY_NOVEL_HISTORY_REDOT_SHOWED",false)){
                    EventBus.getDefault().post(HistoryChangeCommand())
                }
            }
        }
    }
}
