/*
 * Keeps novellock records keyed by book and chapter ids, each with an uploaded state. Inserts go
 * through one shared INSERT OR REPLACE adapter inside a transaction. queryLockStatus finds rows
 * for a book and chapter pair, and queryNotuploadedLocks lists rows whose uploaded value is 0.
 * resetUpload sets every uploaded value of 2 back to 0, so those rows are listed again.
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
public final class NovelLockDao_Impl implements NovelLockDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NovelLockBean> __insertionAdapterOfNovelLockBean;

  // A compiled update kept for reuse. acquire hands out the cached statement when it is free, so
  // repeated resetUpload calls do not compile the SQL again.
  public final SharedSQLiteStatement __preparedStmtOfResetUpload;

  public NovelLockDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNovelLockBean = new EntityInsertionAdapter<NovelLockBean>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean with no id set is inserted with a
        // NULL id instead of 0. A nonzero id is written as given and replaces a row it conflicts
        // with.
        return "INSERT OR REPLACE INTO `novellock` (`id`,`lock_book_id`,`lock_chapter_id`,`uploaded`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelLockBean value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getLock_book_id());
        stmt.bindLong(3, value.getLock_chapter_id());
        // uploaded is stored exactly as the bean holds it. The queries here treat only the values
        // 0 and 2 specially.
        stmt.bindLong(4, value.getUploaded());
      }
    };
    this.__preparedStmtOfResetUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update novellock set uploaded = 0 where uploaded = 2";
        return _query;
      }
    };
  }

  @Override
  public long insert(NovelLockBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When the bean's id was 0, this returned rowid is the only way the caller learns the key
      // the new row received.
      final long _result = __insertionAdapterOfNovelLockBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NovelLockBean> queryLockStatus(long book_id, long chapter_id) {
    // Returns every matching row, and an empty list when none match, so callers test for emptiness
    // rather than null.
    final String _sql = "select * from novellock where lock_book_id=? and lock_chapter_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, book_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapter_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLockBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_book_id");
      final int _cursorIndexOfLockChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_chapter_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final List<NovelLockBean> _result = new ArrayList<NovelLockBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NovelLockBean _item;
        _item = new NovelLockBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLock_book_id;
        _tmpLock_book_id = _cursor.getLong(_cursorIndexOfLockBookId);
        _item.setLock_book_id(_tmpLock_book_id);
        final long _tmpLock_chapter_id;
        _tmpLock_chapter_id = _cursor.getLong(_cursorIndexOfLockChapterId);
        _item.setLock_chapter_id(_tmpLock_chapter_id);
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
  public List<NovelLockBean> queryNotuploadedLocks() {
    // Only rows with uploaded 0 are returned. Rows holding any other value, including 2, stay out
    // until resetUpload turns 2 back into 0.
    final String _sql = "select * from novellock where uploaded = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLockBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_book_id");
      final int _cursorIndexOfLockChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "lock_chapter_id");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final List<NovelLockBean> _result = new ArrayList<NovelLockBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NovelLockBean _item;
        _item = new NovelLockBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpLock_book_id;
        _tmpLock_book_id = _cursor.getLong(_cursorIndexOfLockBookId);
        _item.setLock_book_id(_tmpLock_book_id);
        final long _tmpLock_chapter_id;
        _tmpLock_chapter_id = _cursor.getLong(_cursorIndexOfLockChapterId);
        _item.setLock_chapter_id(_tmpLock_chapter_id);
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
    // The shared statement is acquired before the transaction and released in the finally block
    // after it ends, so it goes back for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUpload.acquire();
    __db.beginTransaction();
    try {
      // Changes every row with uploaded 2 in one statement. The count of changed rows that it
      // returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUpload.release(_stmt);
    }
  }

  @Override
  public void insert(List<NovelLockBean> beans) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All beans go in one transaction. A failure on any of them rolls back the whole list.
      __insertionAdapterOfNovelLockBean.insert(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
