/*
 * Builds FileDb's SQLite helper by hand for six tables: it creates them on a fresh file, drops
 * them on a destructive migration, and checks on every open that each table in the file matches
 * the schema written here. The CREATE statements, the validation maps, the invalidation tracker's
 * table list and clearAllTables all name the same six tables, so a table or column change must be
 * made in every one of them. The DAOs are built lazily, once per database instance, and share this
 * object for their queries.
 */
package com.fast.tools.filelib.module.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.database.dao.AggregationGarbageDao;
import app.database.dao.AggregationGarbageDao2;
import app.database.dao.AggregationWhitelistDao;
import app.database.dao.AggregationWhitelistDao2;
import app.database.dao.MultiLanguageConfigDao;
import app.database.dao.MultiLanguageConfigDao2;
import app.database.dao.TrashWhiteListDao;
import app.database.dao.TrashWhiteListDao2;
import app.db.cache.FileDao;
import app.db.cache.MediaDaoImpl;

/**
 * Room implementation of FileDb ("filesys.db", version 4), written by hand like BrowserDB_Impl.
 * Room loads it by name. The tables keep the entities' old class names (MsEntity,
 * AggregationGarbageModel, ...), and their columns are the ones the hand-written DAOs use, some of
 * them crossed against the field names (see AggregationGarbage, TrashWhiteListEntry).
 */
public final class FileDb_Impl extends FileDb {
  /**
   * Each DAO field is volatile so that its getter can return an already built DAO without locking;
   * only a first call takes the lock on this and builds the DAO, and at most one is ever built.
   */
  private volatile AggregationGarbageDao _aggregationGarbageDao;

  private volatile AggregationWhitelistDao _aggregationWhitelistDao;

  private volatile FileDao _fileDao;

  private volatile MultiLanguageConfigDao _multiLanguageConfigDao;

  private volatile TrashWhiteListDao _trashWhiteListDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 4. The identity hash is passed twice and must also equal the one written into
    // room_master_table, or Room rejects the file when it opens it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // mediaId is nullable yet has a unique index; SQLite lets several rows hold NULL there but
        // rejects two rows with the same media id. id is assigned by AUTOINCREMENT when an insert
        // leaves it out.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MsEntity` (`mediaId` INTEGER, `displayName` TEXT NOT NULL, `dateModifiedInSeconds` INTEGER NOT NULL, `data` TEXT NOT NULL, `size` INTEGER NOT NULL, `ext` TEXT NOT NULL, `category` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MsEntity_mediaId` ON `MsEntity` (`mediaId`)");
        // One row per (packageName, lang) pair; inserting the same pair again violates the unique
        // index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackageLanguage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT, `lang` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PackageLanguage_packageName_lang` ON `PackageLanguage` (`packageName`, `lang`)");
        // id here has no NOT NULL, unlike the other tables, and the validation below expects
        // exactly that (notNull false). (path, type) is unique, so one path can appear once for
        // each type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AggregationGarbageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cacheType` TEXT, `cacheTypeName` TEXT, `path` TEXT, `pkgNameOrType` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AggregationGarbageModel_path_type` ON `AggregationGarbageModel` (`path`, `type`)");
        // No index is created for this table or for the next two, and their validation expects
        // none.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TrashWhiteListInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `packageName` TEXT, `name` TEXT, `cacheType` TEXT, `trashType` INTEGER NOT NULL, `timestamp` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MultiLanguageConfig` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `language` TEXT, `key` TEXT, `value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AggregationWhitelistModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `path` TEXT, `type` INTEGER NOT NULL)");
        // Room reads the identity hash back from this table on later opens and compares it with
        // the hash passed to RoomOpenHelper.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Must equal the first hash handed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f16abc6b96fc5674b4fd8d35a986c6d2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room calls this during a destructive migration and then createAllTables, so every row in
        // all six tables is lost.
        _db.execSQL("DROP TABLE IF EXISTS `MsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PackageLanguage`");
        _db.execSQL("DROP TABLE IF EXISTS `AggregationGarbageModel`");
        _db.execSQL("DROP TABLE IF EXISTS `TrashWhiteListInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `MultiLanguageConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `AggregationWhitelistModel`");
        // The registered callbacks are told after the drop, while the tables are still absent.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a newly created file, so callbacks can already write into
        // the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialized, because the
        // tracker uses this database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Neither migration hook does anything, so a migration step is only the SQL the migration
      // itself runs.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table in the file with the schema above; a difference fails the open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, SQL type, notNull, primary key position (0 means not part of
        // the key), default value and origin. For example, mediaId is nullable, so it is passed
        // false; id is the only key column, so it is passed 1.
        final HashMap<String, TableInfo.Column> _columnsMsEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsMsEntity.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsEntity.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsEntity.put("dateModifiedInSeconds", new TableInfo.Column("dateModifiedInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsEntity.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsEntity.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsEntity.put("ext", new TableInfo.Column("ext", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsEntity.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesMsEntity = new HashSet<TableInfo.Index>(1);
        _indicesMsEntity.add(new TableInfo.Index("index_MsEntity_mediaId", true, Arrays.asList("mediaId")));
        // The label names the table and its entity class in a failure message. Checking stops at
        // the first table that does not match, so only that table is reported.
        final RoomOpenHelper.ValidationResult _msEntity = check(_db, new TableInfo("MsEntity", _columnsMsEntity, new HashSet<TableInfo.ForeignKey>(0), _indicesMsEntity), "MsEntity(app.database.dao.MediaItem)");
        if (!_msEntity.isValid) {
          return _msEntity;
        }
        final HashMap<String, TableInfo.Column> _columnsPackageLanguage = new HashMap<String, TableInfo.Column>(3);
        _columnsPackageLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageLanguage.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageLanguage.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesPackageLanguage = new HashSet<TableInfo.Index>(1);
        _indicesPackageLanguage.add(new TableInfo.Index("index_PackageLanguage_packageName_lang", true, Arrays.asList("packageName", "lang")));
        final RoomOpenHelper.ValidationResult _packageLanguage = check(_db, new TableInfo("PackageLanguage", _columnsPackageLanguage, new HashSet<TableInfo.ForeignKey>(0), _indicesPackageLanguage), "PackageLanguage(app.database.dao.PackageLanguage)");
        if (!_packageLanguage.isValid) {
          return _packageLanguage;
        }
        final HashMap<String, TableInfo.Column> _columnsGarbage = new HashMap<String, TableInfo.Column>(6);
        // Kept false to match the AggregationGarbageModel CREATE statement, which leaves id
        // nullable.
        _columnsGarbage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarbage.put("cacheType", new TableInfo.Column("cacheType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarbage.put("cacheTypeName", new TableInfo.Column("cacheTypeName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarbage.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarbage.put("pkgNameOrType", new TableInfo.Column("pkgNameOrType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGarbage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesGarbage = new HashSet<TableInfo.Index>(1);
        _indicesGarbage.add(new TableInfo.Index("index_AggregationGarbageModel_path_type", true, Arrays.asList("path", "type")));
        final RoomOpenHelper.ValidationResult _garbage = check(_db, new TableInfo("AggregationGarbageModel", _columnsGarbage, new HashSet<TableInfo.ForeignKey>(0), _indicesGarbage), "AggregationGarbageModel(app.database.dao.AggregationGarbage)");
        if (!_garbage.isValid) {
          return _garbage;
        }
        final HashMap<String, TableInfo.Column> _columnsTrash = new HashMap<String, TableInfo.Column>(7);
        _columnsTrash.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrash.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrash.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrash.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrash.put("cacheType", new TableInfo.Column("cacheType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrash.put("trashType", new TableInfo.Column("trashType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrash.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty index set is expected, so an index added to this table in the file would make
        // the open fail.
        final RoomOpenHelper.ValidationResult _trash = check(_db, new TableInfo("TrashWhiteListInfo", _columnsTrash, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "TrashWhiteListInfo(app.database.dao.TrashWhiteListEntry)");
        if (!_trash.isValid) {
          return _trash;
        }
        final HashMap<String, TableInfo.Column> _columnsLanguage = new HashMap<String, TableInfo.Column>(4);
        _columnsLanguage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLanguage.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final RoomOpenHelper.ValidationResult _language = check(_db, new TableInfo("MultiLanguageConfig", _columnsLanguage, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "MultiLanguageConfig(app.database.dao.MultiLanguageConfig)");
        if (!_language.isValid) {
          return _language;
        }
        final HashMap<String, TableInfo.Column> _columnsWhitelist = new HashMap<String, TableInfo.Column>(3);
        _columnsWhitelist.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhitelist.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The last table's result is returned as it is, whether valid or not.
        return check(_db, new TableInfo("AggregationWhitelistModel", _columnsWhitelist, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0)), "AggregationWhitelistModel(app.database.dao.AggregationWhitelist)");
      }
    }, "f16abc6b96fc5674b4fd8d35a986c6d2", "f16abc6b96fc5674b4fd8d35a986c6d2");
    // The helper gets the database name and the Room callback above from the configuration; the
    // factory in the configuration then builds it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  // Reads the table as it is in the file and compares it with the expected one.
  private static RoomOpenHelper.ValidationResult check(SupportSQLiteDatabase _db, TableInfo _info, String _label) {
    // Reads the table's columns, indices and foreign keys from the file. A missing table reads as
    // empty and so never equals a table defined here.
    final TableInfo _existing = TableInfo.read(_db, _info.name);
    if (!_info.equals(_existing)) {
      return new RoomOpenHelper.ValidationResult(false, _label + ".\n"
              + " Expected:\n" + _info + "\n"
              + " Found:\n" + _existing);
    }
    return new RoomOpenHelper.ValidationResult(true, null);
  }

  /**
   * The six names must match the tables that DAO queries touch, or observers of a table are not
   * told when it changes. The shadow-table and view maps are empty because the schema has no FTS
   * tables and no views.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MsEntity","PackageLanguage","AggregationGarbageModel","TrashWhiteListInfo","MultiLanguageConfig","AggregationWhitelistModel");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws on the main thread unless main-thread queries are allowed.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six DELETEs share one transaction, so a failure part way through leaves every table as
      // it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MsEntity`");
      _db.execSQL("DELETE FROM `PackageLanguage`");
      _db.execSQL("DELETE FROM `AggregationGarbageModel`");
      _db.execSQL("DELETE FROM `TrashWhiteListInfo`");
      _db.execSQL("DELETE FROM `MultiLanguageConfig`");
      _db.execSQL("DELETE FROM `AggregationWhitelistModel`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded: the full WAL checkpoint writes pages back to
      // the main file before VACUUM shrinks it.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AggregationGarbageDao aggregationGarbageDao() {
    // Fast path without a lock. The second null check inside the lock stops two threads that both
    // saw null from building two DAOs.
    if (_aggregationGarbageDao != null) {
      return _aggregationGarbageDao;
    } else {
      synchronized(this) {
        if(_aggregationGarbageDao == null) {
          _aggregationGarbageDao = new AggregationGarbageDao2(this);
        }
        return _aggregationGarbageDao;
      }
    }
  }

  @Override
  public AggregationWhitelistDao aggregationWhitelistDao() {
    // Same lazy pattern as aggregationGarbageDao, giving an AggregationWhitelistDao2 bound to this
    // database.
    if (_aggregationWhitelistDao != null) {
      return _aggregationWhitelistDao;
    } else {
      synchronized(this) {
        if(_aggregationWhitelistDao == null) {
          _aggregationWhitelistDao = new AggregationWhitelistDao2(this);
        }
        return _aggregationWhitelistDao;
      }
    }
  }

  @Override
  public FileDao mediaDao() {
    // Returns a MediaDaoImpl, held as a FileDao, built once under the same lock.
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new MediaDaoImpl(this);
        }
        return _fileDao;
      }
    }
  }

  @Override
  public MultiLanguageConfigDao multiLanguageConfigDao() {
    // Same lazy pattern, giving a MultiLanguageConfigDao2.
    if (_multiLanguageConfigDao != null) {
      return _multiLanguageConfigDao;
    } else {
      synchronized(this) {
        if(_multiLanguageConfigDao == null) {
          _multiLanguageConfigDao = new MultiLanguageConfigDao2(this);
        }
        return _multiLanguageConfigDao;
      }
    }
  }

  @Override
  public TrashWhiteListDao trashWhiteListDao() {
    // Same lazy pattern, giving a TrashWhiteListDao2.
    if (_trashWhiteListDao != null) {
      return _trashWhiteListDao;
    } else {
      synchronized(this) {
        if(_trashWhiteListDao == null) {
          _trashWhiteListDao = new TrashWhiteListDao2(this);
        }
        return _trashWhiteListDao;
      }
    }
  }
}
