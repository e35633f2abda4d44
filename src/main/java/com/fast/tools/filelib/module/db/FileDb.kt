/*
 * Room database stored in the file filesys.db, holding media items, package languages, garbage
 * aggregation and whitelist rows, trash whitelist entries and multi-language config. Each table
 * group is reached through its abstract DAO accessor, and Room generates the implementation.
 * getInstance builds one shared instance on first call from the application context held by
 * AppContextHolder, using double-checked locking.
 */
package com.fast.tools.filelib.module.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.core.AppContextHolder
import app.database.dao.AggregationGarbage
import app.database.dao.AggregationGarbageDao
import app.database.dao.AggregationWhitelist
import app.database.dao.AggregationWhitelistDao
import app.database.dao.MediaItem
import app.database.dao.MultiLanguageConfig
import app.database.dao.MultiLanguageConfigDao
import app.database.dao.PackageLanguage
import app.database.dao.TrashWhiteListDao
import app.database.dao.TrashWhiteListEntry
import app.db.cache.FileCategoryConverter
import app.db.cache.FileDao

/**
 * Registers FileCategoryConverter for every entity and DAO in this database.
 */
@TypeConverters(FileCategoryConverter::class)
@Database(
    entities = [
        MediaItem::class,
        PackageLanguage::class,
        AggregationGarbage::class,
        TrashWhiteListEntry::class,
        MultiLanguageConfig::class,
        AggregationWhitelist::class,
    ],
    version = 4,
    exportSchema = false
)
abstract class FileDb : RoomDatabase() {

    abstract fun aggregationGarbageDao(): AggregationGarbageDao

    abstract fun aggregationWhitelistDao(): AggregationWhitelistDao

    abstract fun mediaDao(): FileDao

    abstract fun multiLanguageConfigDao(): MultiLanguageConfigDao

    abstract fun trashWhiteListDao(): TrashWhiteListDao

    companion object {
        /**
         * Volatile makes an instance written inside the lock visible to threads doing the unlocked
         * first check.
         */
        @Volatile
        private var instance: FileDb? = null

        fun getInstance(): FileDb {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases.
            return instance ?: synchronized(this) {
                val context = AppContextHolder.getInstance().getApplication()
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * Each call creates a new database object on the same file, so only getInstance guarantees
         * sharing. It uses the application context so the database holds no shorter-lived context.
         */
        fun buildDatabase(context: Context): FileDb {
            return Room.databaseBuilder(
                context.applicationContext,
                FileDb::class.java,
                "filesys.db"
            ).build()
        }
    }
}
