/*
 * Reads TrashWhiteListEntry objects from the TrashWhiteListInfo table through Room, filtered by
 * trash type and optionally by package name or cache type, newest timestamp first. Each query
 * borrows a pooled RoomSQLiteQuery and binds its arguments. It then copies every cursor row into a
 * new entry, and in a finally block closes the cursor and releases the query. Columns are not read
 * into the same-named fields: path feeds packageName, packageName feeds cacheType, name feeds
 * title and cacheType feeds path. All three queries use this pairing.
 */
package app.database.dao;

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

public final class TrashWhiteListDao2 implements TrashWhiteListDao {
    /**
     * The only state kept; every query runs against it.
     */
    public final RoomDatabase __db;

    public TrashWhiteListDao2(RoomDatabase __db) {
        this.__db = __db;
        // The adapters and statements below are created but never kept or used.
        new EntityInsertionAdapter<TrashWhiteListEntry>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `TrashWhiteListInfo` (`id`,`path`,`packageName`,`name`,`cacheType`,`trashType`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrashWhiteListEntry value) {
                statement.bindLong(1, value.getId());
                if (value.getPackageName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getPackageName());
                }
                if (value.getCacheType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCacheType());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTitle());
                }
                if (value.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getPath());
                }
                statement.bindLong(6, value.getTrashType());
                if (value.getTimestamp() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, value.getTimestamp());
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<TrashWhiteListEntry>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `TrashWhiteListInfo` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, TrashWhiteListEntry value) {
                statement.bindLong(1, value.getId());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from TrashWhiteListInfo where path is ? and packageName is ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from TrashWhiteListInfo where trashType = ? and cacheType is ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from trashwhitelistinfo where id = ?";
                return _query;
            }
        };
    }

    @Override
    public List<TrashWhiteListEntry> getByTrashTypeAndPackage(final int trashType,
            final String packageName) {
        // Filters on the packageName column, whose value ends up in each entry's cacheType field
        // below. Equality never matches NULL, so a null packageName returns an empty list. ORDER
        // BY timestamp DESC puts the newest first, and SQLite treats NULL as smaller than any
        // value, so entries without a timestamp come last.
        final String _sql = "select * from TrashWhiteListInfo where trashType = ? and packageName = ? order by timestamp desc";
        // Two argument slots, trashType at 1 and packageName at 2; the query goes back to Room's
        // pool through release.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trashType);
        _argIndex = 2;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        // Throws if this blocking read is made inside a suspending Room transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Each index is resolved once before the loop; if the table lacks any of these
            // columns, the call throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheType");
            final int _cursorIndexOfTrashType = CursorUtil.getColumnIndexOrThrow(_cursor, "trashType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            // Capacity is taken from the row count; no matches give an empty list.
            final List<TrashWhiteListEntry> _result = new ArrayList<TrashWhiteListEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrashWhiteListEntry _item;
                _item = new TrashWhiteListEntry();
                final long _tmpId;
                // getLong reads a NULL id as 0, so id is never null in the result.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                // The path column is read into packageName, and the next reads put packageName
                // into cacheType, name into title and cacheType into path. Keep this pairing
                // identical across all three queries when changing it.
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpCacheType;
                _tmpCacheType = _cursor.getString(_cursorIndexOfCacheType);
                _item.setCacheType(_tmpCacheType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setPath(_tmpPath);
                final int _tmpTrashType;
                // getInt yields 0 for a NULL trashType.
                _tmpTrashType = _cursor.getInt(_cursorIndexOfTrashType);
                _item.setTrashType(_tmpTrashType);
                final Long _tmpTimestamp;
                // timestamp is nullable, so a NULL column stays null instead of becoming 0. Such
                // rows are also the ones the ORDER BY places after every dated row.
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                _item.setTimestamp(_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both steps run whether the
            // loop finishes or throws.
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public List<TrashWhiteListEntry> getByTrashTypeAndCacheType(final int trashType,
            final String cacheType) {
        // Matches on the cacheType column, which is read into each entry's path field; a null
        // cacheType matches no row. For example, timestamps 100, NULL and 250 under trash type 2
        // come back as 250, 100, then the undated row.
        final String _sql = "select * from TrashWhiteListInfo where trashType = ? and cacheType = ? order by timestamp desc";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trashType);
        _argIndex = 2;
        if (cacheType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cacheType);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Same column lookups and column-to-field pairing as getByTrashTypeAndPackage, so the
            // two methods must change together.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheType");
            final int _cursorIndexOfTrashType = CursorUtil.getColumnIndexOrThrow(_cursor, "trashType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<TrashWhiteListEntry> _result = new ArrayList<TrashWhiteListEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrashWhiteListEntry _item;
                _item = new TrashWhiteListEntry();
                final long _tmpId;
                // A NULL id reads as 0 here.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpCacheType;
                _tmpCacheType = _cursor.getString(_cursorIndexOfCacheType);
                _item.setCacheType(_tmpCacheType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setPath(_tmpPath);
                final int _tmpTrashType;
                _tmpTrashType = _cursor.getInt(_cursorIndexOfTrashType);
                _item.setTrashType(_tmpTrashType);
                final Long _tmpTimestamp;
                // Keeps a missing timestamp as null rather than 0.
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                _item.setTimestamp(_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on every exit, including a throwing column lookup.
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public List<TrashWhiteListEntry> getByTrashType(final int trashType) {
        // No second filter: every entry of the given trash type is returned, newest first, with
        // NULL timestamps at the end.
        final String _sql = "select * from TrashWhiteListInfo where trashType = ? order by timestamp desc";
        // One argument slot, for trashType.
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, trashType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // Lookups go by name, not position, so the result depends only on these column names
            // existing, not on the table's column order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfCacheType = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheType");
            final int _cursorIndexOfTrashType = CursorUtil.getColumnIndexOrThrow(_cursor, "trashType");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final List<TrashWhiteListEntry> _result = new ArrayList<TrashWhiteListEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TrashWhiteListEntry _item;
                _item = new TrashWhiteListEntry();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpPackageName;
                _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                _item.setPackageName(_tmpPackageName);
                final String _tmpCacheType;
                _tmpCacheType = _cursor.getString(_cursorIndexOfCacheType);
                _item.setCacheType(_tmpCacheType);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                _item.setTitle(_tmpTitle);
                final String _tmpPath;
                _tmpPath = _cursor.getString(_cursorIndexOfPath);
                _item.setPath(_tmpPath);
                final int _tmpTrashType;
                _tmpTrashType = _cursor.getInt(_cursorIndexOfTrashType);
                _item.setTrashType(_tmpTrashType);
                final Long _tmpTimestamp;
                // Same null handling for timestamp as in the other two queries.
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                    _tmpTimestamp = null;
                } else {
                    _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                }
                _item.setTimestamp(_tmpTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Releases the cursor and the pooled query on every exit.
            _cursor.close();
            _stmt.release();
        }
    }
}
