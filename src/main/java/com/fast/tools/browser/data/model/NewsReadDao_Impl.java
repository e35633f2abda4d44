/*
 * Records which news items have been opened and looks them up. insert writes one marker row in a
 * transaction and returns its row id. query reads the row for a news_id, and the caller tells read
 * from unread by whether the result is null. The marker's own id is a database key separate from
 * news_id.
 */
package com.fast.tools.browser.data.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Room data access for the newsread table: one marker row per news item the user has opened.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsReadDao_Impl implements NewsReadDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NewsReadBean> __insertionAdapterOfNewsReadBean;

  public NewsReadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsReadBean = new EntityInsertionAdapter<NewsReadBean>(__db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so the database assigns a new key. A second row for the
        // same news_id replaces the first through the unique index.
        return "INSERT OR REPLACE INTO `newsread` (`id`,`news_id`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsReadBean value) {
        // Marking item 42 twice with new beans leaves one row for 42, holding the key given to the
        // second insert.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNews_id());
      }
    };
  }

  @Override
  public long insert(NewsReadBean bean) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the key of the written row, which for a new bean is the newly assigned id.
      final long _result = __insertionAdapterOfNewsReadBean.insertAndReturnId(bean);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewsReadBean query(long news_id) {
    final String _sql = "select * from newsread where news_id =? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, news_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Both indexes are resolved before moveToFirst, so a missing column throws even for an
      // unread item.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
      final NewsReadBean _result;
      // No row means the item was never marked read, and null is returned.
      if(_cursor.moveToFirst()) {
        _result = new NewsReadBean();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setNews_id(_cursor.getLong(_cursorIndexOfNewsId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled query is returned even when reading fails.
      _statement.release();
    }
  }
}
