/*
 * Keeps key/value text entries per language in the MultiLanguageConfig table through Room. The
 * constructor prepares one insertion adapter on the given database. insert wraps that adapter in a
 * transaction, and count returns the table's row count. getByLanguageAndKey borrows a pooled
 * query, copies each matching row into a new MultiLanguageConfig and releases the query in a
 * finally block.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MultiLanguageConfigDao2 implements MultiLanguageConfigDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<MultiLanguageConfig> __insertionAdapterOfMultiLanguageConfig;

    public MultiLanguageConfigDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMultiLanguageConfig = new EntityInsertionAdapter<MultiLanguageConfig>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an object with id 0 is inserted
                // without an explicit id, while id 7 is inserted as 7. OR ABORT makes a conflict
                // throw, which rolls back the insert.
                return "INSERT OR ABORT INTO `MultiLanguageConfig` (`id`,`language`,`key`,`value`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MultiLanguageConfig value) {
                // id is a primitive and is bound unconditionally; the 0 case is handled by nullif
                // in the SQL.
                statement.bindLong(1, value.getId());
                if (value.getLanguage() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLanguage());
                }
                if (value.getKey() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getKey());
                }
                if (value.getValue() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getValue());
                }
            }
        };
    }

    @Override
    public void insert(final MultiLanguageConfig configModel) {
        __db.assertNotSuspendingTransaction();
        // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMultiLanguageConfig.insert(configModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long count() {
        // count(0) counts every row, since the constant 0 is never NULL.
        final String _sql = "select count(0) from MultiLanguageConfig";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final long _result;
            // An aggregate without GROUP BY returns one row; if no row comes back, the result
            // falls back to 0 anyway.
            if (_cursor.moveToFirst()) {
                final long _tmp;
                _tmp = _cursor.getLong(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _stmt.release();
        }
    }

    @Override
    public List<MultiLanguageConfig> getByLanguageAndKey(final String language, final String key) {
        // key is backquoted because it is an SQL keyword. Equality on a NULL argument matches
        // nothing, so a null language or key returns an empty list.
        final String _sql = "select * from MultiLanguageConfig where language = ? and `key` = ?";
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (language == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, language);
        }
        _argIndex = 2;
        if (key == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, key);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final List<MultiLanguageConfig> _result = new ArrayList<MultiLanguageConfig>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MultiLanguageConfig _item;
                _item = new MultiLanguageConfig();
                final long _tmpId;
                // id is read without a NULL check, so a NULL id would arrive as 0.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpLanguage;
                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                _item.setLanguage(_tmpLanguage);
                final String _tmpKey;
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
                _item.setKey(_tmpKey);
                final String _tmpValue;
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
                _item.setValue(_tmpValue);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both run even if a column lookup throws, so neither the cursor nor the pooled query
            // is left open.
            _cursor.close();
            _stmt.release();
        }
    }
}
