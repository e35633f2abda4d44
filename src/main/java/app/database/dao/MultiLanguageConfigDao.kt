/*
 * Room lookups and inserts of localized values keyed by language and key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface MultiLanguageConfigDao {

    /**
     * key is backtick-quoted because KEY is an SQL keyword; a null argument matches no rows.
     */
    @Query("select * from MultiLanguageConfig where language = :language and `key` = :key")
    fun getByLanguageAndKey(language: String?, key: String?): List<MultiLanguageConfig>

    @Insert
    fun insert(multiLanguageConfig: MultiLanguageConfig)

    @Query("select count(0) from MultiLanguageConfig")
    fun count(): Long
}
