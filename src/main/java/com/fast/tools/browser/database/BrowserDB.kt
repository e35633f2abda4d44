/*
 * Declares the Room database that holds all the browser's tables and hands out one DAO for each
 * table. The bookmark type converters apply to the whole database. The companion builds the
 * database once, on first use, from the application context and under a lock. Every DAO a caller
 * gets therefore comes from the same instance and the same file.
 */
package com.fast.tools.browser.database

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.bookmark.data.Bookmark
import app.bookmark.data.BookmarkConverters
import app.bookmark.data.BookmarkDao
import app.bookmark.data.DownloadDao
import app.bookmark.data.HistoryDao
import app.bookmark.data.IconDao
import app.bookmark.data.SearchHistory
import app.bookmark.data.SearchHistoryDao
import app.core.AppContextHolder
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NewsCategoryDao
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.data.model.NewsInfoDao
import com.fast.tools.browser.data.model.NewsReadBean
import com.fast.tools.browser.data.model.NewsReadDao
import com.fast.tools.browser.data.model.NovelHistoryBean
import com.fast.tools.browser.data.model.NovelHistoryDao
import com.fast.tools.browser.data.model.NovelLockBean
import com.fast.tools.browser.data.model.NovelLockDao
import com.fast.tools.browser.data.model.NovelReadBean
import com.fast.tools.browser.data.model.NovelReadDao
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.NavigationDao

/**
 * The browser's database: bookmarks, history, speed dial, downloads, icons, search words, novels
 * and news. BrowserDB_Impl (hand-written, schema version 9) creates the tables and the DAOs.
 * Everybody reaches it through [getInstance].
 */
@TypeConverters(BookmarkConverters::class)
@Database(
    entities = [
        SearchHistory::class,
        Bookmark::class,
        HistoryRecords::class,
        NavigationBean::class,
        DownloadFile::class,
        IconListBean::class,
        NovelHistoryBean::class,
        NovelLockBean::class,
        NovelReadBean::class,
        NewsReadBean::class,
        NewsInfo::class,
        NewsCategory::class,
    ],
    version = 9,
    exportSchema = false
)
abstract class BrowserDB : RoomDatabase() {

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun bookmarkDao(): BookmarkDao

    abstract fun historyDao(): HistoryDao

    abstract fun navigationDao(): NavigationDao

    abstract fun downloadDao(): DownloadDao

    abstract fun iconDao(): IconDao

    abstract fun novelHistoryDao(): NovelHistoryDao

    abstract fun novelLockDao(): NovelLockDao

    abstract fun novelReadDao(): NovelReadDao

    abstract fun newsReadDao(): NewsReadDao

    abstract fun newsInfoDao(): NewsInfoDao

    abstract fun newsCategoryDao(): NewsCategoryDao

    companion object {
        /**
         * The database file name. Changing it would open a new, empty file and leave the existing
         * rows unread.
         */
        private const val NAME = "browser.db"

        /**
         * Volatile, so a thread that reads it outside the lock sees a fully published instance.
         */
        @Volatile
        private var instance: BrowserDB? = null

        /**
         * The one shared database. Callers query it off the main thread (IO scopes), as Room
         * requires.
         */
        @JvmStatic
        fun getInstance(): BrowserDB {
            // Double-checked locking. The unlocked read is the fast path, and the second read
            // inside synchronized stops two threads that both saw null from building two databases
            // on one file.
            return instance ?: synchronized(this) {
                // No migrations and no fallback are registered on this builder. Room opens the
                // file on the first query, not at build().
                instance ?: Room.databaseBuilder(
                    AppContextHolder.getInstance().application,
                    BrowserDB::class.java,
                    NAME
                ).build().also { instance = it }
            }
        }
    }
}
