/*
 * Maps MediaItem objects to rows of the MsEntity SQLite table and back, implementing FileDao on a
 * Room database. The constructor builds three reusable statement adapters: insert-or-replace,
 * delete by id and update by id. Each write method runs one of them inside its own transaction.
 * Every read method turns a cursor row into a MediaItem the same way: it looks up column indexes
 * once, reads nullable and primitive columns, maps the category integer through the shared
 * FileCategoryConverter, then sets the id after construction. getAll and countModifiedSince query
 * on the calling thread, while observeAll and observePage return a Single that runs its query when
 * subscribed.
 */
package app.db.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fast.tools.filelib.data.model.FileCategory;

import app.database.dao.MediaItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class MediaDaoImpl implements FileDao {
    /**
     * Database that every statement and query in this class runs against; the adapters below are
     * bound to it in the constructor.
     */
    public final RoomDatabase __db;

    /**
     * Writes one row per item with INSERT OR REPLACE, so an item whose key already exists
     * overwrites the stored row instead of failing.
     */
    public final EntityInsertionAdapter<MediaItem> __insertionAdapterOfMsEntity;

    /**
     * Removes rows matched only on id; no other field of the passed item is bound.
     */
    public final EntityDeletionOrUpdateAdapter<MediaItem> __deletionAdapterOfMsEntity;

    /**
     * Rewrites every column of the row whose id equals the item's id; UPDATE OR ABORT aborts the
     * statement on a constraint error.
     */
    public final EntityDeletionOrUpdateAdapter<MediaItem> __updateAdapterOfMsEntity;

    /**
     * One instance serves all binds and reads, so the category integer that is written and the
     * category read back go through the same mapping.
     */
    public final FileCategoryConverter converter = new FileCategoryConverter();

    /**
     * Needs the Room database that owns MsEntity; the adapters are created once here and reused by
     * every later write.
     */
    public MediaDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMsEntity = new EntityInsertionAdapter<MediaItem>(__db) {
            @Override
            public String createQuery() {
                // The eighth value is wrapped in nullif, so an item whose id is 0 binds NULL for
                // id instead of 0; a nonzero id is written as given.
                return "INSERT OR REPLACE INTO `MsEntity` (`mediaId`,`displayName`,`dateModifiedInSeconds`,`data`,`size`,`ext`,`category`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaItem value) {
                // Nullable object fields are checked first because a null cannot go through
                // bindLong or bindString, so each gets bindNull at its placeholder instead.
                if (value.getMediaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getMediaId());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDisplayName());
                }
                // Primitive fields need no null check; the date value goes into the
                // dateModifiedInSeconds column.
                statement.bindLong(3, value.getDateModified());
                if (value.getData() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getData());
                }
                statement.bindLong(5, value.getSize());
                if (value.getExt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getExt());
                }
                // Category is stored as the converter's integer, not as the FileCategory object
                // itself.
                statement.bindLong(7, converter.categoryToInt(value.getCategory()));
                // This is the nullif argument, so an id of 0 bound here ends up as NULL.
                statement.bindLong(8, value.getId());
            }
        };
        this.__deletionAdapterOfMsEntity = new EntityDeletionOrUpdateAdapter<MediaItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MsEntity` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaItem value) {
                // Only the id is bound, so deleting an item whose id matches no row changes
                // nothing.
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfMsEntity = new EntityDeletionOrUpdateAdapter<MediaItem>(__db) {
            @Override
            public String createQuery() {
                // The same id is both written and matched in WHERE, so the row keeps its id while
                // the other seven columns are replaced.
                return "UPDATE OR ABORT `MsEntity` SET `mediaId` = ?,`displayName` = ?,`dateModifiedInSeconds` = ?,`data` = ?,`size` = ?,`ext` = ?,`category` = ?,`id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MediaItem value) {
                if (value.getMediaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.getMediaId());
                }
                if (value.getDisplayName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getDisplayName());
                }
                statement.bindLong(3, value.getDateModified());
                if (value.getData() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getData());
                }
                statement.bindLong(5, value.getSize());
                if (value.getExt() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getExt());
                }
                statement.bindLong(7, converter.categoryToInt(value.getCategory()));
                // Placeholders 8 and 9 both get the id: 8 is the SET value and 9 the WHERE match,
                // so an update never moves a row to a different id.
                statement.bindLong(8, value.getId());
                statement.bindLong(9, value.getId());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM MsEntity WHERE `data` = ? AND NOT mediaId = ?";
                return _query;
            }
        };
    }

    @Override
    public List<MediaItem> getAll() {
        // Reads the whole table with no filter or ORDER BY, so list order is whatever SQLite
        // returns.
        final String _sql = "SELECT * FROM MsEntity";
        // No bind arguments; the acquired statement must be released, which the finally block does
        // after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room check that this blocking call is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // here rather than letting the loop read the wrong column.
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModifiedInSeconds");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            // Sized to the row count; an empty table yields an empty list, never null.
            final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _tmpMediaId;
                // mediaId is the one nullable numeric column, so it is tested with isNull; a plain
                // getLong would turn NULL into 0.
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMediaId = null;
                } else {
                    _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
                }
                final String _tmpDisplayName;
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                final long _tmpDateModified;
                _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                final String _tmpData;
                _tmpData = _cursor.getString(_cursorIndexOfData);
                final long _tmpSize;
                _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                final String _tmpExt;
                _tmpExt = _cursor.getString(_cursorIndexOfExt);
                final FileCategory _tmpCategory;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCategory);
                // Reverse of the categoryToInt call used when binding.
                _tmpCategory = converter.intToCategory(_tmp);
                final MediaItem _item;
                _item = new MediaItem(_tmpMediaId,_tmpDisplayName,_tmpDateModified,_tmpData,_tmpSize,_tmpExt,_tmpCategory);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                // The MediaItem constructor takes no id, so the id column is copied in afterward.
                _item.setId(_tmpId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement goes back to Room's pool, and both happen
            // even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(List<MediaItem> mediaItems) {
        __db.assertNotSuspendingTransaction();
        // One transaction for the whole batch: if any row fails, endTransaction runs without
        // setTransactionSuccessful and every row in the list is rolled back.
        __db.beginTransaction();
        try {
            // Executes the insert statement once per list element.
            __insertionAdapterOfMsEntity.insert(mediaItems);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteEntities(List<MediaItem> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handleMultiple deletes row by row inside the open transaction, so the list commits
            // or rolls back as a unit.
            __deletionAdapterOfMsEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateEntities(List<MediaItem> entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Each element is updated by its own id inside one transaction, so a failure on one
            // element undoes the others.
            __updateAdapterOfMsEntity.handleMultiple(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateEntity(MediaItem entities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Single-item variant; the same transaction pattern makes this one update commit or
            // roll back on its own.
            __updateAdapterOfMsEntity.handle(entities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<List<MediaItem>> observeAll() {
        final String _sql = "SELECT * FROM MsEntity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Nothing runs until the Single is subscribed; each subscription calls call() and reads
        // the table again with the same statement.
        return RxRoom.createSingle(new Callable<List<MediaItem>>() {
            @Override
            public List<MediaItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModifiedInSeconds");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _tmpMediaId;
                        if (_cursor.isNull(_cursorIndexOfMediaId)) {
                            _tmpMediaId = null;
                        } else {
                            _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
                        }
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        final long _tmpDateModified;
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                        final String _tmpData;
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        final String _tmpExt;
                        _tmpExt = _cursor.getString(_cursorIndexOfExt);
                        final FileCategory _tmpCategory;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCategory);
                        _tmpCategory = converter.intToCategory(_tmp);
                        final MediaItem _item;
                        _item = new MediaItem(_tmpMediaId,_tmpDisplayName,_tmpDateModified,_tmpData,_tmpSize,_tmpExt,_tmpCategory);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement stays acquired so a
                    // later subscription can reuse it.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The statement is released only when this callable is finalized, which keeps it
                // valid for every subscription before that.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<MediaItem>> observePage(final int offset, final int limit, Set<String> exts) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        // Rows with category 7 are excluded, and only rows whose extension is in the given set are
        // kept.
        _stringBuilder.append(" FROM MsEntity WHERE category != 7 AND ext in (");
        final int _inputSize = exts.size();
        // One placeholder per set element; an empty set produces ext in (), which SQLite accepts
        // but which matches no row, so the result is an empty list.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY dateModifiedInSeconds DESC LIMIT ");
        _stringBuilder.append("?");
        _stringBuilder.append(" OFFSET (");
        _stringBuilder.append("?");
        _stringBuilder.append(" * ");
        _stringBuilder.append("?");
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Three fixed arguments follow the extensions: limit, offset and limit again for the
        // product. For example, exts {jpg, png} gives 5 arguments: ?1 and ?2 are the extensions,
        // ?3 the limit, ?4 the offset and ?5 the limit.
        final int _argCount = 3 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Extensions are bound in the set's iteration order, one per placeholder appended above; a
        // null element binds NULL, which an IN test never matches.
        for (String _item : exts) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // offset is counted in pages: rows skipped = offset * limit
        _argIndex = 1 + _inputSize;
        // Resumes just past the extensions so the fixed arguments land after them.
        _statement.bindLong(_argIndex, limit);
        _argIndex++;
        _statement.bindLong(_argIndex, offset);
        _argIndex++;
        // Tracing offset 2 and limit 20: the query skips 2 * 20 = 40 rows and returns rows 41 to
        // 60, newest first; offset 0 gives the first page.
        _statement.bindLong(_argIndex, limit);
        // All arguments are bound now, so later changes to the set do not affect this Single's
        // query.
        return RxRoom.createSingle(new Callable<List<MediaItem>>() {
            @Override
            public List<MediaItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
                    final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "dateModifiedInSeconds");
                    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
                    final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
                    final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final List<MediaItem> _result = new ArrayList<MediaItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Long _tmpMediaId;
                        if (_cursor.isNull(_cursorIndexOfMediaId)) {
                            _tmpMediaId = null;
                        } else {
                            _tmpMediaId = _cursor.getLong(_cursorIndexOfMediaId);
                        }
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        final long _tmpDateModified;
                        _tmpDateModified = _cursor.getLong(_cursorIndexOfDateModified);
                        final String _tmpData;
                        _tmpData = _cursor.getString(_cursorIndexOfData);
                        final long _tmpSize;
                        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
                        final String _tmpExt;
                        _tmpExt = _cursor.getString(_cursorIndexOfExt);
                        final FileCategory _tmpCategory;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfCategory);
                        _tmpCategory = converter.intToCategory(_tmp);
                        final MediaItem _item_1;
                        _item_1 = new MediaItem(_tmpMediaId,_tmpDisplayName,_tmpDateModified,_tmpData,_tmpSize,_tmpExt,_tmpCategory);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item_1.setId(_tmpId);
                        _result.add(_item_1);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Same release-on-finalize rule as observeAll: the bound statement outlives each
                // query, so resubscribing repeats the same page.
                _statement.release();
            }
        });
    }

    @Override
    public int countModifiedSince(final long timeInSeconds, Set<String> exts) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The time test is strictly greater, so a row stamped exactly at timeInSeconds is not
        // counted; the category and ext filters are the same as in observePage.
        _stringBuilder.append("SELECT count(*) FROM MsEntity WHERE category != 7 AND dateModifiedInSeconds > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ext in (");
        final int _inputSize = exts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ORDER BY dateModifiedInSeconds DESC");
        final String _sql = _stringBuilder.toString();
        // Here the time comes first and the extensions start at index 2; for example, two
        // extensions give 3 arguments.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, timeInSeconds);
        _argIndex = 2;
        for (String _item : exts) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Runs synchronously, unlike observePage, so the calling thread waits for the count.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) returns one row even when nothing matches, so this normally reads 0 or
            // more; the else branch covers a cursor with no row at all.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // Released right after the single read, because no Single keeps this statement for
            // reuse.
            _statement.release();
        }
    }
}
