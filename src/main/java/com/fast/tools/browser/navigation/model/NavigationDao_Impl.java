/*
 * Stores and reads NavigationBean rows in the SQLite table navigation through Room, scoping most
 * operations by a uin value. The constructor builds reusable statement helpers once: an
 * insert-or-replace adapter that binds all 21 columns, three shared update and delete statements,
 * and a delete adapter keyed on id plus uin. Each write method binds its parameters, runs inside a
 * transaction that is marked successful only after the statement finishes, then ends the
 * transaction and, for shared statements, releases the statement. Read methods bind into a pooled
 * RoomSQLiteQuery and walk the cursor, mapping each row field by field into a new NavigationBean.
 * They close the cursor and release the query in finally blocks.
 */
package com.fast.tools.browser.navigation.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NavigationDao against one RoomDatabase. Every helper field is final and assigned in
 * the constructor, so an instance is fully ready once constructed and keeps no other mutable state
 * of its own.
 */
public final class NavigationDao_Impl implements NavigationDao {
  /**
   * Database every method runs against; it owns the transactions and supplies the connection used
   * by the adapters and shared statements below.
   */
  public final RoomDatabase __db;

  /**
   * Writes a whole NavigationBean with INSERT OR REPLACE; both the single insert and the list
   * insert go through it.
   */
  public final EntityInsertionAdapter<NavigationBean> __insertionAdapterOfNavigationBean;

  /**
   * Reused UPDATE that changes only the status column of rows matched by both id and uin.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateNavigationStatusById;

  /**
   * Reused DELETE for one id within one uin.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteNavigationById;

  /**
   * Reused DELETE that clears every row carrying the given uin, whatever its id.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteNavigationByUin;

  /**
   * Deletes by entity but reads only id and uin from the bean, so the other fields of the passed
   * bean play no part in which row is removed.
   */
  public final EntityDeletionOrUpdateAdapter<NavigationBean> __deletionAdapterOfNavigationBean;

  /**
   * The helpers take their SQL from createQuery and compile it against this database when first
   * needed, so building them here runs no SQL yet.
   */
  public NavigationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNavigationBean = new EntityInsertionAdapter<NavigationBean>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing one on a key or unique constraint
        // makes SQLite remove the old row and store this one, so saving a bean whose key already
        // exists overwrites it instead of failing. The column order here fixes the placeholder
        // numbers used in bind below.
        return "INSERT OR REPLACE INTO `navigation` (`id`,`icon_url`,`name`,`url`,`desc`,`type`,`numberId`,`comefrom`,`status`,`userAddUrl`,`userLocalIconPath`,`userAddIconLink`,`userIconType`,`userFirstAddName`,`backgroundUnmber`,`uin`,`isHasUpload`,`isNeedUpload`,`delete_flag`,`sync_status`,`new_index`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavigationBean value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getIcon_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIcon_url());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDesc());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        stmt.bindLong(7, value.getNumberId());
        if (value.getComefrom() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getComefrom());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStatus());
        }
        if (value.getUserAddUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserAddUrl());
        }
        if (value.getUserLocalIconPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserLocalIconPath());
        }
        if (value.getUserAddIconLink() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getUserAddIconLink());
        }
        if (value.getUserIconType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUserIconType());
        }
        if (value.getUserFirstAddName() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserFirstAddName());
        }
        // backgroundUnmber and uin fill placeholders 15 and 16 as integers; uin is bound as a long
        // so its full range is kept.
        stmt.bindLong(15, value.getBackgroundUnmber());
        stmt.bindLong(16, value.getUin());
        // SQLite has no boolean type, so the two flags are stored as 1 for true and 0 for false;
        // for example isHasUpload true and isNeedUpload false bind 1 at 17 and 0 at 18.
        final int _tmp;
        _tmp = value.isHasUpload() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isNeedUpload() ? 1 : 0;
        stmt.bindLong(18, _tmp_1);
        // delete_flag at 19 is stored as an integer, while sync_status at 20 is text and may be
        // NULL.
        stmt.bindLong(19, value.getDelete_flag());
        if (value.getSync_status() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getSync_status());
        }
        // new_index fills the last placeholder, 21; the number of ? marks in createQuery must stay
        // equal to the highest index bound here, or the insert fails.
        stmt.bindLong(21, value.getNew_index());
      }
    };
    // Placeholders are numbered in the order they appear in the SQL: status is 1, id is 2, uin is
    // 3, which is the order the update method binds them.
    this.__preparedStmtOfUpdateNavigationStatusById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update navigation set status = (?) where id = (?) and uin= (?)";
        return _query;
      }
    };
    // Placeholders are id then uin; both must match for a row to be deleted.
    this.__preparedStmtOfDeleteNavigationById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from navigation where id= (?) and uin= (?)";
        return _query;
      }
    };
    // Single placeholder for uin and no id filter, so one call can remove many rows.
    this.__preparedStmtOfDeleteNavigationByUin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from navigation where uin= (?)";
        return _query;
      }
    };
    // Matches a row only when both id and uin equal the bean's values; a bean with the same id but
    // another uin leaves this row in place.
    this.__deletionAdapterOfNavigationBean = new EntityDeletionOrUpdateAdapter<NavigationBean>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `navigation` WHERE `id` = ? AND `uin` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NavigationBean value) {
        // A null id binds NULL, and id = NULL is never true in SQL, so such a bean deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getUin());
      }
    };
  }

  @Override
  public long insert(final NavigationBean nav) {
    // Throws if called from within a suspending Room transaction; every blocking method here makes
    // this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because of OR REPLACE a key clash overwrites instead of failing, so a row id comes back
      // even when an older row was removed to make room.
      long _result = __insertionAdapterOfNavigationBean.insertAndReturnId(nav);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateNavigationStatusById(final String status, final String id, final long uin) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the shared compiled statement when it is free and a fresh one when
    // another caller holds it, so concurrent calls do not overwrite each other's bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNavigationStatusById.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uin);
    // The transaction opens after binding; binding touches no rows, so only executeUpdateDelete
    // needs to run inside it.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction in finally, so the statement goes back for reuse even when
      // the update throws; without this the shared statement would stay marked busy and each later
      // call would compile a new one.
      __preparedStmtOfUpdateNavigationStatusById.release(_stmt);
    }
  }

  @Override
  public void insertNavigationList(final List<NavigationBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNavigationBean.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNavigationById(final int id, final long uin) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute, release pattern as the status update, with two placeholders
    // instead of three.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNavigationById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNavigationById.release(_stmt);
    }
  }

  @Override
  public void deleteNavigationByUin(final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNavigationByUin.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally like the other shared statements, so a failing delete cannot keep it
      // locked.
      __preparedStmtOfDeleteNavigationByUin.release(_stmt);
    }
  }

  @Override
  public void deleteNavigation(final NavigationBean nav) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNavigationBean.handle(nav);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNavigationList(final List<NavigationBean> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNavigationBean.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int queryNavigationCount(final long uin) {
    final String _sql = "select count(id) from navigation where uin= (?)";
    // The second argument is the number of parameters and must equal the ? count in the SQL; the
    // query object comes from Room's shared pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    __db.assertNotSuspendingTransaction();
    // No transaction is opened for reads. The false flag tells DBUtil not to copy the cursor into
    // memory, so it stays tied to the database until closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count query yields one row, so moveToFirst normally succeeds; the fallback of 0 covers
      // an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, and the finally block makes
      // both happen even when reading throws; _statement must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int queryNavigationByIdCount(final String id, final long uin) {
    final String _sql = "select count(id) from navigation where uin= (?) and id= (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NavigationBean> testQueryAll() {
    final String _sql = "select * from navigation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws here
      // rather than per row, and looking up by name keeps the mapping right whatever order select
      // * returns the columns in.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "numberId");
      final int _cursorIndexOfComefrom = CursorUtil.getColumnIndexOrThrow(_cursor, "comefrom");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserAddUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddUrl");
      final int _cursorIndexOfUserLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocalIconPath");
      final int _cursorIndexOfUserAddIconLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddIconLink");
      final int _cursorIndexOfUserIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "userIconType");
      final int _cursorIndexOfUserFirstAddName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFirstAddName");
      final int _cursorIndexOfBackgroundUnmber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUnmber");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfNewIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "new_index");
      // Presizing with getCount avoids regrowing the list; an empty table gives an empty list, not
      // null.
      final List<NavigationBean> _result = new ArrayList<NavigationBean>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row.
      while (_cursor.moveToNext()) {
        final NavigationBean _item;
        _item = new NavigationBean();
        final String _tmpId;
        // getString yields null for an SQL NULL, so any text field of the bean can come back null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpNumberId;
        _tmpNumberId = _cursor.getInt(_cursorIndexOfNumberId);
        _item.setNumberId(_tmpNumberId);
        final String _tmpComefrom;
        _tmpComefrom = _cursor.getString(_cursorIndexOfComefrom);
        _item.setComefrom(_tmpComefrom);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpUserAddUrl;
        _tmpUserAddUrl = _cursor.getString(_cursorIndexOfUserAddUrl);
        _item.setUserAddUrl(_tmpUserAddUrl);
        final String _tmpUserLocalIconPath;
        _tmpUserLocalIconPath = _cursor.getString(_cursorIndexOfUserLocalIconPath);
        _item.setUserLocalIconPath(_tmpUserLocalIconPath);
        final String _tmpUserAddIconLink;
        _tmpUserAddIconLink = _cursor.getString(_cursorIndexOfUserAddIconLink);
        _item.setUserAddIconLink(_tmpUserAddIconLink);
        final String _tmpUserIconType;
        _tmpUserIconType = _cursor.getString(_cursorIndexOfUserIconType);
        _item.setUserIconType(_tmpUserIconType);
        final String _tmpUserFirstAddName;
        _tmpUserFirstAddName = _cursor.getString(_cursorIndexOfUserFirstAddName);
        _item.setUserFirstAddName(_tmpUserFirstAddName);
        final int _tmpBackgroundUnmber;
        _tmpBackgroundUnmber = _cursor.getInt(_cursorIndexOfBackgroundUnmber);
        _item.setBackgroundUnmber(_tmpBackgroundUnmber);
        final long _tmpUin;
        // uin is read with getLong, the same width it was bound with, so large values survive the
        // round trip; the other numeric columns are read with getInt.
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        // Reverses the 0/1 encoding used on insert: any nonzero value reads as true, so 1 or 2
        // give true and only 0 gives false.
        final boolean _tmpIsHasUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_1 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final int _tmpDelete_flag;
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final String _tmpSync_status;
        _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        _item.setSync_status(_tmpSync_status);
        final int _tmpNew_index;
        _tmpNew_index = _cursor.getInt(_cursorIndexOfNewIndex);
        _item.setNew_index(_tmpNew_index);
        // Each row becomes a fresh bean, so changing one returned item does not affect another.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NavigationBean> queryAllNavigation(final long uin, final long uinShared) {
    final String _sql = "select * from navigation where uin= (?) or uin= (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uinShared);
    __db.assertNotSuspendingTransaction();
    // Uses the same uncopied cursor read as the other queries, with two uin parameters bound in
    // order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "numberId");
      final int _cursorIndexOfComefrom = CursorUtil.getColumnIndexOrThrow(_cursor, "comefrom");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserAddUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddUrl");
      final int _cursorIndexOfUserLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocalIconPath");
      final int _cursorIndexOfUserAddIconLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddIconLink");
      final int _cursorIndexOfUserIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "userIconType");
      final int _cursorIndexOfUserFirstAddName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFirstAddName");
      final int _cursorIndexOfBackgroundUnmber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUnmber");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfNewIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "new_index");
      // The list is sized from the combined row count of both uins.
      final List<NavigationBean> _result = new ArrayList<NavigationBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NavigationBean _item;
        _item = new NavigationBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpNumberId;
        _tmpNumberId = _cursor.getInt(_cursorIndexOfNumberId);
        _item.setNumberId(_tmpNumberId);
        final String _tmpComefrom;
        _tmpComefrom = _cursor.getString(_cursorIndexOfComefrom);
        _item.setComefrom(_tmpComefrom);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpUserAddUrl;
        _tmpUserAddUrl = _cursor.getString(_cursorIndexOfUserAddUrl);
        _item.setUserAddUrl(_tmpUserAddUrl);
        final String _tmpUserLocalIconPath;
        _tmpUserLocalIconPath = _cursor.getString(_cursorIndexOfUserLocalIconPath);
        _item.setUserLocalIconPath(_tmpUserLocalIconPath);
        final String _tmpUserAddIconLink;
        _tmpUserAddIconLink = _cursor.getString(_cursorIndexOfUserAddIconLink);
        _item.setUserAddIconLink(_tmpUserAddIconLink);
        final String _tmpUserIconType;
        _tmpUserIconType = _cursor.getString(_cursorIndexOfUserIconType);
        _item.setUserIconType(_tmpUserIconType);
        final String _tmpUserFirstAddName;
        _tmpUserFirstAddName = _cursor.getString(_cursorIndexOfUserFirstAddName);
        _item.setUserFirstAddName(_tmpUserFirstAddName);
        final int _tmpBackgroundUnmber;
        _tmpBackgroundUnmber = _cursor.getInt(_cursorIndexOfBackgroundUnmber);
        _item.setBackgroundUnmber(_tmpBackgroundUnmber);
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final boolean _tmpIsHasUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHasUpload);
        // The flag is decoded the same way as in the full-table read: any nonzero stored value
        // becomes true.
        _tmpIsHasUpload = _tmp != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_1 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final int _tmpDelete_flag;
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final String _tmpSync_status;
        _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        _item.setSync_status(_tmpSync_status);
        final int _tmpNew_index;
        _tmpNew_index = _cursor.getInt(_cursorIndexOfNewIndex);
        _item.setNew_index(_tmpNew_index);
        _result.add(_item);
      }
      // Rows from the two uins come back mixed in one list; the uin field on each bean tells them
      // apart.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NavigationBean> queryAllNavigationByuin(final long uin) {
    final String _sql = "select * from navigation where uin= (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "numberId");
      final int _cursorIndexOfComefrom = CursorUtil.getColumnIndexOrThrow(_cursor, "comefrom");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserAddUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddUrl");
      final int _cursorIndexOfUserLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocalIconPath");
      final int _cursorIndexOfUserAddIconLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddIconLink");
      final int _cursorIndexOfUserIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "userIconType");
      final int _cursorIndexOfUserFirstAddName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFirstAddName");
      final int _cursorIndexOfBackgroundUnmber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUnmber");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfNewIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "new_index");
      // Sized from this uin's row count only.
      final List<NavigationBean> _result = new ArrayList<NavigationBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NavigationBean _item;
        _item = new NavigationBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpNumberId;
        _tmpNumberId = _cursor.getInt(_cursorIndexOfNumberId);
        _item.setNumberId(_tmpNumberId);
        final String _tmpComefrom;
        _tmpComefrom = _cursor.getString(_cursorIndexOfComefrom);
        _item.setComefrom(_tmpComefrom);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpUserAddUrl;
        _tmpUserAddUrl = _cursor.getString(_cursorIndexOfUserAddUrl);
        _item.setUserAddUrl(_tmpUserAddUrl);
        final String _tmpUserLocalIconPath;
        _tmpUserLocalIconPath = _cursor.getString(_cursorIndexOfUserLocalIconPath);
        _item.setUserLocalIconPath(_tmpUserLocalIconPath);
        final String _tmpUserAddIconLink;
        _tmpUserAddIconLink = _cursor.getString(_cursorIndexOfUserAddIconLink);
        _item.setUserAddIconLink(_tmpUserAddIconLink);
        final String _tmpUserIconType;
        _tmpUserIconType = _cursor.getString(_cursorIndexOfUserIconType);
        _item.setUserIconType(_tmpUserIconType);
        final String _tmpUserFirstAddName;
        _tmpUserFirstAddName = _cursor.getString(_cursorIndexOfUserFirstAddName);
        _item.setUserFirstAddName(_tmpUserFirstAddName);
        final int _tmpBackgroundUnmber;
        _tmpBackgroundUnmber = _cursor.getInt(_cursorIndexOfBackgroundUnmber);
        _item.setBackgroundUnmber(_tmpBackgroundUnmber);
        final long _tmpUin;
        // The stored uin always equals the argument here, because the WHERE clause filters on it.
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final boolean _tmpIsHasUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_1 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final int _tmpDelete_flag;
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final String _tmpSync_status;
        _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        _item.setSync_status(_tmpSync_status);
        final int _tmpNew_index;
        _tmpNew_index = _cursor.getInt(_cursorIndexOfNewIndex);
        _item.setNew_index(_tmpNew_index);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NavigationBean> queryNavigationByUrlAndName(final String url, final String name,
      final long uin) {
    final String _sql = "select * from navigation where uin= (?) and url= (?) and name= (?)";
    // Three parameters: uin at 1, url at 2, name at 3, matching the order in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 3;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNumberId = CursorUtil.getColumnIndexOrThrow(_cursor, "numberId");
      final int _cursorIndexOfComefrom = CursorUtil.getColumnIndexOrThrow(_cursor, "comefrom");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfUserAddUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddUrl");
      final int _cursorIndexOfUserLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "userLocalIconPath");
      final int _cursorIndexOfUserAddIconLink = CursorUtil.getColumnIndexOrThrow(_cursor, "userAddIconLink");
      final int _cursorIndexOfUserIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "userIconType");
      final int _cursorIndexOfUserFirstAddName = CursorUtil.getColumnIndexOrThrow(_cursor, "userFirstAddName");
      final int _cursorIndexOfBackgroundUnmber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundUnmber");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_status");
      final int _cursorIndexOfNewIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "new_index");
      // Matching is exact on url and name, so the list can hold more than one row when several
      // rows under the uin share the same pair.
      final List<NavigationBean> _result = new ArrayList<NavigationBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final NavigationBean _item;
        _item = new NavigationBean();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final int _tmpNumberId;
        _tmpNumberId = _cursor.getInt(_cursorIndexOfNumberId);
        _item.setNumberId(_tmpNumberId);
        final String _tmpComefrom;
        _tmpComefrom = _cursor.getString(_cursorIndexOfComefrom);
        _item.setComefrom(_tmpComefrom);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        _item.setStatus(_tmpStatus);
        final String _tmpUserAddUrl;
        _tmpUserAddUrl = _cursor.getString(_cursorIndexOfUserAddUrl);
        _item.setUserAddUrl(_tmpUserAddUrl);
        final String _tmpUserLocalIconPath;
        _tmpUserLocalIconPath = _cursor.getString(_cursorIndexOfUserLocalIconPath);
        _item.setUserLocalIconPath(_tmpUserLocalIconPath);
        final String _tmpUserAddIconLink;
        _tmpUserAddIconLink = _cursor.getString(_cursorIndexOfUserAddIconLink);
        _item.setUserAddIconLink(_tmpUserAddIconLink);
        final String _tmpUserIconType;
        _tmpUserIconType = _cursor.getString(_cursorIndexOfUserIconType);
        _item.setUserIconType(_tmpUserIconType);
        final String _tmpUserFirstAddName;
        _tmpUserFirstAddName = _cursor.getString(_cursorIndexOfUserFirstAddName);
        _item.setUserFirstAddName(_tmpUserFirstAddName);
        final int _tmpBackgroundUnmber;
        _tmpBackgroundUnmber = _cursor.getInt(_cursorIndexOfBackgroundUnmber);
        _item.setBackgroundUnmber(_tmpBackgroundUnmber);
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final boolean _tmpIsHasUpload;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_1 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final int _tmpDelete_flag;
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final String _tmpSync_status;
        _tmpSync_status = _cursor.getString(_cursorIndexOfSyncStatus);
        _item.setSync_status(_tmpSync_status);
        final int _tmpNew_index;
        _tmpNew_index = _cursor.getInt(_cursorIndexOfNewIndex);
        _item.setNew_index(_tmpNew_index);
        // Each matched row is added in cursor order; callers get an empty list rather than null
        // when nothing matches.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed here on every path, including when column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
