/*
 * Stores and reads reading-history rows in the novelhistory table, using the RoomDatabase passed
 * to the constructor. The constructor builds one insertion adapter that maps each NovelHistoryBean
 * field to a column. Both insert overloads run that adapter inside their own transaction, so a row
 * written with an existing id takes the place of the old one. queryHistory pages through the rows
 * with the newest view_time first, and querySingleHistory looks up one row by id. Each read takes
 * a query from a pool and turns the cursor rows into new beans. It then closes the cursor and
 * releases the query in a finally block, even when the mapping throws.
 */
package com.fast.tools.browser.data.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NovelHistoryDao_Impl implements NovelHistoryDao {
  public final RoomDatabase __db;

  // Built once per DAO and shared by both insert methods, so the INSERT OR REPLACE text is
  // prepared against the same database that the transactions below use.
  public final EntityInsertionAdapter<NovelHistoryBean> __insertionAdapterOfNovelHistoryBean;

  public NovelHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNovelHistoryBean = new EntityInsertionAdapter<NovelHistoryBean>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders match bind indexes 1 to 11 below in order, so adding a column
        // means changing the column list, the placeholder count and the bind calls together.
        // Unlike the lock and read tables, id is bound as it is, so a bean with id 0 is stored
        // with id 0.
        return "INSERT OR REPLACE INTO `novelhistory` (`id`,`book_name`,`view_time`,`book_cover`,`book_thumb`,`view_count`,`book_chapter`,`view_chapter`,`category_name`,`category_id`,`total_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NovelHistoryBean value) {
        stmt.bindLong(1, value.getId());
        // Each String field is checked for null and bound as SQL NULL rather than passed to
        // bindString. The long and int fields are primitives and always bind a number.
        if (value.getBook_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBook_name());
        }
        stmt.bindLong(3, value.getView_time());
        if (value.getBook_cover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBook_cover());
        }
        if (value.getBook_thumb() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBook_thumb());
        }
        stmt.bindLong(6, value.getView_count());
        stmt.bindLong(7, value.getBook_chapter());
        stmt.bindLong(8, value.getView_chapter());
        if (value.getCategory_name() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCategory_name());
        }
        if (value.getCategory_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory_id());
        }
        stmt.bindLong(11, value.getTotal_count());
      }
    };
  }

  @Override
  public long insert(NovelHistoryBean bean) {
    // Throws if this thread carries the context of a suspending transaction, where a blocking call
    // like this one must not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row just written. With OR REPLACE, a row that conflicts is
      // deleted first, so the id belongs to the new row.
      final long _result = __insertionAdapterOfNovelHistoryBean.insertAndReturnId(bean);
      // Without this mark, endTransaction in the finally block rolls the insert back. An exception
      // from the adapter skips this line, so a failed insert leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NovelHistoryBean> queryHistory(int page, int each) {
    // The offset is computed in SQL as page*each, so page counts from 0. For example, page 2 with
    // each 20 skips 40 rows and returns rows 41 to 60, ordered by descending view_time.
    final String _sql = "select * from novelhistory order by view_time desc limit ? offset ?*?";
    // Three arguments are needed because each appears twice: once as the limit and once as the
    // multiplier in the offset. The binds follow the order of the placeholders: each, page, each.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, each);
    _argIndex = 2;
    _statement.bindLong(_argIndex, page);
    _argIndex = 3;
    _statement.bindLong(_argIndex, each);
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor and null passes no cancellation signal. The cursor is
    // read directly and closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of select
      // * does not matter. A missing column throws here, before any bean is built.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "view_time");
      final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
      final int _cursorIndexOfBookThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "book_thumb");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfBookChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "book_chapter");
      final int _cursorIndexOfViewChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "view_chapter");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      // Sized to the row count. A page past the end gives an empty list, never null.
      final List<NovelHistoryBean> _result = new ArrayList<NovelHistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NovelHistoryBean _item;
        _item = new NovelHistoryBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBook_name;
        _tmpBook_name = _cursor.getString(_cursorIndexOfBookName);
        _item.setBook_name(_tmpBook_name);
        final long _tmpView_time;
        _tmpView_time = _cursor.getLong(_cursorIndexOfViewTime);
        _item.setView_time(_tmpView_time);
        final String _tmpBook_cover;
        _tmpBook_cover = _cursor.getString(_cursorIndexOfBookCover);
        _item.setBook_cover(_tmpBook_cover);
        final String _tmpBook_thumb;
        _tmpBook_thumb = _cursor.getString(_cursorIndexOfBookThumb);
        _item.setBook_thumb(_tmpBook_thumb);
        final int _tmpView_count;
        _tmpView_count = _cursor.getInt(_cursorIndexOfViewCount);
        _item.setView_count(_tmpView_count);
        final int _tmpBook_chapter;
        _tmpBook_chapter = _cursor.getInt(_cursorIndexOfBookChapter);
        _item.setBook_chapter(_tmpBook_chapter);
        final int _tmpView_chapter;
        _tmpView_chapter = _cursor.getInt(_cursorIndexOfViewChapter);
        _item.setView_chapter(_tmpView_chapter);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _item.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_id;
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        _item.setCategory_id(_tmpCategory_id);
        final int _tmpTotal_count;
        _tmpTotal_count = _cursor.getInt(_cursorIndexOfTotalCount);
        _item.setTotal_count(_tmpTotal_count);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, including exceptions. The released query must not be touched
      // afterwards, because the pool may hand it to another caller.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public NovelHistoryBean querySingleHistory(long id) {
    final String _sql = "select * from novelhistory where id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "book_name");
      final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "view_time");
      final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
      final int _cursorIndexOfBookThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "book_thumb");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
      final int _cursorIndexOfBookChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "book_chapter");
      final int _cursorIndexOfViewChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "view_chapter");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_count");
      final NovelHistoryBean _result;
      // Reads only the first row. When no row has this id the method returns null, so callers must
      // check for it.
      if (_cursor.moveToFirst()) {
        _result = new NovelHistoryBean();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpBook_name;
        _tmpBook_name = _cursor.getString(_cursorIndexOfBookName);
        _result.setBook_name(_tmpBook_name);
        final long _tmpView_time;
        _tmpView_time = _cursor.getLong(_cursorIndexOfViewTime);
        _result.setView_time(_tmpView_time);
        final String _tmpBook_cover;
        _tmpBook_cover = _cursor.getString(_cursorIndexOfBookCover);
        _result.setBook_cover(_tmpBook_cover);
        final String _tmpBook_thumb;
        _tmpBook_thumb = _cursor.getString(_cursorIndexOfBookThumb);
        _result.setBook_thumb(_tmpBook_thumb);
        final int _tmpView_count;
        _tmpView_count = _cursor.getInt(_cursorIndexOfViewCount);
        _result.setView_count(_tmpView_count);
        final int _tmpBook_chapter;
        _tmpBook_chapter = _cursor.getInt(_cursorIndexOfBookChapter);
        _result.setBook_chapter(_tmpBook_chapter);
        final int _tmpView_chapter;
        _tmpView_chapter = _cursor.getInt(_cursorIndexOfViewChapter);
        _result.setView_chapter(_tmpView_chapter);
        final String _tmpCategory_name;
        _tmpCategory_name = _cursor.getString(_cursorIndexOfCategoryName);
        _result.setCategory_name(_tmpCategory_name);
        final String _tmpCategory_id;
        _tmpCategory_id = _cursor.getString(_cursorIndexOfCategoryId);
        _result.setCategory_id(_tmpCategory_id);
        final int _tmpTotal_count;
        _tmpTotal_count = _cursor.getInt(_cursorIndexOfTotalCount);
        _result.setTotal_count(_tmpTotal_count);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(List<NovelHistoryBean> collections) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any bean fails, the exception skips
      // setTransactionSuccessful and none of the list is kept.
      __insertionAdapterOfNovelHistoryBean.insert(collections);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
