/*
 * Reads and writes rows of the AggregationGarbageModel table through Room as AggregationGarbage
 * objects. The constructor builds one insertion adapter and one shared delete statement on the
 * given database. insertAll and deleteByType each run their statement inside their own
 * transaction. The three queries each borrow a pooled RoomSQLiteQuery, copy every cursor row into
 * a new list and release the query in a finally block. Columns and fields are not paired by name:
 * the object's name is kept in the cacheType column, its path in cacheTypeName and its cacheType
 * in path. The insert binding and the readers use the same pairing, so a stored object reads back
 * with the same field values.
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

public final class AggregationGarbageDao2 implements AggregationGarbageDao {
    /**
     * Database that every statement and query here runs against; the adapter and the shared
     * statement below are bound to it as well.
     */
    public final RoomDatabase __db;

    /**
     * Writes whole objects; it is built once so its compiled insert is reused across insertAll
     * calls.
     */
    public final EntityInsertionAdapter<AggregationGarbage> __insertionAdapterOfAggregationGarbage;

    /**
     * Compiled delete reused between deleteByType calls; each acquire must be matched by a
     * release.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByType;

    public AggregationGarbageDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAggregationGarbage = new EntityInsertionAdapter<AggregationGarbage>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes with an existing row on a unique or primary
                // key replaces that row instead of failing the batch. The six placeholders are
                // filled by bind below in this column order.
                return "INSERT OR REPLACE INTO `AggregationGarbageModel` (`id`,`cacheType`,`cacheTypeName`,`path`,`pkgNameOrType`,`type`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AggregationGarbage value) {
                // A null id is bound as SQL NULL rather than unboxed, which would throw; what NULL
                // yields for id is left to the table definition.
                if (value.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getId());
                }
                // Placeholder 2 is the cacheType column, so the object's name lands there; both
                // queries read cacheType back into setName, keeping the round trip consistent.
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                // Path goes to cacheTypeName and cacheType goes to path; change these only
                // together with the matching setPath and setCacheType reads in both queries.
                if (value.getPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPath());
                }
                if (value.getCacheType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getCacheType());
                }
                if (value.getPkgNameOrType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPkgNameOrType());
                }
                // type is a primitive int, so it needs no null branch.
                statement.bindLong(6, value.getType());
            }
        };
        this.__preparedStmtOfDeleteByType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // One placeholder, bound to the type argument in deleteByType.
                final String _query = "delete from AggregationGarbageModel where type = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(final ArrayList<AggregationGarbage> garbageModels) {
        // Room's guard that throws if this blocking call is made while a suspending transaction is
        // active.
        __db.assertNotSuspendingTransaction();
        // All rows go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole list, so none of it is stored.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAggregationGarbage.insert(garbageModels);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<AggregationGarbage> getByTypeAndPackage(final int type, final String pkgNameOrType) {
        // SQL equality never matches NULL, so a null pkgNameOrType, bound as NULL below, returns
        // an empty list rather than the rows whose column is NULL.
        final String _sql = "select * from AggregationGarbageModel where type = ? and pkgNameOrType = ?";
        // Pooled query with two argument slots; it is released in the finally block so the pool
        // can reuse it.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if (pkgNameOrType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pkgNameOrType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Indexes are looked up by name once before the loop; a missing column throws here
            // rather than partway through the rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheType");
            final int _cursorIndexOfCacheType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTypeName");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfPkgNameOrType = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgNameOrType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            // Sized to the cursor's row count; no matching rows give an empty list, never null.
            final List<AggregationGarbage> _result = new ArrayList<AggregationGarbage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AggregationGarbage _item;
                _item = new AggregationGarbage();
                final Long _tmpId;
                // getLong would turn NULL into 0, so this check keeps a missing id as null.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                // The local names do not follow the columns: cacheType feeds name, cacheTypeName
                // feeds path and path feeds cacheType, mirroring the insert binding.
                _tmpName = _cursor.getString(_cursorIndexOfCacheType);
                _item.setName(_tmpName);
                final String _tmpCacheType;
                _tmpCacheType = _cursor.getString(_cursorIndexOfCacheType2);
                _item.setPath(_tmpCacheType);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setCacheType(_tmpPath);
                final String _tmpPkgNameOrType;
                _tmpPkgNameOrType = _cursor.getString(_cursorIndexOfPkgNameOrType);
                _item.setPkgNameOrType(_tmpPkgNameOrType);
                final int _tmpType;
                // getInt turns a NULL type into 0.
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the query run even when a column lookup throws.
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public void deleteByType(final int type) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled delete; it is handed back in the finally block after the
        // transaction ends.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        // The delete commits only if executeUpdateDelete returns normally; the count of removed
        // rows it returns is discarded.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByType.release(_stmt);
        }
    }

    @Override
    public List<AggregationGarbage> getByTypeAndCacheType(final int type, final String cacheType) {
        // Filters on the cacheType column, which holds the objects' name values as written by
        // insertAll; a null cacheType matches no row.
        final String _sql = "select * from AggregationGarbageModel where type = ? and cacheType = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if (cacheType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cacheType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Same column-to-field pairing as getByTypeAndPackage, so the two readers must change
            // together.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheType");
            final int _cursorIndexOfCacheType2 = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheTypeName");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfPkgNameOrType = CursorUtil.getColumnIndexOrThrow(_cursor, "pkgNameOrType");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final List<AggregationGarbage> _result = new ArrayList<AggregationGarbage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AggregationGarbage _item;
                _item = new AggregationGarbage();
                final Long _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfCacheType);
                _item.setName(_tmpName);
                final String _tmpCacheType;
                _tmpCacheType = _cursor.getString(_cursorIndexOfCacheType2);
                _item.setPath(_tmpCacheType);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setCacheType(_tmpPath);
                final String _tmpPkgNameOrType;
                _tmpPkgNameOrType = _cursor.getString(_cursorIndexOfPkgNameOrType);
                _item.setPkgNameOrType(_tmpPkgNameOrType);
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
    public List<String> getCacheTypesByType(final int type) {
        // DISTINCT collapses duplicates, so each stored cacheType value appears once, with NULLs
        // collapsed into a single null entry. For example, rows of type 3 holding a, a and b give
        // a list of a and b.
        final String _sql = "select distinct cacheType from AggregationGarbageModel where type = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // The query selects a single column, so index 0 is read directly without a name
                // lookup.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }
}
