/*
 * Records read entries per book in the novelread table, each with an uploaded state, and reads
 * them back. Inserts run a shared INSERT OR REPLACE adapter inside a transaction. queryReadStatus
 * and queryReadCount look up rows by read_book_id, and queryNotuploadedReads lists rows with
 * uploaded 0. resetUpload sets every uploaded value of 2 back to 0, so the next
 * queryNotuploadedReads returns those rows too.
 */
package com.fast.tools.browser.data.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NovelReadDao_Impl implements NovelReadDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NovelReadBean> __insertionAdapterOfNovelReadBean;

  // Compiled once and handed out by acquire whenever it is free, so each resetUpload call reuses
  // the same statement.
  public final SharedSQLiteStatement __preparedStmtOfResetUpload;

  public NovelReadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNovelReadBean = new EntityInsertionAdapter<NovelReadBean>(__db) {
      @Override
      public String createQuery() {
        // As in the lock table, an id of 0 is sent as NULL, so such a bean is added as a new row.
        // A nonzero id is kept and can replace an existing row.
        return "INSERT OR REPLACE INTO `novelread` (`id`,`read_book_id`,`uploaded`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelReadBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRead_book_id());
        stmt.bindLong(3, value.getUploaded());
      }
    };
    this.__preparedStmtOfResetUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update novelread set uploaded = 0 where uploaded = 2";
        return _query;
      }
    };
  }

  @Override
  public long insert(NovelReadBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned rowid is how a caller that passed id 0 learns the key of the new row.
      final long _result = __insertionAdapterOfNovelReadBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NovelReadBean> queryNotuploadedReads() {
    // Rows with uploaded 2 are left out here until resetUpload moves them back to 0.
    final String _sql = "select * from novelread where uploaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReadBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "read_book_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final List<NovelReadBean> _result = new ArrayList<NovelReadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NovelReadBean _item;
        _item = new NovelReadBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRead_book_id;
        _tmpRead_book_id = _cursor.getLong(_cursorIndexOfReadBookId);
        _item.setRead_book_id(_tmpRead_book_id);
        final int _tmpUploaded;
        _tmpUploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.setUploaded(_tmpUploaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long queryReadCount(long book_id) {
    // count(*) always returns exactly one row, so when no rows match the count itself is 0. The
    // else branch only covers a cursor with no rows at all.
    final String _sql = "select count(*) from novelread where read_book_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, book_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the only column in the result, so it is read by position instead of by name.
        _result = _cursor.getLong(0);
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
  public List<NovelReadBean> queryReadStatus(long book_id) {
    // Uses the same filter as queryReadCount but returns the rows themselves. The size of the list
    // equals that count, and the list is empty when the book has no rows.
    final String _sql = "select * from novelread where read_book_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, book_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReadBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "read_book_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final List<NovelReadBean> _result = new ArrayList<NovelReadBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NovelReadBean _item;
        _item = new NovelReadBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpRead_book_id;
        _tmpRead_book_id = _cursor.getLong(_cursorIndexOfReadBookId);
        _item.setRead_book_id(_tmpRead_book_id);
        final int _tmpUploaded;
        _tmpUploaded = _cursor.getInt(_cursorIndexOfUploaded);
        _item.setUploaded(_tmpUploaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void resetUpload() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in the finally block, so
    // the shared statement is returned even if the update fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUpload.acquire();
    __db.beginTransaction();
    try {
      // Changes every row with uploaded 2 at once. The number of changed rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUpload.release(_stmt);
    }
  }

  @Override
  public void insert(List<NovelReadBean> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so either every bean is kept or, on an exception,
      // none is.
      __insertionAdapterOfNovelReadBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
