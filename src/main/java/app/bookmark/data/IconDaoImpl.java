/*
 * Implements IconDao over Room. insertIcons writes a batch through one prepared insert, deleteAll
 * empties the table through a shared statement, and getAllIcons reads every row into new
 * IconListBean objects. Each write runs in its own transaction, so a failure part-way rolls the
 * whole call back.
 */
package app.bookmark.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fast.tools.browser.database.IconListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for icon_list_bean, the cache of site icons keyed by id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IconDaoImpl implements IconDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IconListBean> __insertionAdapterOfIconListBean;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public IconDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIconListBean = new EntityInsertionAdapter<IconListBean>(__db) {
      @Override
      public String createQuery() {
        // A row with an id already stored is replaced as a whole.
        return "INSERT OR REPLACE INTO `icon_list_bean` (`id`,`type`,`value`,`key_name`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IconListBean value) {
        // Null id, value and key_name are bound as SQL NULL, since bindString takes no null; type
        // is a primitive and is always bound.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        stmt.bindLong(2, value.getType());
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getKey_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKey_name());
        }
      }
    };
    // acquire hands out the cached statement, or a new one while the cached one is in use, so
    // concurrent deleteAll calls do not share it.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from icon_list_bean";
        return _query;
      }
    };
  }

  @Override
  public void insertIcons(final List<IconListBean> books) {
    // A null list inserts nothing.
    if (books == null) {
      return;
    }
    // Throws when called inside a suspending Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts every bean in list order; a failing row throws before setTransactionSuccessful, so
      // endTransaction rolls all of them back.
      __insertionAdapterOfIconListBean.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the statement is not handed to another caller
      // while still in use.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<IconListBean> getAllIcons() {
    final String _sql = "select * from icon_list_bean";
    // Takes no bind arguments; the pooled query object goes back through release in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by name and throw if a column is missing, so a schema mismatch
      // fails here instead of reading wrong columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfKeyName = CursorUtil.getColumnIndexOrThrow(_cursor, "key_name");
      // An empty table gives an empty list, never null.
      final List<IconListBean> _result = new ArrayList<IconListBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IconListBean _item;
        _item = new IconListBean();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setValue(_cursor.getString(_cursorIndexOfValue));
        _item.setKey_name(_cursor.getString(_cursorIndexOfKeyName));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
