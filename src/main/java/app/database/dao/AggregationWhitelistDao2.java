/*
 * Stores and fetches AggregationWhitelist objects in the AggregationWhitelistModel table through
 * Room. The constructor prepares an insertion adapter and a shared delete-by-type statement on the
 * given database. insertAll and deleteByType each wrap their statement in a transaction. getByType
 * borrows a pooled query, maps each cursor row to a new object and releases the query when done.
 * The object's name is stored in the path column and read back from it.
 */
package app.database.dao;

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

public final class AggregationWhitelistDao2 implements AggregationWhitelistDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<AggregationWhitelist> __insertionAdapterOfAggregationWhitelist;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public AggregationWhitelistDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAggregationWhitelist = new EntityInsertionAdapter<AggregationWhitelist>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a conflicting row throw; because insertAll runs inside one
                // transaction, that exception also rolls back every row already inserted in the
                // same call.
                return "INSERT OR ABORT INTO `AggregationWhitelistModel` (`id`,`path`,`type`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AggregationWhitelist value) {
                // A null id is bound as NULL instead of being unboxed, which would throw.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                // Placeholder 2 is the path column, so the name field is stored there, and
                // getByType reads path back into setName.
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                statement.bindLong(3, value.getType());
            }
        };
        // Created but never kept or used.
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from AggregationWhitelistModel";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of the given type; rows of other types stay.
                final String _query = "delete from AggregationWhitelistModel where type = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final ArrayList<AggregationWhitelist> whitelistModels) {
        // Throws if called inside a suspending Room transaction, since this method blocks.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAggregationWhitelist.insert(whitelistModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AggregationWhitelist> getByType(final int type) {
        // Rows come back in no stated order, as the query has no ORDER BY.
        final String _sql = "select * from AggregationWhitelistModel where type = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // The path column supplies the name field, matching the insert binding.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<AggregationWhitelist> _result = new ArrayList<AggregationWhitelist>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AggregationWhitelist _item;
                _item = new AggregationWhitelist();
                final Long _tmpId;
                // Keeps a NULL id as null; getLong alone would give 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public void deleteByType(final int type) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released after it ends, so
        // it is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }
}
