/*
 * Defines the BrowserDB database: it builds the open helper whose callback creates, drops and
 * validates twelve tables at schema version 9, tracks changes on those same tables, empties them
 * on request, and hands out one lazily created DAO per table group. RoomOpenHelper calls the
 * delegate methods below as the database file is created, opened or migrated. onOpen stores the
 * connection in mDatabase and starts invalidation tracking before any registered callback runs.
 * The table names appear in five places: the create, drop and validate steps, the tracker list and
 * clearAllTables. All five must stay in step when a table is added or renamed.
 */
package com.fast.tools.browser.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fast.tools.browser.data.model.NewsCategoryDao;
import com.fast.tools.browser.data.model.NewsCategoryDao_Impl;
import com.fast.tools.browser.data.model.NewsInfoDao;
import com.fast.tools.browser.data.model.NewsInfoDao_Impl;
import com.fast.tools.browser.data.model.NewsReadDao;
import com.fast.tools.browser.data.model.NewsReadDao_Impl;
import com.fast.tools.browser.data.model.NovelHistoryDao;
import com.fast.tools.browser.data.model.NovelHistoryDao_Impl;
import com.fast.tools.browser.data.model.NovelLockDao;
import com.fast.tools.browser.data.model.NovelLockDao_Impl;
import com.fast.tools.browser.data.model.NovelReadDao;
import com.fast.tools.browser.data.model.NovelReadDao_Impl;
import com.fast.tools.browser.navigation.model.NavigationDao;
import com.fast.tools.browser.navigation.model.NavigationDao_Impl;

import app.bookmark.data.BookmarkDao;
import app.bookmark.data.BookmarkDaoImpl;
import app.bookmark.data.DownloadDao;
import app.bookmark.data.DownloadFileDaoImpl;
import app.bookmark.data.HistoryDao;
import app.bookmark.data.HistoryRecordsDaoImpl;
import app.bookmark.data.IconDao;
import app.bookmark.data.IconDaoImpl;
import app.bookmark.data.SearchHistoryDao;
import app.bookmark.data.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * BrowserDB declares the abstract DAO accessors that the twelve methods at the end implement. Each
 * accessor passes this database object to its DAO constructor.
 */
public final class BrowserDB_Impl extends BrowserDB {
  /**
   * Each of the twelve volatile DAO fields stays null until its accessor is first called, and is
   * then assigned once inside synchronized(this). Because the field is volatile, a thread doing
   * the unlocked null check sees the reference that another thread assigned under the lock.
   */
  public volatile SearchHistoryDao _searchHistoryDao;

  public volatile BookmarkDao _bookmarkDao;

  /**
   * Holds the HistoryRecordsDaoImpl created by historyDao(); the field type is the HistoryDao
   * interface.
   */
  public volatile HistoryDao _historyRecordsDao;

  /**
   * Set by navigationDao() to a NavigationDao_Impl on first use.
   */
  public volatile NavigationDao _navigationDao;

  /**
   * Set by downloadDao(); the stored object is a DownloadFileDaoImpl behind the DownloadDao
   * interface.
   */
  public volatile DownloadDao _downloadFileDao;

  /**
   * Set by iconDao() to an IconDaoImpl, typed as IconDao.
   */
  public volatile IconDao _iconListBeanDao;

  /**
   * The five novel and news DAO fields below follow the same rule: they are filled on first
   * access, and nothing in this class sets them back to null.
   */
  public volatile NovelHistoryDao _novelHistoryDao;

  public volatile NovelLockDao _novelLockDao;

  public volatile NovelReadDao _novelReadDao;

  public volatile NewsReadDao _newsReadDao;

  public volatile NewsInfoDao _newsInfoDao;

  public volatile NewsCategoryDao _newsCategoryDao;

  /**
   * Wraps the delegate below in a RoomOpenHelper callback and asks the configured factory for the
   * SupportSQLiteOpenHelper. This method only wires things together; the delegate methods run
   * later, when a connection is first requested.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 9 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // file's version to decide whether to create the tables or migrate. The two strings after the
    // delegate are the hashes it checks against room_master_table. The first of them must equal
    // the value inserted at the end of createAllTables, so changing a table without changing both
    // makes the stored and expected identities disagree.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs when RoomOpenHelper creates a new file, and again right after dropAllTables during a
      // destructive migration. IF NOT EXISTS keeps each statement from failing if a table or index
      // is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite key (uin, data) lets the same data text exist once per uin value. A second
        // row with the same pair conflicts with the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`uin` INTEGER NOT NULL, `data` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL, PRIMARY KEY(`uin`, `data`))");
        // Keyed by uuid alone, so one uuid cannot appear under two different uin values. Every
        // column is NOT NULL, so an insert needs a value for each of the thirteen.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`uin` INTEGER NOT NULL, `type` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `iconBgColor` INTEGER NOT NULL, `needSync` INTEGER NOT NULL, `parentId` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `isHide` INTEGER NOT NULL, `isAddNavi` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Twenty-one NOT NULL columns with the composite key (id, uin), listed in that order. Any
        // TEXT field left null on insert fails the constraint instead of being stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_records` (`id` TEXT NOT NULL, `uin` INTEGER NOT NULL, `icon_url` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `desc` TEXT NOT NULL, `localIconPath` TEXT NOT NULL, `searchEngineType` TEXT NOT NULL, `type` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `isAddBookmark` INTEGER NOT NULL, `isAddLauncher` INTEGER NOT NULL, `isAddNavigation` INTEGER NOT NULL, `delete_flag` INTEGER NOT NULL, `isHasUpload` INTEGER NOT NULL, `isNeedUpload` INTEGER NOT NULL, `localFirstName` TEXT NOT NULL, `backgroundNumber` INTEGER NOT NULL, `isHide` INTEGER NOT NULL, `isAddNavi` INTEGER NOT NULL, `add_safebox_flag` INTEGER NOT NULL, PRIMARY KEY(`id`, `uin`))");
        // Same (id, uin) key shape as history_records. The column really is spelled
        // backgroundUnmber, and the validation map below must use exactly that spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `navigation` (`id` TEXT NOT NULL, `icon_url` TEXT NOT NULL, `name` TEXT NOT NULL, `url` TEXT NOT NULL, `desc` TEXT NOT NULL, `type` TEXT NOT NULL, `numberId` INTEGER NOT NULL, `comefrom` TEXT NOT NULL, `status` TEXT NOT NULL, `userAddUrl` TEXT NOT NULL, `userLocalIconPath` TEXT NOT NULL, `userAddIconLink` TEXT NOT NULL, `userIconType` TEXT NOT NULL, `userFirstAddName` TEXT NOT NULL, `backgroundUnmber` INTEGER NOT NULL, `uin` INTEGER NOT NULL, `isHasUpload` INTEGER NOT NULL, `isNeedUpload` INTEGER NOT NULL, `delete_flag` INTEGER NOT NULL, `sync_status` TEXT NOT NULL, `new_index` INTEGER NOT NULL, PRIMARY KEY(`id`, `uin`))");
        // AUTOINCREMENT makes SQLite hand out ids larger than any id ever used, so ids are not
        // reused even after rows are deleted. The twelve m3u8_ columns carry no NOT NULL, so rows
        // that do not fill them keep nulls there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskId` INTEGER NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `downloadSize` INTEGER NOT NULL, `contentLength` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `state` INTEGER NOT NULL, `speed` TEXT NOT NULL, `averageSpeed` TEXT NOT NULL, `isInterrupt` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `isHide` INTEGER NOT NULL, `m3u8_originalUrl` TEXT, `m3u8_name` TEXT, `m3u8_subName` TEXT, `m3u8_redirectUrl` TEXT, `m3u8_fileSize` INTEGER, `m3u8_currentSize` INTEGER, `m3u8_currentProgress` REAL, `m3u8_currentSpeed` TEXT, `m3u8_tsSize` INTEGER, `m3u8_createTime` INTEGER, `m3u8_dir` TEXT, `m3u8_thumb` TEXT)");
        // The unique pair (url, fileName) allows one url saved under several file names, but not
        // the same url with the same fileName twice. The index name, the unique flag and the
        // column order must match the TableInfo.Index built during validation.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_download_file_url_fileName` ON `download_file` (`url`, `fileName`)");
        // A text id is the only key; type, value and key_name are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `icon_list_bean` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, `value` TEXT NOT NULL, `key_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // id is a plain INTEGER primary key without AUTOINCREMENT, so a row keeps the id the
        // caller supplies. book_name, book_cover, book_thumb and category_name may be null;
        // category_id, a TEXT column, may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `novelhistory` (`id` INTEGER NOT NULL, `book_name` TEXT, `view_time` INTEGER NOT NULL, `book_cover` TEXT, `book_thumb` TEXT, `view_count` INTEGER NOT NULL, `book_chapter` INTEGER NOT NULL, `view_chapter` INTEGER NOT NULL, `category_name` TEXT, `category_id` TEXT NOT NULL, `total_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The surrogate id is generated; the real uniqueness rule sits in the next statement.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `novellock` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lock_book_id` INTEGER NOT NULL, `lock_chapter_id` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
        // Allows at most one row per (lock_book_id, lock_chapter_id) pair. For example, (7, 3) and
        // (7, 4) can both exist, but a second (7, 3) is rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_novellock_lock_book_id_lock_chapter_id` ON `novellock` (`lock_book_id`, `lock_chapter_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `novelread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `read_book_id` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
        // A unique index on read_book_id alone limits novelread to one row per book id.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_novelread_read_book_id` ON `novelread` (`read_book_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsread` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `news_id` INTEGER NOT NULL)");
        // A unique index on news_id alone limits newsread to one row per news item, even though id
        // is the primary key.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_newsread_news_id` ON `newsread` (`news_id`)");
        // is_web_view is the only column with a DEFAULT, so an insert that omits it stores 0.
        // `group` is an SQL keyword, and the backticks are what let it, and `read`, serve as
        // column names.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsinfo` (`news_id` INTEGER NOT NULL, `publish_time` INTEGER NOT NULL, `link_url` TEXT, `title` TEXT, `org_img_url` TEXT, `img_url` TEXT, `thumbnail_url` TEXT, `video_url` TEXT, `content` TEXT, `media_id` INTEGER NOT NULL, `media_name` TEXT, `media_icon` TEXT, `type` INTEGER NOT NULL, `voice_url` TEXT, `is_web_view` INTEGER NOT NULL DEFAULT 0, `src_image_wh` TEXT, `src_image_ratio` REAL, `group` INTEGER NOT NULL, `read` INTEGER NOT NULL, PRIMARY KEY(`news_id`))");
        // category_id is the primary key; category_top_id is an ordinary required column, so many
        // rows may share a top id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newscategory` (`category_top_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `name` TEXT, `order_num` INTEGER NOT NULL, `isCheck` INTEGER NOT NULL, PRIMARY KEY(`category_id`))");
        // room_master_table holds the schema identity that RoomOpenHelper reads on every open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Uses the fixed row id 42, so INSERT OR REPLACE rewrites the same single row instead of
        // adding a new one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f09b3e3fafbc53ac6ad99eae14b930dd')");
      }

      // Drops the tables for a destructive migration. No table declares a foreign key, so the drop
      // order does not matter, and SQLite removes each table's indices along with it.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `bookmark`");
        _db.execSQL("DROP TABLE IF EXISTS `history_records`");
        _db.execSQL("DROP TABLE IF EXISTS `navigation`");
        _db.execSQL("DROP TABLE IF EXISTS `download_file`");
        _db.execSQL("DROP TABLE IF EXISTS `icon_list_bean`");
        _db.execSQL("DROP TABLE IF EXISTS `novelhistory`");
        _db.execSQL("DROP TABLE IF EXISTS `novellock`");
        _db.execSQL("DROP TABLE IF EXISTS `novelread`");
        _db.execSQL("DROP TABLE IF EXISTS `newsread`");
        _db.execSQL("DROP TABLE IF EXISTS `newsinfo`");
        _db.execSQL("DROP TABLE IF EXISTS `newscategory`");
        // mCallbacks is null when no callbacks were registered. The loop reads the size once and
        // notifies each callback only after all tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables has built the schema on a new file, so callbacks here can
      // already write to the tables.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before tracking starts and before the callbacks run, so both work
        // against this connection.
        mDatabase = _db;
        // Sets up change tracking on this connection for the table names given in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before migrations run. None of the twelve
        // tables here is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds an expected TableInfo for each table and compares it with TableInfo.read from the
      // live file, in the same order as createAllTables. It returns at the first mismatch, so the
      // message names only one table even when several differ. RoomOpenHelper turns a false result
      // into an exception that carries this text.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count, here 5.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(5);
        // The arguments are name, type affinity, notNull, primary-key position, default value and
        // origin. Position 0 means the column is not part of the key. Otherwise it is the 1-based
        // place in the PRIMARY KEY clause: uin is 1 and data is 2, matching PRIMARY KEY(`uin`,
        // `data`).
        _columnsSearchHistory.put("uin", new TableInfo.Column("uin", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("data", new TableInfo.Column("data", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // search_history expects neither foreign keys nor indices, so both sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        // The comparison covers the table name, columns, foreign keys and indices. A table missing
        // from the file is read as having no columns, so it fails here too.
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other for comparison.
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.fast.tools.browser.database.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // Thirteen columns; only uuid carries a primary-key position, 1 (set in the uuid entry of
        // this map).
        final HashMap<String, TableInfo.Column> _columnsBookmark = new HashMap<String, TableInfo.Column>(13);
        _columnsBookmark.put("uin", new TableInfo.Column("uin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("iconBgColor", new TableInfo.Column("iconBgColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("needSync", new TableInfo.Column("needSync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookmark.put("isAddNavi", new TableInfo.Column("isAddNavi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmark = new TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark, _indicesBookmark);
        final TableInfo _existingBookmark = TableInfo.read(_db, "bookmark");
        if (!_infoBookmark.equals(_existingBookmark)) {
          return new RoomOpenHelper.ValidationResult(false, "bookmark(com.fast.tools.browser.database.Bookmark).\n"
                  + " Expected:\n" + _infoBookmark + "\n"
                  + " Found:\n" + _existingBookmark);
        }
        // Twenty-one columns. id has key position 1 and uin has position 2, in the order of the
        // PRIMARY KEY (`id`, `uin`) clause.
        final HashMap<String, TableInfo.Column> _columnsHistoryRecords = new HashMap<String, TableInfo.Column>(21);
        _columnsHistoryRecords.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("uin", new TableInfo.Column("uin", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("localIconPath", new TableInfo.Column("localIconPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("searchEngineType", new TableInfo.Column("searchEngineType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("isAddBookmark", new TableInfo.Column("isAddBookmark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("isAddLauncher", new TableInfo.Column("isAddLauncher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("isAddNavigation", new TableInfo.Column("isAddNavigation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("delete_flag", new TableInfo.Column("delete_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("isHasUpload", new TableInfo.Column("isHasUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("isNeedUpload", new TableInfo.Column("isNeedUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("localFirstName", new TableInfo.Column("localFirstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("backgroundNumber", new TableInfo.Column("backgroundNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("isAddNavi", new TableInfo.Column("isAddNavi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryRecords.put("add_safebox_flag", new TableInfo.Column("add_safebox_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryRecords = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryRecords = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryRecords = new TableInfo("history_records", _columnsHistoryRecords, _foreignKeysHistoryRecords, _indicesHistoryRecords);
        final TableInfo _existingHistoryRecords = TableInfo.read(_db, "history_records");
        if (!_infoHistoryRecords.equals(_existingHistoryRecords)) {
          return new RoomOpenHelper.ValidationResult(false, "history_records(com.fast.tools.browser.database.HistoryRecords).\n"
                  + " Expected:\n" + _infoHistoryRecords + "\n"
                  + " Found:\n" + _existingHistoryRecords);
        }
        // Twenty-one columns. Key positions come from the PRIMARY KEY clause, not from column
        // order: id gets 1, and uin gets 2 even though it is the sixteenth column.
        final HashMap<String, TableInfo.Column> _columnsNavigation = new HashMap<String, TableInfo.Column>(21);
        _columnsNavigation.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("icon_url", new TableInfo.Column("icon_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("desc", new TableInfo.Column("desc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("numberId", new TableInfo.Column("numberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("comefrom", new TableInfo.Column("comefrom", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("userAddUrl", new TableInfo.Column("userAddUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("userLocalIconPath", new TableInfo.Column("userLocalIconPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("userAddIconLink", new TableInfo.Column("userAddIconLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("userIconType", new TableInfo.Column("userIconType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("userFirstAddName", new TableInfo.Column("userFirstAddName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Spelled backgroundUnmber, exactly as in the CREATE statement; a corrected spelling here
        // alone would fail validation.
        _columnsNavigation.put("backgroundUnmber", new TableInfo.Column("backgroundUnmber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("uin", new TableInfo.Column("uin", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("isHasUpload", new TableInfo.Column("isHasUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("isNeedUpload", new TableInfo.Column("isNeedUpload", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("delete_flag", new TableInfo.Column("delete_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("sync_status", new TableInfo.Column("sync_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNavigation.put("new_index", new TableInfo.Column("new_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNavigation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNavigation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNavigation = new TableInfo("navigation", _columnsNavigation, _foreignKeysNavigation, _indicesNavigation);
        final TableInfo _existingNavigation = TableInfo.read(_db, "navigation");
        if (!_infoNavigation.equals(_existingNavigation)) {
          return new RoomOpenHelper.ValidationResult(false, "navigation(com.fast.tools.browser.navigation.model.NavigationBean).\n"
                  + " Expected:\n" + _infoNavigation + "\n"
                  + " Found:\n" + _existingNavigation);
        }
        // Capacity 27 is the 15 NOT NULL columns plus the 12 nullable m3u8_ columns.
        final HashMap<String, TableInfo.Column> _columnsDownloadFile = new HashMap<String, TableInfo.Column>(27);
        // Only key position 1 is checked for id; AUTOINCREMENT is not part of the column
        // description.
        _columnsDownloadFile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("taskId", new TableInfo.Column("taskId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("downloadSize", new TableInfo.Column("downloadSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("contentLength", new TableInfo.Column("contentLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("fileType", new TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("speed", new TableInfo.Column("speed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("averageSpeed", new TableInfo.Column("averageSpeed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("isInterrupt", new TableInfo.Column("isInterrupt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("isHide", new TableInfo.Column("isHide", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false for all twelve m3u8_ columns, matching their lack of NOT NULL in the
        // CREATE statement.
        _columnsDownloadFile.put("m3u8_originalUrl", new TableInfo.Column("m3u8_originalUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_name", new TableInfo.Column("m3u8_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_subName", new TableInfo.Column("m3u8_subName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_redirectUrl", new TableInfo.Column("m3u8_redirectUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_fileSize", new TableInfo.Column("m3u8_fileSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_currentSize", new TableInfo.Column("m3u8_currentSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The only REAL column in download_file.
        _columnsDownloadFile.put("m3u8_currentProgress", new TableInfo.Column("m3u8_currentProgress", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_currentSpeed", new TableInfo.Column("m3u8_currentSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_tsSize", new TableInfo.Column("m3u8_tsSize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_createTime", new TableInfo.Column("m3u8_createTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_dir", new TableInfo.Column("m3u8_dir", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFile.put("m3u8_thumb", new TableInfo.Column("m3u8_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadFile = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1, since download_file is the first table in this list to expect an index.
        final HashSet<TableInfo.Index> _indicesDownloadFile = new HashSet<TableInfo.Index>(1);
        // The expected index must match the unique index made in createAllTables on all three
        // points: the name, unique set to true, and the column order url then fileName.
        _indicesDownloadFile.add(new TableInfo.Index("index_download_file_url_fileName", true, Arrays.asList("url","fileName")));
        final TableInfo _infoDownloadFile = new TableInfo("download_file", _columnsDownloadFile, _foreignKeysDownloadFile, _indicesDownloadFile);
        final TableInfo _existingDownloadFile = TableInfo.read(_db, "download_file");
        if (!_infoDownloadFile.equals(_existingDownloadFile)) {
          return new RoomOpenHelper.ValidationResult(false, "download_file(com.fast.tools.browser.database.DownloadFile).\n"
                  + " Expected:\n" + _infoDownloadFile + "\n"
                  + " Found:\n" + _existingDownloadFile);
        }
        // Four required columns, with the text id as the sole key.
        final HashMap<String, TableInfo.Column> _columnsIconListBean = new HashMap<String, TableInfo.Column>(4);
        _columnsIconListBean.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconListBean.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconListBean.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIconListBean.put("key_name", new TableInfo.Column("key_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIconListBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIconListBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIconListBean = new TableInfo("icon_list_bean", _columnsIconListBean, _foreignKeysIconListBean, _indicesIconListBean);
        final TableInfo _existingIconListBean = TableInfo.read(_db, "icon_list_bean");
        if (!_infoIconListBean.equals(_existingIconListBean)) {
          return new RoomOpenHelper.ValidationResult(false, "icon_list_bean(com.fast.tools.browser.database.IconListBean).\n"
                  + " Expected:\n" + _infoIconListBean + "\n"
                  + " Found:\n" + _existingIconListBean);
        }
        // Eleven columns, four of them nullable: book_name, book_cover, book_thumb and
        // category_name.
        final HashMap<String, TableInfo.Column> _columnsNovelHistory = new HashMap<String, TableInfo.Column>(11);
        _columnsNovelHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("book_name", new TableInfo.Column("book_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("view_time", new TableInfo.Column("view_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("book_cover", new TableInfo.Column("book_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("book_thumb", new TableInfo.Column("book_thumb", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("book_chapter", new TableInfo.Column("book_chapter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("view_chapter", new TableInfo.Column("view_chapter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("category_name", new TableInfo.Column("category_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelHistory.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNovelHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNovelHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNovelHistory = new TableInfo("novelhistory", _columnsNovelHistory, _foreignKeysNovelHistory, _indicesNovelHistory);
        final TableInfo _existingNovelHistory = TableInfo.read(_db, "novelhistory");
        if (!_infoNovelHistory.equals(_existingNovelHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "novelhistory(com.fast.tools.browser.data.model.NovelHistoryBean).\n"
                  + " Expected:\n" + _infoNovelHistory + "\n"
                  + " Found:\n" + _existingNovelHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsNovelLock = new HashMap<String, TableInfo.Column>(4);
        _columnsNovelLock.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelLock.put("lock_book_id", new TableInfo.Column("lock_book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelLock.put("lock_chapter_id", new TableInfo.Column("lock_chapter_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelLock.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNovelLock = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNovelLock = new HashSet<TableInfo.Index>(1);
        // The column list order matters: the expected order is lock_book_id then lock_chapter_id,
        // as in the unique index statement.
        _indicesNovelLock.add(new TableInfo.Index("index_novellock_lock_book_id_lock_chapter_id", true, Arrays.asList("lock_book_id","lock_chapter_id")));
        final TableInfo _infoNovelLock = new TableInfo("novellock", _columnsNovelLock, _foreignKeysNovelLock, _indicesNovelLock);
        final TableInfo _existingNovelLock = TableInfo.read(_db, "novellock");
        if (!_infoNovelLock.equals(_existingNovelLock)) {
          return new RoomOpenHelper.ValidationResult(false, "novellock(com.fast.tools.browser.data.model.NovelLockBean).\n"
                  + " Expected:\n" + _infoNovelLock + "\n"
                  + " Found:\n" + _existingNovelLock);
        }
        final HashMap<String, TableInfo.Column> _columnsNovelRead = new HashMap<String, TableInfo.Column>(3);
        _columnsNovelRead.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelRead.put("read_book_id", new TableInfo.Column("read_book_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNovelRead.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNovelRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNovelRead = new HashSet<TableInfo.Index>(1);
        // A single-column unique index, so the list holds just read_book_id.
        _indicesNovelRead.add(new TableInfo.Index("index_novelread_read_book_id", true, Arrays.asList("read_book_id")));
        final TableInfo _infoNovelRead = new TableInfo("novelread", _columnsNovelRead, _foreignKeysNovelRead, _indicesNovelRead);
        final TableInfo _existingNovelRead = TableInfo.read(_db, "novelread");
        if (!_infoNovelRead.equals(_existingNovelRead)) {
          return new RoomOpenHelper.ValidationResult(false, "novelread(com.fast.tools.browser.data.model.NovelReadBean).\n"
                  + " Expected:\n" + _infoNovelRead + "\n"
                  + " Found:\n" + _existingNovelRead);
        }
        // Two columns: the generated id and the news_id that the unique index below covers.
        final HashMap<String, TableInfo.Column> _columnsNewsRead = new HashMap<String, TableInfo.Column>(2);
        _columnsNewsRead.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsRead.put("news_id", new TableInfo.Column("news_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsRead = new HashSet<TableInfo.Index>(1);
        _indicesNewsRead.add(new TableInfo.Index("index_newsread_news_id", true, Arrays.asList("news_id")));
        final TableInfo _infoNewsRead = new TableInfo("newsread", _columnsNewsRead, _foreignKeysNewsRead, _indicesNewsRead);
        final TableInfo _existingNewsRead = TableInfo.read(_db, "newsread");
        if (!_infoNewsRead.equals(_existingNewsRead)) {
          return new RoomOpenHelper.ValidationResult(false, "newsread(com.fast.tools.browser.data.model.NewsReadBean).\n"
                  + " Expected:\n" + _infoNewsRead + "\n"
                  + " Found:\n" + _existingNewsRead);
        }
        // Nineteen columns; news_id is the key at position 1, and most TEXT columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsNewsInfo = new HashMap<String, TableInfo.Column>(19);
        _columnsNewsInfo.put("news_id", new TableInfo.Column("news_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("publish_time", new TableInfo.Column("publish_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("link_url", new TableInfo.Column("link_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("org_img_url", new TableInfo.Column("org_img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("thumbnail_url", new TableInfo.Column("thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("video_url", new TableInfo.Column("video_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("media_id", new TableInfo.Column("media_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("media_name", new TableInfo.Column("media_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("media_icon", new TableInfo.Column("media_icon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("voice_url", new TableInfo.Column("voice_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default is given as the string "0", matching DEFAULT 0 in the CREATE statement.
        // Every other column here passes null for no default.
        _columnsNewsInfo.put("is_web_view", new TableInfo.Column("is_web_view", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("src_image_wh", new TableInfo.Column("src_image_wh", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("src_image_ratio", new TableInfo.Column("src_image_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // As a map key and column name, group needs no backticks; quoting is only needed inside
        // SQL text.
        _columnsNewsInfo.put("group", new TableInfo.Column("group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsInfo.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsInfo = new TableInfo("newsinfo", _columnsNewsInfo, _foreignKeysNewsInfo, _indicesNewsInfo);
        final TableInfo _existingNewsInfo = TableInfo.read(_db, "newsinfo");
        if (!_infoNewsInfo.equals(_existingNewsInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "newsinfo(com.fast.tools.browser.data.model.NewsInfo).\n"
                  + " Expected:\n" + _infoNewsInfo + "\n"
                  + " Found:\n" + _existingNewsInfo);
        }
        // Five columns. The second column, category_id, holds key position 1, while
        // category_top_id, listed first, has 0.
        final HashMap<String, TableInfo.Column> _columnsNewsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsNewsCategory.put("category_top_id", new TableInfo.Column("category_top_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCategory.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCategory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCategory.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsCategory.put("isCheck", new TableInfo.Column("isCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsCategory = new TableInfo("newscategory", _columnsNewsCategory, _foreignKeysNewsCategory, _indicesNewsCategory);
        final TableInfo _existingNewsCategory = TableInfo.read(_db, "newscategory");
        if (!_infoNewsCategory.equals(_existingNewsCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "newscategory(com.fast.tools.browser.data.model.NewsCategory).\n"
                  + " Expected:\n" + _infoNewsCategory + "\n"
                  + " Found:\n" + _existingNewsCategory);
        }
        // Reached only when all twelve tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing is done after migrations; the schema check in onValidateSchema is what confirms
      // the migrated result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "f09b3e3fafbc53ac6ad99eae14b930dd", "57bd332ee13274f141414513a31a928e");
    // The file name comes from the database configuration; with a null name, the helper opens an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the configuration builds the helper; creating it does not open the
    // file yet.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empty maps mean no full-text shadow tables and no views to follow. The twelve names are the
   * tables observers may register for; a table left out of this list could not be observed.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history","bookmark","history_records","navigation","download_file","icon_list_bean","novelhistory","novellock","novelread","newsread","newsinfo","newscategory");
  }

  /**
   * Deletes every row in every table inside one transaction, then checkpoints the write-ahead log
   * and compacts the file. It keeps the tables and the cached DAOs.
   */
  @Override
  public void clearAllTables() {
    // Rejects calls made on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction on the database object groups all twelve deletes. If any delete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every delete.
      super.beginTransaction();
      // DELETE without WHERE removes rows but does not reset AUTOINCREMENT counters. After a
      // clear, the next download_file, novellock, novelread or newsread id continues above the
      // largest id ever issued.
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `bookmark`");
      _db.execSQL("DELETE FROM `history_records`");
      _db.execSQL("DELETE FROM `navigation`");
      _db.execSQL("DELETE FROM `download_file`");
      _db.execSQL("DELETE FROM `icon_list_bean`");
      _db.execSQL("DELETE FROM `novelhistory`");
      _db.execSQL("DELETE FROM `novellock`");
      _db.execSQL("DELETE FROM `novelread`");
      _db.execSQL("DELETE FROM `newsread`");
      _db.execSQL("DELETE FROM `newsinfo`");
      _db.execSQL("DELETE FROM `newscategory`");
      super.setTransactionSuccessful();
    } finally {
      // In finally, so beginTransaction is always matched, even when a delete throws.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file. The cursor is closed at
      // once because only that side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open. Otherwise it rebuilds the file so the space freed by the deletes is
      // released.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * The first call finds the field null and takes the lock on this database object. Under the lock
   * it checks again, builds SearchHistoryDaoImpl(this) and returns it. Later calls return the
   * cached field without locking. All twelve accessors lock the same object, so creating one DAO
   * briefly blocks creation of any other.
   */
  @Override
  public SearchHistoryDao searchHistoryDao() {
    // Fast path: once the field is set, no lock is taken.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        // A second check under the lock, because another thread may have created the DAO while
        // this one waited for the monitor.
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        // Returning from inside the block reads the field while still holding the lock, so this
        // caller gets the single stored instance.
        return _searchHistoryDao;
      }
    }
  }

  /**
   * Same lazy pattern. The BookmarkDao returned here is a BookmarkDaoImpl, cached in _bookmarkDao.
   */
  @Override
  public BookmarkDao bookmarkDao() {
    // Once set, the BookmarkDaoImpl is returned by every later call on this database object.
    if (_bookmarkDao != null) {
      return _bookmarkDao;
    } else {
      synchronized(this) {
        if(_bookmarkDao == null) {
          _bookmarkDao = new BookmarkDaoImpl(this);
        }
        return _bookmarkDao;
      }
    }
  }

  /**
   * Same lazy pattern. The HistoryDao returned here is a HistoryRecordsDaoImpl, cached in
   * _historyRecordsDao.
   */
  @Override
  public HistoryDao historyDao() {
    if (_historyRecordsDao != null) {
      return _historyRecordsDao;
    } else {
      synchronized(this) {
        // Two threads that both saw null above run this check one after the other, so only the
        // first builds a HistoryRecordsDaoImpl.
        if(_historyRecordsDao == null) {
          _historyRecordsDao = new HistoryRecordsDaoImpl(this);
        }
        return _historyRecordsDao;
      }
    }
  }

  /**
   * NavigationDao_Impl is built at most once per database object and then shared by all callers.
   */
  @Override
  public NavigationDao navigationDao() {
    if (_navigationDao != null) {
      return _navigationDao;
    } else {
      synchronized(this) {
        if(_navigationDao == null) {
          _navigationDao = new NavigationDao_Impl(this);
        }
        return _navigationDao;
      }
    }
  }

  /**
   * Returns the cached DownloadDao. clearAllTables deletes rows but leaves this cached instance in
   * place.
   */
  @Override
  public DownloadDao downloadDao() {
    if (_downloadFileDao != null) {
      return _downloadFileDao;
    } else {
      synchronized(this) {
        if(_downloadFileDao == null) {
          _downloadFileDao = new DownloadFileDaoImpl(this);
        }
        return _downloadFileDao;
      }
    }
  }

  /**
   * The field is typed as the IconDao interface; the object built here is an IconDaoImpl.
   */
  @Override
  public IconDao iconDao() {
    if (_iconListBeanDao != null) {
      return _iconListBeanDao;
    } else {
      synchronized(this) {
        if(_iconListBeanDao == null) {
          _iconListBeanDao = new IconDaoImpl(this);
        }
        return _iconListBeanDao;
      }
    }
  }

  /**
   * Same lazy creation; the NovelHistoryDao_Impl lives as long as this database object, since
   * nothing here clears the field.
   */
  @Override
  public NovelHistoryDao novelHistoryDao() {
    if (_novelHistoryDao != null) {
      return _novelHistoryDao;
    } else {
      synchronized(this) {
        if(_novelHistoryDao == null) {
          _novelHistoryDao = new NovelHistoryDao_Impl(this);
        }
        return _novelHistoryDao;
      }
    }
  }

  /**
   * Builds NovelLockDao_Impl on first use. Its table accepts one row per book-and-chapter pair
   * because of the unique index.
   */
  @Override
  public NovelLockDao novelLockDao() {
    if (_novelLockDao != null) {
      return _novelLockDao;
    } else {
      synchronized(this) {
        if(_novelLockDao == null) {
          _novelLockDao = new NovelLockDao_Impl(this);
        }
        return _novelLockDao;
      }
    }
  }

  /**
   * Builds NovelReadDao_Impl on first use. Its table accepts at most one row per read_book_id.
   */
  @Override
  public NovelReadDao novelReadDao() {
    if (_novelReadDao != null) {
      return _novelReadDao;
    } else {
      synchronized(this) {
        if(_novelReadDao == null) {
          _novelReadDao = new NovelReadDao_Impl(this);
        }
        return _novelReadDao;
      }
    }
  }

  /**
   * Builds NewsReadDao_Impl on first use. Its table accepts at most one row per news_id.
   */
  @Override
  public NewsReadDao newsReadDao() {
    if (_newsReadDao != null) {
      return _newsReadDao;
    } else {
      synchronized(this) {
        if(_newsReadDao == null) {
          _newsReadDao = new NewsReadDao_Impl(this);
        }
        return _newsReadDao;
      }
    }
  }

  /**
   * Builds NewsInfoDao_Impl on first use, for the newsinfo table keyed by news_id.
   */
  @Override
  public NewsInfoDao newsInfoDao() {
    if (_newsInfoDao != null) {
      return _newsInfoDao;
    } else {
      synchronized(this) {
        if(_newsInfoDao == null) {
          _newsInfoDao = new NewsInfoDao_Impl(this);
        }
        return _newsInfoDao;
      }
    }
  }

  /**
   * Builds NewsCategoryDao_Impl on first use, for the newscategory table keyed by category_id.
   */
  @Override
  public NewsCategoryDao newsCategoryDao() {
    if (_newsCategoryDao != null) {
      return _newsCategoryDao;
    } else {
      synchronized(this) {
        if(_newsCategoryDao == null) {
          _newsCategoryDao = new NewsCategoryDao_Impl(this);
        }
        return _newsCategoryDao;
      }
    }
  }
}
