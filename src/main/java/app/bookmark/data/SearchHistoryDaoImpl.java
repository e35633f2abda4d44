/*
 * Implements SearchHistoryDao over Room for the search_history table. A replacing insert adapter
 * and a key-based delete adapter handle whole rows, two shared statements update or delete every
 * row of one uin, and three selects share the __query row mapper. addAndTrim and insertAllAndTrim
 * run the interface's default bodies inside one transaction, so everything they write commits
 * together. Every other write wraps only its own statement.
 */
package app.bookmark.data;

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
 * Room data access for search_history, the words typed into the search box, keyed by (uin, data).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchHistory> __insertionAdapterOfSearchHistory;

  private final EntityDeletionOrUpdateAdapter<SearchHistory> __deletionAdapterOfSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllAnnoymousNeedSyncState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByUin;

  public SearchHistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        // Searching the same words again replaces the row, so it moves up with its new createTime.
        return "INSERT OR REPLACE INTO `search_history` (`uin`,`data`,`createTime`,`updateTime`,`uploaded`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        // uin, createTime, updateTime and uploaded are primitives bound directly; only data can be
        // null, and it is then bound as SQL NULL.
        stmt.bindLong(1, value.getUin());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
        stmt.bindLong(3, value.getCreateTime());
        stmt.bindLong(4, value.getUpdateTime());
        stmt.bindLong(5, value.getUploaded());
      }
    };
    // Deletes by the primary key (uin, data); the other fields are ignored.
    this.__deletionAdapterOfSearchHistory = new EntityDeletionOrUpdateAdapter<SearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `search_history` WHERE `uin` = ? AND `data` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistory value) {
        stmt.bindLong(1, value.getUin());
        if (value.getData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getData());
        }
      }
    };
    // Marks every row of the uin as uploaded, whatever its current state; rows of other uins are
    // untouched.
    this.__preparedStmtOfUpdateAllAnnoymousNeedSyncState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update search_history set uploaded = 1 where uin=?";
        return _query;
      }
    };
    // Removes the whole history of one uin in one statement.
    this.__preparedStmtOfDeleteByUin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_history where uin=?";
        return _query;
      }
    };
  }

  // All rows of the list commit together, or if one fails, none do.
  @Override
  public void insert(final List<SearchHistory> searchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(final SearchHistory searchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHistory(final List<SearchHistory> histories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the key-based delete once per item; an item with no matching row deletes nothing and
      // raises no error.
      __deletionAdapterOfSearchHistory.handleMultiple(histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllAnnoymousNeedSyncState(final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllAnnoymousNeedSyncState.acquire();
    // The uin is bound on the acquired statement before the transaction begins; the release in
    // finally returns the statement even when the update throws.
    _stmt.bindLong(1, uin);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllAnnoymousNeedSyncState.release(_stmt);
    }
  }

  @Override
  public void deleteByUin(final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUin.acquire();
    _stmt.bindLong(1, uin);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUin.release(_stmt);
    }
  }

  @Override
  public void addAndTrim(final String string) {
    // The insert and the trim share one transaction, as the interface's @Transaction asks.
    __db.beginTransaction();
    try {
      // DefaultImpls holds the interface's default body. Passing this routes any DAO calls in that
      // body through this instance, so on the same thread they join this transaction.
      SearchHistoryDao.DefaultImpls.addAndTrim(this, string);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllAndTrim(final List<SearchHistory> searchHistory) {
    __db.beginTransaction();
    try {
      // Same pattern as addAndTrim: the list is handed to the default body inside one transaction.
      SearchHistoryDao.DefaultImpls.insertAllAndTrim(this, searchHistory);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void trimHistory() {
    // Runs the default body with no transaction of its own; called within one of the transactions
    // above on the same thread, it joins that transaction.
    SearchHistoryDao.DefaultImpls.trimHistory(this);
  }

  @Override
  public List<SearchHistory> queryAnnoymousNeedSync(final long uin) {
    // Returns at most the 20 newest rows of the uin with uploaded = 0, newest createTime first.
    final String _sql = "select * from search_history where uin=? and uploaded = 0 order by createTime desc limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, uin);
    return __query(_statement);
  }

  @Override
  public List<SearchHistory> queryWithUinByOrder(final long uin) {
    final String _sql = "select * from search_history where uin=? order by createTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, uin);
    return __query(_statement);
  }

  @Override
  public List<SearchHistory> queryNeedSyncByPage(final int page, final long uin) {
    // The SQL names uin before page, so uin is bound first.
    final String _sql = "select * from search_history where uin=? and updateTime=0 limit 50 offset (50*?)";
    // Pages hold 50 rows whose updateTime is 0. Page 0 reads the first 50 matches, and page 2
    // skips 100. With no order by, the rows follow whatever order SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, uin);
    _statement.bindLong(2, page);
    return __query(_statement);
  }

  // Runs a bound select over search_history and maps every row; closes and releases in finally.
  private List<SearchHistory> __query(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once per query and throw if a column is missing.
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // Sized from the row count; an empty result gives an empty list.
      final List<SearchHistory> _result = new ArrayList<SearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Constructor arguments follow the order uin, data, createTime, updateTime, uploaded; a
        // null data column yields a null string.
        _result.add(new SearchHistory(_cursor.getLong(_cursorIndexOfUin),
            _cursor.getString(_cursorIndexOfData), _cursor.getLong(_cursorIndexOfCreateTime),
            _cursor.getLong(_cursorIndexOfUpdateTime), _cursor.getInt(_cursorIndexOfUploaded)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
