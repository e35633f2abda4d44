/*
 * Stores and reads news categories. Writes go through one insertion adapter whose statement
 * replaces any row with the same category_id, binding each field in column order inside a
 * transaction. Reads acquire a pooled query, run it against the database, map each row with
 * __entityCursorConverter, and close the cursor and release the query in finally even when mapping
 * fails.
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

/**
 * Room data access for the newscategory table, keyed by category_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsCategoryDao_Impl implements NewsCategoryDao {
  public final RoomDatabase __db;

  // Built once per DAO and reused for every insert; it holds the statement text and the binding
  // for one NewsCategory.
  public final EntityInsertionAdapter<NewsCategory> __insertionAdapterOfNewsCategory;

  public NewsCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsCategory = new EntityInsertionAdapter<NewsCategory>(__db) {
      @Override
      public String createQuery() {
        // A row whose category_id is already stored is replaced as a whole.
        return "INSERT OR REPLACE INTO `newscategory` (`category_top_id`,`category_id`,`name`,`order_num`,`isCheck`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsCategory value) {
        // Indexes 1 to 5 follow the column list in createQuery, so a column added there needs its
        // bind here at the same position.
        stmt.bindLong(1, value.getCategory_top_id());
        stmt.bindLong(2, value.getCategory_id());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        stmt.bindLong(4, value.getOrder_num());
        // SQLite has no boolean type, so isCheck is stored as 1 or 0.
        final int _tmp;
        _tmp = value.isCheck() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
  }

  @Override
  public void insert(List<NewsCategory> list) {
    // Room throws here if this blocking call is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list commits as a unit, and an exception rolls back every row.
      __insertionAdapterOfNewsCategory.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the category whose category_id equals the argument, or null when no row matches.
  @Override
  public NewsCategory query(long news_id) {
    final String _sql = "select * from newscategory where category_id =? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, news_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final NewsCategory _result;
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query for reuse; this runs even when mapping throws.
      _statement.release();
    }
  }

  @Override
  public List<NewsCategory> queryAll() {
    // Highest order_num first.
    final String _sql = "select * from newscategory ORDER BY order_num DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count so the list does not grow while it fills; an empty table gives an
      // empty list, not null.
      final List<NewsCategory> _result = new ArrayList<NewsCategory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one NewsCategory from the cursor's current row. isCheck is not a constructor
  // parameter, so it is set afterwards.
  private NewsCategory __entityCursorConverter(Cursor _cursor) {
    // Each column index is looked up by name, and a missing column throws instead of reading the
    // wrong one.
    final int _cursorIndexOfCategoryTopId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_top_id");
    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
    final int _cursorIndexOfIsCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheck");
    final NewsCategory _item = new NewsCategory(_cursor.getLong(_cursorIndexOfCategoryTopId),
        _cursor.getLong(_cursorIndexOfCategoryId), _cursor.getString(_cursorIndexOfName),
        _cursor.getInt(_cursorIndexOfOrderNum));
    // Any non-zero value reads as checked.
    _item.setCheck(_cursor.getInt(_cursorIndexOfIsCheck) != 0);
    return _item;
  }
}
