/*
 * Stores and reads Bookmark rows in Room's bookmark table, and every SQL read, update and delete
 * it runs filters on a uin value. Writes go through an insertion adapter or a shared prepared
 * statement inside a transaction that is committed only once the statement has run. Reads bind
 * their arguments into a pooled RoomSQLiteQuery, run it, and map each cursor row into a Bookmark
 * with the same thirteen columns in the same order. The converter field turns BookMarkType and
 * DelFlag into the integers kept in the type and deleteFlag columns and back again, so writes and
 * reads must use it in matching directions. Three lookups are handed to the interface's
 * DefaultImpls bodies, which get this DAO as their argument.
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

import com.fast.tools.browser.database.BookMarkType;
import com.fast.tools.browser.database.DelFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance prepares its SQL against one RoomDatabase in the constructor. Those compiled
 * statements stay tied to that database and are reused across calls, so an instance must not be
 * shared between databases.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarkDaoImpl implements BookmarkDao {
  // Database that every transaction, statement and query here runs against. The shared statements
  // built in the constructor are compiled on it.
  private final RoomDatabase __db;

  // Compiled INSERT OR REPLACE covering all thirteen columns. Both insert and insertOrUpdate use
  // it, so they bind every column the same way.
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  // A single converter serves the insert binding and all the row mapping below. A DelFlag written
  // through fromDelFlag is read back through toDelFlag, and a BookMarkType through
  // fromBookMarkType and toBookMarkType, so both directions have to agree.
  private final BookmarkConverters converter = new BookmarkConverters();

  // Reused DELETE keyed by uin and deleteFlag. Callers acquire it, bind it, run it and release it,
  // in that order, as deleteBookmarks does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookmarks;

  // Reused UPDATE that sets isAddNavi for one uuid and uin. Only setAddNavi uses it.
  private final SharedSQLiteStatement __preparedStmtOfSetAddNavi;

  public BookmarkDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Room calls createQuery to compile the INSERT and then calls bind once for each entity
    // written. The placeholder order in the column list is the index order that bind must follow.
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing row on a primary or unique key
        // replaces that row instead of failing the constraint. This is how insertOrUpdate can
        // rewrite a bookmark that is already stored.
        return "INSERT OR REPLACE INTO `bookmark` (`uin`,`type`,`deleteFlag`,`name`,`url`,`iconBgColor`,`needSync`,`parentId`,`updateTime`,`createTime`,`uuid`,`isHide`,`isAddNavi`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
        // Indexes 1 to 13 follow the column list in createQuery, so uin is 1 and isAddNavi is 13.
        // Reordering that list means renumbering every bind here.
        stmt.bindLong(1, value.getUin());
        // The enum is stored as the integer the converter gives for it. Reads rebuild the enum
        // from that same integer.
        stmt.bindLong(2, converter.fromBookMarkType(value.getType()));
        stmt.bindLong(3, converter.fromDelFlag(value.getDeleteFlag()));
        // A nullable String takes bindNull, because the Android SQLite binding throws on a null
        // passed to bindString. The same pattern repeats for url, parentId and uuid.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        // The color is stored as a plain int, with no conversion in either direction.
        stmt.bindLong(6, value.getIconBgColor());
        final int _tmp;
        // Boolean columns hold 1 for true and 0 for false. Readers turn any nonzero value back
        // into true.
        _tmp = value.getNeedSync() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // When parentId is null, the column holds NULL. Such a row can never be returned by
        // queryByParentId, because parentId = ? is never true for NULL.
        if (value.getParentId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentId());
        }
        // Both timestamps are bound as longs exactly as the entity holds them. Nothing here sets
        // or changes them.
        stmt.bindLong(9, value.getUpdateTime());
        stmt.bindLong(10, value.getCreateTime());
        // A row stored with a NULL uuid cannot be found by uuid lookups, and queryCount skips
        // it.
        if (value.getUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUuid());
        }
        final int _tmp_1;
        // isHide is stored as 1 or 0. Every query that filters on isHide compares against this
        // value.
        _tmp_1 = value.isHide() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        // isAddNavi uses the same 1 or 0 encoding. setAddNavi later rewrites only this column.
        _tmp_2 = value.isAddNavi() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
      }
    };
    this.__preparedStmtOfDeleteBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Physically removes every row for the uin whose deleteFlag equals the integer bound for
        // the given DelFlag. Rows with any other flag stay in the table.
        final String _query = "delete from bookmark where uin=? and deleteFlag=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from bookmark where uin=?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update bookmark set isHide = (?), needSync = (?) where uuid= (?) and uin= (?)";
        return _query;
      }
    };
    // setAddNavi acquires this statement for each call and releases it in its finally block.
    this.__preparedStmtOfSetAddNavi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are bound in this order: first the 1 or 0 flag, then the uuid, then the
        // uin.
        final String _query = "update bookmark set isAddNavi = (?) where uuid= (?) and uin= (?)";
        return _query;
      }
    };
  }

  // Writes the whole list inside one transaction. If any row throws, setTransactionSuccessful is
  // never reached and endTransaction rolls back every row of this call. An empty list opens and
  // commits a transaction that changes nothing.
  @Override
  public void insertOrUpdate(final List<Bookmark> value) {
    // Room throws here if a coroutine-based transaction is open and this blocking call is running
    // outside it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(value);
      // This call has to come after the insert. endTransaction commits only when it has been
      // reached, and rolls back otherwise.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Single-row version of insertOrUpdate. It uses the same REPLACE semantics and the same
  // commit-or-rollback rule.
  @Override
  public void insert(final Bookmark value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes all rows for the uin that carry the given flag, and returns nothing about how many
  // rows were removed.
  @Override
  public void deleteBookmarks(final long uin, final DelFlag delFlags) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one if another caller is holding
    // it. The binds below overwrite whatever the previous call left.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookmarks.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, uin);
    _argIndex = 2;
    // The DelFlag is bound through the same converter that wrote it in bind. If the two mappings
    // differed, the delete would match no rows.
    _stmt.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    // The transaction opens only after binding, because binding does not touch the database.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement for reuse even when executeUpdateDelete or the
      // commit throws.
      __preparedStmtOfDeleteBookmarks.release(_stmt);
    }
  }

  // Returns executeUpdateDelete's count of changed rows. It is 0 when no row has that uuid for the
  // uin, 1 for a single match, and more if the same uuid appears on several rows of the uin.
  @Override
  public int setAddNavi(final String id, final boolean addNavi, final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAddNavi.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = addNavi ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null id binds NULL. Because uuid = NULL is never true in SQL, nothing is updated and the
    // method returns 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      // The count is read inside the try. The commit happens afterwards in the finally block, just
      // before the value reaches the caller.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAddNavi.release(_stmt);
    }
  }

  // Lists rows matching uin, uuid, deleteFlag and isHide together. With uin 7, uuid "a", a given
  // DelFlag and hidden false, only rows for uin 7 with uuid "a", that flag and isHide 0 are
  // returned.
  @Override
  public List<Bookmark> queryByUuid(final String uuid, final boolean hidden, final long uin,
      final DelFlag delFlags) {
    final String _sql = "select * from bookmark where uin=? and uuid=? and deleteFlag=? and isHide=?";
    // Takes a pooled query object with exactly four argument slots, one for each placeholder. The
    // count must change whenever a placeholder is added to or removed from the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // A null uuid binds NULL, and uuid = NULL matches no row, so the result is an empty list.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 4;
    final int _tmp;
    // The hidden argument picks isHide 1 or 0. Hidden and visible rows are never returned
    // together.
    _tmp = hidden ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Passing false returns the cursor as-is instead of a copied one, and null means no
    // cancellation signal. The cursor stays open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the table's column order does not matter.
      // getColumnIndexOrThrow throws if the table has no column by that name.
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // Sizing the list from getCount avoids regrowth. When no rows match, an empty list is
      // returned, never null.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        // The stored integer goes back through the converter. What happens for an integer it does
        // not know depends on BookmarkConverters.
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        // Any nonzero stored value reads as true, so a 2 written by other SQL would still read as
        // true.
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        // The constructor arguments follow the same column order as the insert binding.
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the RoomSQLiteQuery to Room's
      // pool. Both steps run even if the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // The logic lives in the interface's DefaultImpls holder. This DAO is passed in so that code can
  // call the queries defined here.
  @Override
  public List<Bookmark> queryByKeyword(final String key) {
    return BookmarkDao.DefaultImpls.queryByKeyword(this, key);
  }

  // Hands the list to the interface's DefaultImpls code, together with this DAO.
  @Override
  public List<Bookmark> expandFolders(final List<Bookmark> bookmarks) {
    return BookmarkDao.DefaultImpls.expandFolders(this, bookmarks);
  }

  // Hands the key to the interface's DefaultImpls code, together with this DAO. Any null result
  // comes from there.
  @Override
  public Bookmark findFirstByUrl(final String key) {
    return BookmarkDao.DefaultImpls.findFirstByUrl(this, key);
  }

  // Lists rows of one type for the uin that have the given deleteFlag and hidden state. The type
  // is compared by its converted integer.
  @Override
  public List<Bookmark> queryByType(final BookMarkType type, final long uin, final DelFlag delFlags,
      final boolean hidden) {
    final String _sql = "select * from bookmark where uin=? and type=? and deleteFlag=? and isHide=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // The type is stored as an integer and must be bound through fromBookMarkType, the same call
    // bind uses.
    _statement.bindLong(_argIndex, converter.fromBookMarkType(type));
    _argIndex = 3;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 4;
    final int _tmp;
    _tmp = hidden ? 1 : 0;
    // The hidden flag goes into the fourth slot, matching isHide=? in the SQL.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // Returns an empty list, not null, when nothing matches.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up rows whose url equals link exactly, case and trailing characters included, for the
  // uin, deleteFlag and hidden state.
  @Override
  public List<Bookmark> queryByUrl(final String link, final long uin, final DelFlag delFlags,
      final boolean hidden) {
    final String _sql = "select * from bookmark where uin=? and url=? and deleteFlag=? and isHide=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // A null link binds NULL, and url = NULL matches nothing, so rows stored with a NULL url
    // cannot be found this way.
    if (link == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, link);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 4;
    final int _tmp;
    _tmp = hidden ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // One Bookmark is added per matching row. If several rows share the url, all of them are
      // returned.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns only the direct children of a folder, meaning rows whose parentId equals id. Deeper
  // levels need another call for each child.
  @Override
  public List<Bookmark> queryByParentId(final String id, final boolean hidden, final long uin,
      final DelFlag delFlags) {
    final String _sql = "select * from bookmark where uin=? and parentId=? and deleteFlag=? and isHide=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // A null id matches nothing, so rows with a NULL parentId cannot be listed through this
    // method.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 4;
    final int _tmp;
    _tmp = hidden ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // An empty list means either no children or no rows with that deleteFlag and hidden state.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite the name, this uses SQL LIKE, not a regular expression. The keyword is bound
  // unchanged, so callers supply any wildcards: "%news%" matches names or urls containing news,
  // while "news" matches only the whole value. SQLite's LIKE ignores ASCII case by default.
  @Override
  public List<Bookmark> queryByRegex(final String keyword, final BookMarkType type, final long uin,
      final DelFlag delFlags, final boolean needHide) {
    final String _sql = "select * from bookmark where uin=? and type=? and (name like ? or url like ?) and deleteFlag=? and isHide=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    _statement.bindLong(_argIndex, converter.fromBookMarkType(type));
    _argIndex = 3;
    // The same keyword fills both LIKE slots, so a row is returned when either its name or its url
    // matches.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 6;
    final int _tmp;
    // needHide is bound to isHide, so true returns only rows stored with isHide 1.
    _tmp = needHide ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // A row whose name and url both match is still added only once, because the SQL joins the
      // two tests with OR.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same filter as queryByUuid but with parentId as the uuid, so it finds the row whose
  // uuid equals a child's parentId.
  @Override
  public Bookmark queryParent(final String parentId, final long uin, final DelFlag delFlags,
      final boolean hidden) {
    final String _sql = "select * from bookmark where uin=? and uuid=? and deleteFlag=? and isHide=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // A null parentId binds NULL and matches no row, so the method returns null.
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 4;
    final int _tmp;
    _tmp = hidden ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      final Bookmark _result;
      // Only the first row is read. When several rows share the uuid, the SQL does not decide
      // which one comes first.
      if (_cursor.moveToFirst()) {
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _result = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
      } else {
        // When no row matches, the method returns null, so callers must check before using the
        // result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns at most 20 rows for the uin whose needSync equals the argument. There is no deleteFlag
  // or isHide filter, so deleted and hidden rows are included.
  @Override
  public List<Bookmark> queryBySync(final boolean sync, final long uin) {
    // Without ORDER BY, which 20 rows come back is not fixed by the query. A caller that works
    // through pending rows must change needSync on each batch, or the next call can return the
    // same rows again.
    final String _sql = "select * from bookmark where uin=? and needSync=? limit 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    final int _tmp;
    // sync true selects rows stored with needSync 1, and false selects rows stored with 0.
    _tmp = sync ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // Holds at most 20 entries because of the LIMIT.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows for the uin with the given deleteFlag and type. There is no isHide filter, so
  // hidden rows are counted too.
  @Override
  public int queryCount(final long uin, final DelFlag delFlags, final BookMarkType type) {
    final String _sql = "select count(uuid) from bookmark where uin=? and deleteFlag=? and type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 3;
    // The type is bound through the converter, the same way bind stores it.
    _statement.bindLong(_argIndex, converter.fromBookMarkType(type));
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count() with no GROUP BY always yields one row, so a filter with no matches reads 0 here.
      // The else branch only covers a cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The rows returned depend only on the hidden argument, not on the method name. Passing true
  // returns rows with isHide 1.
  @Override
  public List<Bookmark> queryAllUnHideBks(final boolean hidden, final long uin,
      final DelFlag delFlags) {
    // Filters on uin, deleteFlag and isHide only, so bookmarks of every type and every parent are
    // returned together.
    final String _sql = "select * from bookmark where uin=? and deleteFlag=? and isHide=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 3;
    final int _tmp;
    // The hidden argument is bound into the isHide slot as 1 or 0.
    _tmp = hidden ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // An empty list is returned when the uin has no rows in that state.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same SQL with the same bindings as queryAllUnHideBks. For the same arguments, both
  // methods return the same rows.
  @Override
  public List<Bookmark> queryAllHideBks(final boolean hidden, final long uin,
      final DelFlag delFlags) {
    // Filters on uin, deleteFlag and isHide only, so bookmarks of every type are included.
    final String _sql = "select * from bookmark where uin=? and deleteFlag=? and isHide=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    _statement.bindLong(_argIndex, converter.fromDelFlag(delFlags));
    _argIndex = 3;
    final int _tmp;
    // hidden true selects rows stored with isHide 1.
    _tmp = hidden ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIconBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "iconBgColor");
      final int _cursorIndexOfNeedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "needSync");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfIsHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      // The list is never null, even when it is empty.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        final BookMarkType _tmpType;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfType);
        _tmpType = converter.toBookMarkType(_tmp_1);
        final DelFlag _tmpDeleteFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _tmpDeleteFlag = converter.toDelFlag(_tmp_2);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final int _tmpIconBgColor;
        _tmpIconBgColor = _cursor.getInt(_cursorIndexOfIconBgColor);
        final boolean _tmpNeedSync;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNeedSync);
        _tmpNeedSync = _tmp_3 != 0;
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final boolean _tmpIsHidden;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHidden);
        _tmpIsHidden = _tmp_4 != 0;
        final boolean _tmpIsAddNavi;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_5 != 0;
        _item = new Bookmark(_tmpUin,_tmpType,_tmpDeleteFlag,_tmpName,_tmpUrl,_tmpIconBgColor,_tmpNeedSync,_tmpParentId,_tmpUpdateTime,_tmpCreateTime,_tmpUuid,_tmpIsHidden,_tmpIsAddNavi);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query, even when the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
