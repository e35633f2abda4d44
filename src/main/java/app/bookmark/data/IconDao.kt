/*
 * Holds a flat icon list: insertIcons replaces rows on key conflict, deleteAll empties the table,
 * and getAllIcons reads every row unfiltered.
 */
package app.bookmark.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.fast.tools.browser.database.IconListBean

@Dao
interface IconDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIcons(books: List<IconListBean>?)

    @Query("delete from icon_list_bean")
    fun deleteAll()

    @Query("select * from icon_list_bean")
    fun getAllIcons(): List<IconListBean>
}
