/*
 * Stores and reads rows of the history_records table through Room, mapping each row to a
 * HistoryRecords object across 21 columns. The constructor builds one insertion adapter and a set
 * of shared update and delete statements; later methods borrow a statement with acquire and hand
 * it back with release, while each select takes a pooled RoomSQLiteQuery for the length of the
 * call. Every insert, update and delete runs in its own transaction that commits only if the
 * statement finishes without throwing. Each update, delete and select filters by the uin value
 * passed in, and booleans are written as 1 or 0 and read back as true for any non-zero value.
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

import com.fast.tools.browser.database.HistoryRecords;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HistoryDao against a single RoomDatabase: statements are created once in the
 * constructor and reused on every call, so one instance should live as long as its database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryRecordsDaoImpl implements HistoryDao {
  // Every statement, query and transaction in this class runs against this database, and each
  // method first asks it to assert that no suspending transaction is in progress before doing its
  // blocking work.
  public final RoomDatabase __db;

  // Writes a whole HistoryRecords row; reused by both insertRecord and insertAll.
  public final EntityInsertionAdapter<HistoryRecords> __insertionAdapterOfHistoryRecords;

  // Sets isAddBookmark on the row matching both id and uin; updateAddBookmark acquires it per call
  // and releases it in a finally block, so a later call can reuse the same compiled statement.
  public final SharedSQLiteStatement __preparedStmtOfUpdateAddBookmark;

  // Sets icon_url on rows matching url and uin; because the key is url rather than id, one call
  // can change several rows that share a url.
  public final SharedSQLiteStatement __preparedStmtOfUpdateIconUrl;

  // Rewrites create_time for every row with the given url and uin, which moves those rows within
  // the create_time desc ordering used by queryByUrl and queryAllRecords.
  public final SharedSQLiteStatement __preparedStmtOfUpdateCreateTime;

  // Sets localIconPath for all rows with a given url and uin, keyed the same way as the icon_url
  // update.
  public final SharedSQLiteStatement __preparedStmtOfUpdateLocalIconPath;

  // Changes delete_flag and isNeedUpload together in one statement, so a row cannot end up with
  // one changed and not the other.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDeleteFlag;

  // Changes isAddNavi and isNeedUpload together for the row matching id and uin.
  public final SharedSQLiteStatement __preparedStmtOfUpdateAddNavi;

  // Removes every row whose uin matches, with no other condition.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUin;

  // Removes rows for one uin whose create_time is strictly below a cutoff.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByCleanTime;

  // Only builds statement objects here; the SQL each one returns from createQuery is what Room
  // compiles when that statement is used, so the database passed in must be usable by then.
  public HistoryRecordsDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryRecords = new EntityInsertionAdapter<HistoryRecords>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 21 placeholders are in the same order that bind fills them, so a
        // column added or moved here must be moved in bind too; OR REPLACE means a row that
        // clashes with an existing one on a unique or primary key takes its place instead of
        // failing.
        return "INSERT OR REPLACE INTO `history_records` (`id`,`uin`,`icon_url`,`name`,`url`,`desc`,`localIconPath`,`searchEngineType`,`type`,`create_time`,`isAddBookmark`,`isAddLauncher`,`isAddNavigation`,`delete_flag`,`isHasUpload`,`isNeedUpload`,`localFirstName`,`backgroundNumber`,`isHide`,`isAddNavi`,`add_safebox_flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryRecords value) {
        // A row written with a NULL id can never be reached by the id-keyed updates below, because
        // id = NULL is never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        // uin is read as a primitive long, so every stored row carries a concrete uin that the
        // uin-filtered methods can match.
        stmt.bindLong(2, value.getUin());
        if (value.getIcon_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIcon_url());
        }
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
        if (value.getDesc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesc());
        }
        if (value.getLocalIconPath() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLocalIconPath());
        }
        if (value.getSearchEngineType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSearchEngineType());
        }
        if (value.getType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getType());
        }
        // create_time is stored as a long; it is what deleteByCleanTime compares against its
        // cutoff and what the selects sort by in descending order.
        stmt.bindLong(10, value.getCreate_time());
        final int _tmp;
        // Booleans become 1 or 0, so isAddBookmark true is stored as 1; queryIsAddBookmark binds
        // its flag the same way, which is why the equality test there matches.
        _tmp = value.isAddBookmark() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isAddLauncher() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAddNavigation() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // delete_flag is stored as the raw int, and queryAllRecords compares it for exact
        // equality, so a row is only listed when the caller passes this same number.
        stmt.bindLong(14, value.getDelete_flag());
        final int _tmp_3;
        _tmp_3 = value.isHasUpload() ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isNeedUpload() ? 1 : 0;
        stmt.bindLong(16, _tmp_4);
        if (value.getLocalFirstName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getLocalFirstName());
        }
        // backgroundNumber is an int stored unchanged and read back with getInt.
        stmt.bindLong(18, value.getBackgroundNumber());
        final int _tmp_5;
        // isHide is written as 1 or 0 so that the isHide = (?) filter in queryAllRecords and
        // queryAllHideRecords, which binds its flag the same way, matches.
        _tmp_5 = value.isHide() ? 1 : 0;
        stmt.bindLong(19, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isAddNavi() ? 1 : 0;
        stmt.bindLong(20, _tmp_6);
        // Position 21 is the last placeholder and pairs with add_safebox_flag; binding one
        // position too many or too few would throw when the statement runs.
        stmt.bindLong(21, value.getAdd_safebox_flag());
      }
    };
    this.__preparedStmtOfUpdateAddBookmark = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is value, id, uin, and updateAddBookmark binds in exactly that order.
        final String _query = "update history_records set isAddBookmark = (?) where id = (?) and uin= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIconUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is icon_url, url, uin; a NULL url bound here matches no rows.
        final String _query = "update history_records set icon_url = (?) where url = (?) and uin= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCreateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is the new create_time, then url, then uin.
        final String _query = "update history_records set create_time = (?) where url = (?) and uin= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalIconPath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update history_records set localIconPath = (?) where url = (?) and uin= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleteFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is delete_flag, isNeedUpload, id, uin, which updateDeleteFlag follows
        // even though its own parameters list id first.
        final String _query = "update history_records set delete_flag = (?),  isNeedUpload = (?) where id= (?) and uin= (?)";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update history_records set isHide = (?),  isNeedUpload = (?) where id= (?) and uin= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAddNavi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is isAddNavi, isNeedUpload, id, uin, again different from the
        // parameter order of updateAddNavi.
        final String _query = "update history_records set isAddNavi = (?),  isNeedUpload = (?) where id= (?) and uin= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUin = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from history_records  where uin= (?)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByCleanTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The strict less-than keeps rows whose create_time equals the cutoff; placeholders are
        // uin first and cutoff second.
        final String _query = "delete from history_records where uin= (?) and create_time < (?)";
        return _query;
      }
    };
  }

  // Writes a single record, replacing any row it conflicts with, inside its own transaction.
  @Override
  public void insertRecord(final HistoryRecords entity) {
    // Checked before the transaction opens so a call from the wrong context fails before anything
    // is written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryRecords.insert(entity);
      // Reached only if the insert did not throw; endTransaction then commits, and without this
      // call the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so if any row throws, rows already inserted by this
  // call are rolled back too; an empty list commits nothing.
  @Override
  public void insertAll(final List<HistoryRecords> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs its one compiled statement once per element, in list order, so
      // a later element that clashes with an earlier one replaces it.
      __insertionAdapterOfHistoryRecords.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed. For example, id "a", uin 7 and true sets isAddBookmark to
  // 1 on the row with id "a" and uin 7 and returns 1 if such a row exists, or 0 if it does not.
  @Override
  public int updateAddBookmark(final String id, final long uin, final boolean isAddBookmark) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddBookmark.acquire();
    // Arguments are bound by placeholder position, so the flag goes first even though it is the
    // last parameter.
    int _argIndex = 1;
    final int _tmp;
    // true becomes 1 and false becomes 0, matching how bind stores the column.
    _tmp = isAddBookmark ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null id binds NULL, and since id = NULL never matches, the call changes nothing and
    // returns 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uin);
    // The transaction opens after binding, so a failure while binding leaves no open transaction,
    // though the statement stays acquired.
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows the WHERE clause matched and changed.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends and inside finally, so the shared statement is handed
      // back even when the update throws.
      __preparedStmtOfUpdateAddBookmark.release(_stmt);
    }
  }

  // Returns every row for the uin whose id matches and whose isAddBookmark equals the flag given;
  // an empty list means no such row, so callers can test the list size to learn the current state.
  @Override
  public List<HistoryRecords> queryIsAddBookmark(final String id, final long uin,
      final boolean isAddBookmark) {
    final String _sql = "select * from history_records where uin= (?) and id = (?) and isAddBookmark = (?)";
    // Takes a pooled query object sized for three arguments; it goes back to the pool in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Binding follows the SELECT's placeholder order, uin first, which differs from the parameter
    // order of this method.
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // A null id binds NULL, which matches no row, so the result is an empty list.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 3;
    final int _tmp;
    _tmp = isAddBookmark ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned rather than a copy held in memory, and
    // null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws, so
      // the SELECT * and the table must keep these names.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localIconPath");
      final int _cursorIndexOfSearchEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchEngineType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsAddBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddBookmark");
      final int _cursorIndexOfIsAddLauncher = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddLauncher");
      final int _cursorIndexOfIsAddNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavigation");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfLocalFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "localFirstName");
      final int _cursorIndexOfBackgroundNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundNumber");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      final int _cursorIndexOfAddSafeboxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "add_safebox_flag");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<HistoryRecords> _result = new ArrayList<HistoryRecords>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecords _item;
        _item = new HistoryRecords();
        final String _tmpId;
        // getString yields null for a NULL column, so a missing id or other text field reaches the
        // object as null.
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpLocalIconPath;
        _tmpLocalIconPath = _cursor.getString(_cursorIndexOfLocalIconPath);
        _item.setLocalIconPath(_tmpLocalIconPath);
        final String _tmpSearchEngineType;
        _tmpSearchEngineType = _cursor.getString(_cursorIndexOfSearchEngineType);
        _item.setSearchEngineType(_tmpSearchEngineType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        final boolean _tmpIsAddBookmark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddBookmark);
        // Any non-zero stored value counts as true, so a column holding 2 would read back as true.
        _tmpIsAddBookmark = _tmp_1 != 0;
        _item.setAddBookmark(_tmpIsAddBookmark);
        final boolean _tmpIsAddLauncher;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddLauncher);
        _tmpIsAddLauncher = _tmp_2 != 0;
        _item.setAddLauncher(_tmpIsAddLauncher);
        final boolean _tmpIsAddNavigation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddNavigation);
        _tmpIsAddNavigation = _tmp_3 != 0;
        _item.setAddNavigation(_tmpIsAddNavigation);
        final int _tmpDelete_flag;
        // delete_flag is read as the raw int, with no mapping to a boolean.
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final boolean _tmpIsHasUpload;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp_4 != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_5 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final String _tmpLocalFirstName;
        _tmpLocalFirstName = _cursor.getString(_cursorIndexOfLocalFirstName);
        _item.setLocalFirstName(_tmpLocalFirstName);
        final int _tmpBackgroundNumber;
        _tmpBackgroundNumber = _cursor.getInt(_cursorIndexOfBackgroundNumber);
        _item.setBackgroundNumber(_tmpBackgroundNumber);
        final boolean _tmpIsHide;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_6 != 0;
        _item.setHide(_tmpIsHide);
        final boolean _tmpIsAddNavi;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_7 != 0;
        _item.setAddNavi(_tmpIsAddNavi);
        final int _tmpAdd_safebox_flag;
        _tmpAdd_safebox_flag = _cursor.getInt(_cursorIndexOfAddSafeboxFlag);
        _item.setAdd_safebox_flag(_tmpAdd_safebox_flag);
        // One new HistoryRecords is built per row, in cursor order; this SELECT has no ORDER BY,
        // so that order is whatever SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query frees the rows first; both run even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns how many rows now carry the new icon_url; every row for the uin with a matching url is
  // changed, so the count can exceed 1, and a null icon_url stores NULL.
  @Override
  public int updateIconUrl(final String icon_url, final String url, final long uin) {
    __db.assertNotSuspendingTransaction();
    // Acquire and release must always be paired; the finally block below guarantees the release.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIconUrl.acquire();
    int _argIndex = 1;
    if (icon_url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, icon_url);
    }
    _argIndex = 2;
    // A null url binds NULL, which matches nothing, so the call returns 0.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uin);
    // Each update opens and commits its own transaction, so two calls in a row are not atomic as a
    // pair.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIconUrl.release(_stmt);
    }
  }

  // Sets create_time for all rows with the url under the uin and returns the count. For example,
  // giving a row a value larger than any other create_time for that uin moves it to the top of
  // queryByUrl and queryAllRecords, both ordered by create_time desc.
  @Override
  public int updateCreateTime(final long createTime, final String url, final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCreateTime.acquire();
    int _argIndex = 1;
    // The new time is bound first because it is the first placeholder in the SET clause.
    _stmt.bindLong(_argIndex, createTime);
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      // A count of 0 means no row had this url for this uin; nothing is inserted in that case.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCreateTime.release(_stmt);
    }
  }

  // Same shape as updateIconUrl but for localIconPath: every matching url under the uin is changed
  // and the changed-row count is returned.
  @Override
  public int updateLocalIconPath(final String localIconPath, final String url, final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalIconPath.acquire();
    int _argIndex = 1;
    // A null localIconPath stores NULL rather than being skipped.
    if (localIconPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, localIconPath);
    }
    _argIndex = 2;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      // The count is returned as is; callers that need a row to exist must check it against 0.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLocalIconPath.release(_stmt);
    }
  }

  // Sets delete_flag and isNeedUpload on the row with this id and uin and returns the count.
  // Setting isNeedUpload to true makes the row show up in queryNeedUpload(uin, true), and a new
  // delete_flag drops the row from queryAllRecords calls that pass the old flag.
  @Override
  public int updateDeleteFlag(final String id, final int delete_flag, final boolean isNeedUpload,
      final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleteFlag.acquire();
    int _argIndex = 1;
    // delete_flag is bound first, then isNeedUpload, then id, then uin, following the SQL rather
    // than the parameter list.
    _stmt.bindLong(_argIndex, delete_flag);
    _argIndex = 2;
    final int _tmp;
    // true becomes 1 and false becomes 0, so queryNeedUpload must be asked with the same boolean
    // to find the row.
    _tmp = isNeedUpload ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // A null id matches no row, so the method returns 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      // Both columns change in the same statement, so they commit or roll back together.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeleteFlag.release(_stmt);
    }
  }

  // Sets isAddNavi and isNeedUpload on the row with this id and uin and returns how many rows
  // changed, which is 0 when no row matches.
  @Override
  public int updateAddNavi(final String id, final boolean isAddNavi, final boolean isNeedUpload,
      final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddNavi.acquire();
    int _argIndex = 1;
    final int _tmp;
    // Both flags are turned into 1 or 0 before binding so they compare correctly with the stored
    // values.
    _tmp = isAddNavi ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = isNeedUpload ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    // As elsewhere, a null id binds NULL and the update touches no rows.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // The count comes from SQLite after the WHERE clause; it is returned before the finally
      // block ends the transaction and releases the statement.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAddNavi.release(_stmt);
    }
  }

  // Deletes every row for the uin and returns how many were removed; a uin with no rows returns 0
  // and leaves the table unchanged.
  @Override
  public int deleteByUin(final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUin.acquire();
    int _argIndex = 1;
    // The uin is the only argument, so the removal covers rows in every state of delete_flag,
    // isHide and isNeedUpload.
    _stmt.bindLong(_argIndex, uin);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUin.release(_stmt);
    }
  }

  // Deletes rows for the uin older than the cutoff and returns nothing, so callers cannot learn
  // how many were removed. For example, cleanTime 1000 removes a row with create_time 999 but
  // keeps one with 1000.
  @Override
  public void deleteByCleanTime(final long cleanTime, final long uin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCleanTime.acquire();
    int _argIndex = 1;
    // uin fills the first placeholder and cleanTime the second, the reverse of the parameter
    // order; swapping them would compare uin against the cutoff and delete the wrong rows.
    _stmt.bindLong(_argIndex, uin);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, cleanTime);
    __db.beginTransaction();
    try {
      // The affected-row count is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByCleanTime.release(_stmt);
    }
  }

  // Returns all rows for the uin with this exact url, newest create_time first; rows with equal
  // create_time come back in an order SQL leaves open, and a null url gives an empty list.
  @Override
  public List<HistoryRecords> queryByUrl(final String url, final long uin) {
    final String _sql = "select * from history_records where uin= (?) and url = (?)  order by create_time desc";
    // Pooled query sized for two arguments, released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // A null url binds NULL, which matches no row.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read in place and not copied, and no cancellation signal is given.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions are found by name, so this read does not depend on column order in the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localIconPath");
      final int _cursorIndexOfSearchEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchEngineType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsAddBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddBookmark");
      final int _cursorIndexOfIsAddLauncher = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddLauncher");
      final int _cursorIndexOfIsAddNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavigation");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfLocalFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "localFirstName");
      final int _cursorIndexOfBackgroundNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundNumber");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      final int _cursorIndexOfAddSafeboxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "add_safebox_flag");
      // Pre-sized to the number of matching rows.
      final List<HistoryRecords> _result = new ArrayList<HistoryRecords>(_cursor.getCount());
      // Rows arrive sorted by create_time desc, and the list keeps that order because items are
      // appended one per row.
      while(_cursor.moveToNext()) {
        final HistoryRecords _item;
        _item = new HistoryRecords();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpLocalIconPath;
        _tmpLocalIconPath = _cursor.getString(_cursorIndexOfLocalIconPath);
        _item.setLocalIconPath(_tmpLocalIconPath);
        final String _tmpSearchEngineType;
        _tmpSearchEngineType = _cursor.getString(_cursorIndexOfSearchEngineType);
        _item.setSearchEngineType(_tmpSearchEngineType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        final boolean _tmpIsAddBookmark;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAddBookmark);
        // Any non-zero integer becomes true.
        _tmpIsAddBookmark = _tmp != 0;
        _item.setAddBookmark(_tmpIsAddBookmark);
        final boolean _tmpIsAddLauncher;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddLauncher);
        _tmpIsAddLauncher = _tmp_1 != 0;
        _item.setAddLauncher(_tmpIsAddLauncher);
        final boolean _tmpIsAddNavigation;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddNavigation);
        _tmpIsAddNavigation = _tmp_2 != 0;
        _item.setAddNavigation(_tmpIsAddNavigation);
        final int _tmpDelete_flag;
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final boolean _tmpIsHasUpload;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp_3 != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_4 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final String _tmpLocalFirstName;
        _tmpLocalFirstName = _cursor.getString(_cursorIndexOfLocalFirstName);
        _item.setLocalFirstName(_tmpLocalFirstName);
        final int _tmpBackgroundNumber;
        _tmpBackgroundNumber = _cursor.getInt(_cursorIndexOfBackgroundNumber);
        _item.setBackgroundNumber(_tmpBackgroundNumber);
        final boolean _tmpIsHide;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_5 != 0;
        _item.setHide(_tmpIsHide);
        final boolean _tmpIsAddNavi;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_6 != 0;
        _item.setAddNavi(_tmpIsAddNavi);
        final int _tmpAdd_safebox_flag;
        _tmpAdd_safebox_flag = _cursor.getInt(_cursorIndexOfAddSafeboxFlag);
        _item.setAdd_safebox_flag(_tmpAdd_safebox_flag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both success and failure so the cursor is closed and the query returned to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists rows for the uin whose delete_flag equals the number given and whose isHide matches the
  // flag, newest first. For example, uin 5, delete_flag 0 and false returns only rows stored with
  // uin 5, delete_flag 0 and isHide 0.
  @Override
  public List<HistoryRecords> queryAllRecords(final long uin, final int delete_flag,
      final boolean isHide) {
    final String _sql = "select * from history_records where uin= (?) and delete_flag = (?) and isHide = (?) order by create_time desc";
    // Pooled query for three arguments, returned in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // delete_flag is compared for equality, so only rows with exactly this number come back.
    _statement.bindLong(_argIndex, delete_flag);
    _argIndex = 3;
    final int _tmp;
    // The boolean is converted to 1 or 0 to match how isHide is stored.
    _tmp = isHide ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Cursor read in place, with no cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A renamed or missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localIconPath");
      final int _cursorIndexOfSearchEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchEngineType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsAddBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddBookmark");
      final int _cursorIndexOfIsAddLauncher = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddLauncher");
      final int _cursorIndexOfIsAddNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavigation");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfLocalFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "localFirstName");
      final int _cursorIndexOfBackgroundNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundNumber");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      final int _cursorIndexOfAddSafeboxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "add_safebox_flag");
      final List<HistoryRecords> _result = new ArrayList<HistoryRecords>(_cursor.getCount());
      // Items are appended in cursor order, so the list stays newest first.
      while(_cursor.moveToNext()) {
        final HistoryRecords _item;
        _item = new HistoryRecords();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpLocalIconPath;
        _tmpLocalIconPath = _cursor.getString(_cursorIndexOfLocalIconPath);
        _item.setLocalIconPath(_tmpLocalIconPath);
        final String _tmpSearchEngineType;
        _tmpSearchEngineType = _cursor.getString(_cursorIndexOfSearchEngineType);
        _item.setSearchEngineType(_tmpSearchEngineType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        final boolean _tmpIsAddBookmark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddBookmark);
        // Non-zero reads as true, matching how bind wrote 1 for true.
        _tmpIsAddBookmark = _tmp_1 != 0;
        _item.setAddBookmark(_tmpIsAddBookmark);
        final boolean _tmpIsAddLauncher;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddLauncher);
        _tmpIsAddLauncher = _tmp_2 != 0;
        _item.setAddLauncher(_tmpIsAddLauncher);
        final boolean _tmpIsAddNavigation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddNavigation);
        _tmpIsAddNavigation = _tmp_3 != 0;
        _item.setAddNavigation(_tmpIsAddNavigation);
        final int _tmpDelete_flag;
        // The flag is copied back as the stored int, which equals the delete_flag argument for
        // every row this query returns.
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final boolean _tmpIsHasUpload;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp_4 != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_5 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final String _tmpLocalFirstName;
        _tmpLocalFirstName = _cursor.getString(_cursorIndexOfLocalFirstName);
        _item.setLocalFirstName(_tmpLocalFirstName);
        final int _tmpBackgroundNumber;
        _tmpBackgroundNumber = _cursor.getInt(_cursorIndexOfBackgroundNumber);
        _item.setBackgroundNumber(_tmpBackgroundNumber);
        final boolean _tmpIsHide;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_6 != 0;
        _item.setHide(_tmpIsHide);
        final boolean _tmpIsAddNavi;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_7 != 0;
        _item.setAddNavi(_tmpIsAddNavi);
        final int _tmpAdd_safebox_flag;
        _tmpAdd_safebox_flag = _cursor.getInt(_cursorIndexOfAddSafeboxFlag);
        _item.setAdd_safebox_flag(_tmpAdd_safebox_flag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether or not reading succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  // Runs the same SQL as queryAllRecords, filtering by uin, delete_flag and isHide with newest
  // first, so which rows come back depends only on the arguments; passing true for isHide is what
  // limits the result to rows stored with isHide 1.
  @Override
  public List<HistoryRecords> queryAllHideRecords(final long uin, final int delete_flag,
      final boolean isHide) {
    final String _sql = "select * from history_records where uin= (?) and delete_flag = (?) and isHide = (?) order by create_time desc";
    // Pooled query for three arguments, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    // delete_flag must match exactly, as in queryAllRecords.
    _statement.bindLong(_argIndex, delete_flag);
    _argIndex = 3;
    final int _tmp;
    // true is bound as 1, matching the value stored for hidden rows.
    _tmp = isHide ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Cursor not copied, no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localIconPath");
      final int _cursorIndexOfSearchEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchEngineType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsAddBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddBookmark");
      final int _cursorIndexOfIsAddLauncher = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddLauncher");
      final int _cursorIndexOfIsAddNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavigation");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfLocalFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "localFirstName");
      final int _cursorIndexOfBackgroundNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundNumber");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      final int _cursorIndexOfAddSafeboxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "add_safebox_flag");
      // Pre-sized to the row count.
      final List<HistoryRecords> _result = new ArrayList<HistoryRecords>(_cursor.getCount());
      // One object per row, appended in create_time desc order.
      while(_cursor.moveToNext()) {
        final HistoryRecords _item;
        _item = new HistoryRecords();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpLocalIconPath;
        _tmpLocalIconPath = _cursor.getString(_cursorIndexOfLocalIconPath);
        _item.setLocalIconPath(_tmpLocalIconPath);
        final String _tmpSearchEngineType;
        _tmpSearchEngineType = _cursor.getString(_cursorIndexOfSearchEngineType);
        _item.setSearchEngineType(_tmpSearchEngineType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        final boolean _tmpIsAddBookmark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddBookmark);
        _tmpIsAddBookmark = _tmp_1 != 0;
        _item.setAddBookmark(_tmpIsAddBookmark);
        final boolean _tmpIsAddLauncher;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddLauncher);
        _tmpIsAddLauncher = _tmp_2 != 0;
        _item.setAddLauncher(_tmpIsAddLauncher);
        final boolean _tmpIsAddNavigation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddNavigation);
        _tmpIsAddNavigation = _tmp_3 != 0;
        _item.setAddNavigation(_tmpIsAddNavigation);
        final int _tmpDelete_flag;
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final boolean _tmpIsHasUpload;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp_4 != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        _tmpIsNeedUpload = _tmp_5 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final String _tmpLocalFirstName;
        _tmpLocalFirstName = _cursor.getString(_cursorIndexOfLocalFirstName);
        _item.setLocalFirstName(_tmpLocalFirstName);
        final int _tmpBackgroundNumber;
        _tmpBackgroundNumber = _cursor.getInt(_cursorIndexOfBackgroundNumber);
        _item.setBackgroundNumber(_tmpBackgroundNumber);
        final boolean _tmpIsHide;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsHide);
        // isHide reads back as true for any non-zero value, so with isHide true as the argument
        // every returned item has isHide true.
        _tmpIsHide = _tmp_6 != 0;
        _item.setHide(_tmpIsHide);
        final boolean _tmpIsAddNavi;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_7 != 0;
        _item.setAddNavi(_tmpIsAddNavi);
        final int _tmpAdd_safebox_flag;
        _tmpAdd_safebox_flag = _cursor.getInt(_cursorIndexOfAddSafeboxFlag);
        _item.setAdd_safebox_flag(_tmpAdd_safebox_flag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every path out of the try block.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists rows for the uin whose isNeedUpload matches the flag, regardless of delete_flag or
  // isHide, so rows marked deleted or hidden by the updates above still come back. With no ORDER
  // BY, the order is whatever SQLite returns.
  @Override
  public List<HistoryRecords> queryNeedUpload(final long uin, final boolean isNeedUpload) {
    final String _sql = "select * from history_records where uin= (?) and isNeedUpload = (?)";
    // Pooled query for two arguments, released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uin);
    _argIndex = 2;
    final int _tmp;
    // true is bound as 1, matching how updateDeleteFlag, updateAddNavi and the insert adapter
    // store isNeedUpload.
    _tmp = isNeedUpload ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    // Cursor read in place, no cancellation.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUin = CursorUtil.getColumnIndexOrThrow(_cursor, "uin");
      final int _cursorIndexOfIconUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLocalIconPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localIconPath");
      final int _cursorIndexOfSearchEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchEngineType");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfIsAddBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddBookmark");
      final int _cursorIndexOfIsAddLauncher = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddLauncher");
      final int _cursorIndexOfIsAddNavigation = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavigation");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "delete_flag");
      final int _cursorIndexOfIsHasUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isHasUpload");
      final int _cursorIndexOfIsNeedUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "isNeedUpload");
      final int _cursorIndexOfLocalFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "localFirstName");
      final int _cursorIndexOfBackgroundNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundNumber");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfIsAddNavi = CursorUtil.getColumnIndexOrThrow(_cursor, "isAddNavi");
      final int _cursorIndexOfAddSafeboxFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "add_safebox_flag");
      // Pre-sized to the number of matching rows.
      final List<HistoryRecords> _result = new ArrayList<HistoryRecords>(_cursor.getCount());
      // Each row becomes one HistoryRecords carrying all 21 columns, so a caller gets the full row
      // for each record matched.
      while(_cursor.moveToNext()) {
        final HistoryRecords _item;
        _item = new HistoryRecords();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpUin;
        _tmpUin = _cursor.getLong(_cursorIndexOfUin);
        _item.setUin(_tmpUin);
        final String _tmpIcon_url;
        _tmpIcon_url = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIcon_url(_tmpIcon_url);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        _item.setDesc(_tmpDesc);
        final String _tmpLocalIconPath;
        _tmpLocalIconPath = _cursor.getString(_cursorIndexOfLocalIconPath);
        _item.setLocalIconPath(_tmpLocalIconPath);
        final String _tmpSearchEngineType;
        _tmpSearchEngineType = _cursor.getString(_cursorIndexOfSearchEngineType);
        _item.setSearchEngineType(_tmpSearchEngineType);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpCreate_time;
        _tmpCreate_time = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreate_time(_tmpCreate_time);
        final boolean _tmpIsAddBookmark;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsAddBookmark);
        _tmpIsAddBookmark = _tmp_1 != 0;
        _item.setAddBookmark(_tmpIsAddBookmark);
        final boolean _tmpIsAddLauncher;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAddLauncher);
        _tmpIsAddLauncher = _tmp_2 != 0;
        _item.setAddLauncher(_tmpIsAddLauncher);
        final boolean _tmpIsAddNavigation;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsAddNavigation);
        _tmpIsAddNavigation = _tmp_3 != 0;
        _item.setAddNavigation(_tmpIsAddNavigation);
        final int _tmpDelete_flag;
        _tmpDelete_flag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.setDelete_flag(_tmpDelete_flag);
        final boolean _tmpIsHasUpload;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsHasUpload);
        _tmpIsHasUpload = _tmp_4 != 0;
        _item.setHasUpload(_tmpIsHasUpload);
        final boolean _tmpIsNeedUpload;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsNeedUpload);
        // For rows matched by this query, this reads back as the same boolean that was passed in.
        _tmpIsNeedUpload = _tmp_5 != 0;
        _item.setNeedUpload(_tmpIsNeedUpload);
        final String _tmpLocalFirstName;
        _tmpLocalFirstName = _cursor.getString(_cursorIndexOfLocalFirstName);
        _item.setLocalFirstName(_tmpLocalFirstName);
        final int _tmpBackgroundNumber;
        _tmpBackgroundNumber = _cursor.getInt(_cursorIndexOfBackgroundNumber);
        _item.setBackgroundNumber(_tmpBackgroundNumber);
        final boolean _tmpIsHide;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_6 != 0;
        _item.setHide(_tmpIsHide);
        final boolean _tmpIsAddNavi;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsAddNavi);
        _tmpIsAddNavi = _tmp_7 != 0;
        _item.setAddNavi(_tmpIsAddNavi);
        final int _tmpAdd_safebox_flag;
        _tmpAdd_safebox_flag = _cursor.getInt(_cursorIndexOfAddSafeboxFlag);
        _item.setAdd_safebox_flag(_tmpAdd_safebox_flag);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool on every path, including when a
      // row fails to read.
      _cursor.close();
      _statement.release();
    }
  }
}
