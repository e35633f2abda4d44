/*
 * Room data access for downloaded files, with no per-user scoping: rows are looked up by url,
 * often together with fileName or an m3u8 directory, and carry a numeric state. Progress is
 * written by updateDownloadProgress, whole rows by insertFile and updateFile, and resetUnfinished
 * rewrites states in bulk. getAllFile exposes a LiveData list that Room refreshes when the table
 * changes.
 */
package app.bookmark.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fast.tools.browser.database.DownloadFile

@Dao
interface DownloadDao {

    @Query("select * from download_file order by createTime desc")
    fun getAllFilesByTime(): List<DownloadFile>

    @Query("select * from download_file where isHide = (:isHide) order by createTime desc")
    fun getAllFile(isHide: Boolean = false): LiveData<List<DownloadFile>>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFile(file: DownloadFile)

    /**
     * If several rows share this url and fileName, Room returns the first; findByFileNameAndUrl
     * returns them all.
     */
    @Query("select * from download_file where url = (:url) and fileName = (:fileName)")
    fun findDownloadFileByName(url: String, fileName: String): DownloadFile?

    @Query("select * from download_file where filePath = (:filePath)")
    fun findByFilePath(filePath: String): List<DownloadFile>

    /**
     * findAllByUrl runs the same query but returns every match.
     */
    @Query("select * from download_file where url = (:url)")
    fun findByUrl(url: String): DownloadFile?

    @Update(entity = DownloadFile::class)
    fun updateFile(file: DownloadFile)

    @Delete
    fun deleteFile(file: DownloadFile)

    @Query("delete from download_file  where url= (:url)")
    fun deleteByUrl(url: String): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(downloadFiles: ArrayList<DownloadFile>)

    /**
     * Rows at state 2 or 0 move to 3, e.g. states [0, 1, 2, 4] become [3, 1, 3, 4]; all other
     * states stay.
     */
    @Query("update download_file set state = 3 where state = 2 or state = 0")
    fun resetUnfinished()

    /**
     * Affects every row with that url, whatever its fileName.
     */
    @Query("update download_file set state = 4 where url = :url")
    fun markStopped(url: String)

    @Query("SELECT * FROM download_file WHERE fileName LIKE '%' || :fileName || '%'")
    fun searchByFileName(fileName: String): List<DownloadFile>

    @Query("select * from download_file where url = (:url) and m3u8_dir = (:dir)")
    fun findByUrlAndDir(url: String, dir: String): DownloadFile?

    @Query("update download_file set downloadSize = (:downloadSize), state = (:stateType), speed = (:speed),averageSpeed = (:averageSpeed), isInterrupt = (:isInterrupt) where url = (:url) and fileName = (:fileName)")
    fun updateDownloadProgress(
        url: String,
        fileName: String,
        downloadSize: Long,
        speed: String,
        averageSpeed: String,
        stateType: Int,
        isInterrupt: Boolean
    ): Int

    @Query("select * from download_file where fileName =(:fileName) and url=(:url)")
    fun findByFileNameAndUrl(fileName: String,url: String):List<DownloadFile>

    @Query("select * from download_file where url = (:url)")
    fun findAllByUrl(url: String):List<DownloadFile>

}
