/*
 * Keeps download records in the download_file table through Room, writing each DownloadFile as 27
 * columns. The last 12 of those columns, prefixed m3u8_, hold an optional nested M3u8Info. The
 * constructor builds one reusable statement holder per write path, all on the same RoomDatabase.
 * Each write method acquires its statement, binds it, runs it inside a transaction that commits
 * only if no exception escapes, and hands the statement back. Each blocking read binds a pooled
 * query, maps every cursor row field by field into a new DownloadFile, then closes the cursor and
 * releases the query in a finally block. getAllFile instead returns LiveData that re-runs its
 * query whenever download_file changes; every other method first checks that it is not inside a
 * suspending transaction.
 */
package app.bookmark.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fast.tools.browser.database.DownloadFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements DownloadDao against the download_file table. Every field is final and assigned once
 * in the constructor, and the methods keep no other state between calls beyond what those holders
 * cache.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadFileDaoImpl implements DownloadDao {
  // The one database handle behind every statement and query here. A transaction begun on it
  // covers whichever adapter or statement runs inside it, which is how each write method wraps its
  // single statement.
  public final RoomDatabase __db;

  // Reusable INSERT OR REPLACE holder shared by insertFile and insertAll; its bind method fills
  // all 27 placeholders from one DownloadFile.
  public final EntityInsertionAdapter<DownloadFile> __insertionAdapterOfDownloadFile;

  // Deletes by id alone. Only the id of the object passed to deleteFile reaches the SQL, so the
  // object's other fields may differ from the stored row without effect.
  public final EntityDeletionOrUpdateAdapter<DownloadFile> __deletionAdapterOfDownloadFile;

  // Used by updateFile to overwrite all 27 columns of the row whose id equals the object's id.
  public final EntityDeletionOrUpdateAdapter<DownloadFile> __updateAdapterOfDownloadFile;

  // Holder for updateDownloadProgress's statement, which writes five columns of matching rows and
  // leaves the rest of each row untouched.
  public final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgress;

  // Holder for the table-wide state rewrite run by resetUnfinished; its SQL takes no arguments.
  public final SharedSQLiteStatement __preparedStmtOfResetUnfinished;

  // Holder for markStopped's statement, which changes the state of every row that shares one url.
  public final SharedSQLiteStatement __preparedStmtOfMarkStopped;

  // Holder for deleteByUrl's statement, which removes every row with the given url and reports how
  // many rows went.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUrl;

  // Builds the adapters and statement holders around the given database but runs no SQL. Each
  // createQuery supplies the text that is compiled when its holder is first acquired, so an error
  // in any SQL string surfaces at the first call that uses it, not here.
  public DownloadFileDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The insert adapter pairs createQuery with bind, so an edit to the column list in one must be
    // matched by the placeholder numbering in the other.
    this.__insertionAdapterOfDownloadFile = new EntityInsertionAdapter<DownloadFile>(__db) {
      @Override
      public String createQuery() {
        // The 27 names in this column list fix the meaning of bind indexes 1 to 27 below;
        // inserting, removing or reordering a column means renumbering every later bind. nullif(?,
        // 0) stores an id of 0 as NULL, and any other id is stored as given. OR REPLACE makes
        // SQLite delete a row that clashes on a uniqueness constraint before inserting this one,
        // instead of failing.
        return "INSERT OR REPLACE INTO `download_file` (`id`,`taskId`,`url`,`fileName`,`filePath`,`downloadSize`,`contentLength`,`progress`,`fileType`,`state`,`speed`,`averageSpeed`,`isInterrupt`,`createTime`,`isHide`,`m3u8_originalUrl`,`m3u8_name`,`m3u8_subName`,`m3u8_redirectUrl`,`m3u8_fileSize`,`m3u8_currentSize`,`m3u8_currentProgress`,`m3u8_currentSpeed`,`m3u8_tsSize`,`m3u8_createTime`,`m3u8_dir`,`m3u8_thumb`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders from one object, in the same order as the column list. Index 1
      // carries the id unchanged; the nullif in the SQL, not this code, is what turns 0 into NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadFile value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        // Each nullable string passes through a null check because bindString does not accept
        // null. A null field becomes SQL NULL, and the read methods turn that back into a null
        // String.
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        // Sizes are bound as 64-bit integers, and the readers use getLong for downloadSize and
        // contentLength, so values beyond the int range survive the round trip.
        stmt.bindLong(6, value.getDownloadSize());
        stmt.bindLong(7, value.getContentLength());
        stmt.bindLong(8, value.getProgress());
        if (value.getFileType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileType());
        }
        // The value behind getStateType is stored in the column named state. The readers map it
        // back with setStateType, and the SQL in resetUnfinished and markStopped compares against
        // this same column.
        stmt.bindLong(10, value.getStateType());
        if (value.getSpeed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSpeed());
        }
        if (value.getAverageSpeed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAverageSpeed());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers treat any nonzero value as true.
        _tmp = value.isInterrupt() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        // createTime drives the newest-first ordering in getAllFile and getAllFilesByTime.
        stmt.bindLong(14, value.getCreateTime());
        final int _tmp_1;
        // isHide uses the same 1/0 encoding. getAllFile binds its filter argument the same way, so
        // the two must stay in step for the filter to match.
        _tmp_1 = value.isHide() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // The nested M3u8Info is flattened into the 12 m3u8_ columns at indexes 16 to 27. It is
        // read once into a local, so its getter runs a single time per bind.
        final M3u8Info _tmpM3u8Info = value.getM3u8Info();
        if (_tmpM3u8Info != null) {
          if (_tmpM3u8Info.getOriginalUrl() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpM3u8Info.getOriginalUrl());
          }
          if (_tmpM3u8Info.getName() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpM3u8Info.getName());
          }
          if (_tmpM3u8Info.getSubName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpM3u8Info.getSubName());
          }
          if (_tmpM3u8Info.getRedirectUrl() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpM3u8Info.getRedirectUrl());
          }
          // These numeric fields are bound whenever the nested object exists. A present M3u8Info
          // therefore writes non-null values to m3u8_fileSize, m3u8_currentSize,
          // m3u8_currentProgress, m3u8_tsSize and m3u8_createTime, even if all its strings are
          // null, and so it reads back as present.
          stmt.bindLong(20, _tmpM3u8Info.getFileSize());
          stmt.bindLong(21, _tmpM3u8Info.getCurrentSize());
          // Progress is the one floating-point column: it is bound with bindDouble and read back
          // with getDouble.
          stmt.bindDouble(22, _tmpM3u8Info.getCurrentProgress());
          if (_tmpM3u8Info.getCurrentSpeed() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpM3u8Info.getCurrentSpeed());
          }
          stmt.bindLong(24, _tmpM3u8Info.getTsSize());
          // m3u8_createTime is a column separate from createTime; no query in this class orders or
          // filters by it.
          stmt.bindLong(25, _tmpM3u8Info.getCreateTime());
          if (_tmpM3u8Info.getDir() == null) {
            stmt.bindNull(26);
          } else {
            // m3u8_dir is the column findByUrlAndDir filters on.
            stmt.bindString(26, _tmpM3u8Info.getDir());
          }
          if (_tmpM3u8Info.getThumb() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpM3u8Info.getThumb());
          }
        } else {
          // With no M3u8Info, all 12 columns become NULL. That is exactly the pattern the readers
          // test for: a row whose 12 m3u8_ columns are all NULL is read back with a null M3u8Info,
          // so a record saved without one round-trips as null.
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
      }
    };
    // Deletion adapter: handle() binds one object and runs the DELETE; deleteFile drops the count
    // it returns.
    this.__deletionAdapterOfDownloadFile = new EntityDeletionOrUpdateAdapter<DownloadFile>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `download_file` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadFile value) {
        // Only the id is bound. An object with id 7 removes row 7 whatever its url or fileName
        // say, and an id with no row deletes nothing without error.
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: the same bind layout as the insert adapter for indexes 1 to 27, plus the id
    // again at index 28 for the WHERE clause.
    this.__updateAdapterOfDownloadFile = new EntityDeletionOrUpdateAdapter<DownloadFile>(__db) {
      @Override
      public String createQuery() {
        // The SET list includes id, and the WHERE clause selects by the same id, so the key is
        // rewritten to its own value. OR ABORT makes a constraint violation fail the statement
        // with an exception and undo its changes. updateFile then never marks its transaction
        // successful, so nothing is committed.
        return "UPDATE OR ABORT `download_file` SET `id` = ?,`taskId` = ?,`url` = ?,`fileName` = ?,`filePath` = ?,`downloadSize` = ?,`contentLength` = ?,`progress` = ?,`fileType` = ?,`state` = ?,`speed` = ?,`averageSpeed` = ?,`isInterrupt` = ?,`createTime` = ?,`isHide` = ?,`m3u8_originalUrl` = ?,`m3u8_name` = ?,`m3u8_subName` = ?,`m3u8_redirectUrl` = ?,`m3u8_fileSize` = ?,`m3u8_currentSize` = ?,`m3u8_currentProgress` = ?,`m3u8_currentSpeed` = ?,`m3u8_tsSize` = ?,`m3u8_createTime` = ?,`m3u8_dir` = ?,`m3u8_thumb` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadFile value) {
        // Indexes 1 to 27 here follow the SET list, which uses the same column order as the insert
        // adapter's list. A change to the table layout needs both bind methods edited identically.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTaskId());
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getFileName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileName());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFilePath());
        }
        stmt.bindLong(6, value.getDownloadSize());
        stmt.bindLong(7, value.getContentLength());
        stmt.bindLong(8, value.getProgress());
        if (value.getFileType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFileType());
        }
        stmt.bindLong(10, value.getStateType());
        if (value.getSpeed() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSpeed());
        }
        if (value.getAverageSpeed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAverageSpeed());
        }
        final int _tmp;
        _tmp = value.isInterrupt() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        stmt.bindLong(14, value.getCreateTime());
        final int _tmp_1;
        _tmp_1 = value.isHide() ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        // M3u8Info is flattened the same way as on insert: present means its fields, absent means
        // 12 NULLs. An update whose object returns null from getM3u8Info therefore clears any
        // nested data stored before.
        final M3u8Info _tmpM3u8Info = value.getM3u8Info();
        if (_tmpM3u8Info != null) {
          if (_tmpM3u8Info.getOriginalUrl() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpM3u8Info.getOriginalUrl());
          }
          if (_tmpM3u8Info.getName() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpM3u8Info.getName());
          }
          if (_tmpM3u8Info.getSubName() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpM3u8Info.getSubName());
          }
          if (_tmpM3u8Info.getRedirectUrl() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpM3u8Info.getRedirectUrl());
          }
          stmt.bindLong(20, _tmpM3u8Info.getFileSize());
          stmt.bindLong(21, _tmpM3u8Info.getCurrentSize());
          stmt.bindDouble(22, _tmpM3u8Info.getCurrentProgress());
          if (_tmpM3u8Info.getCurrentSpeed() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpM3u8Info.getCurrentSpeed());
          }
          stmt.bindLong(24, _tmpM3u8Info.getTsSize());
          stmt.bindLong(25, _tmpM3u8Info.getCreateTime());
          if (_tmpM3u8Info.getDir() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpM3u8Info.getDir());
          }
          if (_tmpM3u8Info.getThumb() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpM3u8Info.getThumb());
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
        }
        // Index 28 is the WHERE id. Index 1 gets the same value, so an object with id 7 updates
        // row 7 and leaves its id at 7. If no row has id 7, the update touches 0 rows and raises
        // no error.
        stmt.bindLong(28, value.getId());
      }
    };
    this.__preparedStmtOfUpdateDownloadProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The seven placeholders run downloadSize, state, speed, averageSpeed, isInterrupt, url,
        // fileName. updateDownloadProgress binds them in this order, not in the order of its
        // parameters.
        final String _query = "update download_file set downloadSize = (?), state = (?), speed = (?),averageSpeed = (?), isInterrupt = (?) where url = (?) and fileName = (?)";
        return _query;
      }
    };
    this.__preparedStmtOfResetUnfinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites state 2 and state 0 to 3 in one pass and leaves every other state alone. For
        // example, rows with states 0, 1, 2 and 4 end up as 3, 1, 3 and 4. The numbers are written
        // into the SQL, so a change to these state values must be made here by hand.
        final String _query = "update download_file set state = 3 where state = 2 or state = 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkStopped = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets state to 4 on every row whose url matches, so several records sharing one url all
        // change together; a url with no rows changes nothing.
        final String _query = "update download_file set state = 4 where url = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with the url, whatever its fileName. The double space before where has
        // no effect on the SQL.
        final String _query = "delete from download_file  where url= (?)";
        return _query;
      }
    };
    // These statements are created but not kept; no method here uses them.
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from download_file  where url= (?) and fileName=(?)";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update download_file set isHide = (?) where url = (?) and fileName = (?)";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update download_file set isHide = (?) where url = (?)";
        return _query;
      }
    };
  }

  // Inserts or replaces one record. The row id SQLite assigns is not returned and is not written
  // back into the passed object, so a caller that needs it has to read the row back.
  @Override
  public void insertFile(DownloadFile downloadFile) {
    // Room's check that this blocking call is not made inside a suspending transaction. It throws
    // before any SQL runs; every method here except getAllFile makes it.
    __db.assertNotSuspendingTransaction();
    // The write runs in its own transaction. endTransaction in the finally commits only if
    // setTransactionSuccessful was reached, so an exception from insert rolls the row back and
    // still ends the transaction. If the caller already holds a transaction, this one nests inside
    // it and takes effect with the outer one.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDownloadFile.insert(downloadFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id matches the object, inside a transaction; a missing row is not an
  // error.
  @Override
  public void deleteFile(DownloadFile downloadFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which this void method discards.
      __deletionAdapterOfDownloadFile.handle(downloadFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every row with exactly this url and returns the number removed. Two stored records
  // with the same url give 2; an unknown url gives 0.
  @Override
  public int deleteByUrl(String url) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the holder's compiled statement. It must go back through release in the
    // finally below, or later calls keep compiling a fresh statement instead of reusing this one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
    int _argIndex = 1;
    // A null url is bound as SQL NULL, and url = NULL is never true in SQL, so deleteByUrl(null)
    // removes nothing and returns 0.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    // Binding happens before the transaction starts. Only the execution sits inside it, and
    // release waits until after endTransaction.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows changed. That count becomes the method's
      // result only once setTransactionSuccessful has been reached.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUrl.release(_stmt);
    }
  }

  // Returns every record whose fileName contains the query text anywhere. The SQL has no ORDER BY,
  // so the order of the list is not fixed.
  @Override
  public List<DownloadFile> searchByFileName(String query) {
    // The pattern is built in SQL as '%' || ? || '%', so the argument is matched as a substring:
    // mp4 matches clip.mp4 and mp4_song alike. SQLite's LIKE ignores ASCII case by default, and a
    // % or _ inside the query also acts as a wildcard. A null query makes the whole pattern NULL,
    // so no row matches and the list is empty.
    final String _sql = "SELECT * FROM download_file WHERE fileName LIKE '%' || ? || '%'";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument. release in the
    // finally block hands it back, and it must not be touched after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The check comes after binding but before any SQL runs.
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as SQLite returns it rather than a copy held in memory, and null
    // means no cancellation signal is attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop. getColumnIndexOrThrow
      // throws IllegalArgumentException if the SELECT * result lacks any of the 27 names, for
      // instance after a schema change that renamed a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      // The list is presized to the row count the cursor reports.
      final List<DownloadFile> _result = new ArrayList<DownloadFile>(_cursor.getCount());
      // moveToNext starts from before the first row and returns false once past the last, so an
      // empty result yields an empty list, not null.
      while (_cursor.moveToNext()) {
        final DownloadFile _item;
        final M3u8Info _tmpM3u8Info;
        // The nested M3u8Info is rebuilt if at least one of its 12 columns is non-null. When all
        // 12 are NULL, as the insert adapter writes for a missing M3u8Info, the record gets null
        // instead.
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          // In a row where only some m3u8_ columns are NULL, the numeric getters return 0 for the
          // NULL ones, while getString returns null for NULL text.
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          // Arguments go in the order of M3u8Info's constructor, which is matched by position, not
          // by name. Swapping two arguments of the same type, such as name and subName, would
          // compile and put values in the wrong fields.
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        // The outer record is built with the no-argument constructor and filled through setters,
        // one column at a time.
        _item = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _item.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _item.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        // Any nonzero stored value counts as true, the inverse of the 1/0 encoding used on write.
        _tmpIsInterrupt = _tmp != 0;
        _item.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _item.setHide(_tmpIsHide);
        // The M3u8Info decided above, possibly null, is attached last.
        _item.setM3u8Info(_tmpM3u8Info);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, and both steps run
      // even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every record whose url equals the argument exactly, in no fixed order. findByUrl runs
  // the same SQL but maps only the first row.
  @Override
  public List<DownloadFile> findAllByUrl(String url) {
    final String _sql = "select * from download_file where url = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null url never equals anything in SQL, so a null argument returns an empty list.
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookups and row mapping below repeat those in searchByFileName. A column added
      // to or renamed in the table has to be reflected in every copy of this block in the class.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      final List<DownloadFile> _result = new ArrayList<DownloadFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadFile _item;
        final M3u8Info _tmpM3u8Info;
        // The same all-NULL test for the nested object: a record gets an M3u8Info as soon as one
        // of the 12 columns holds a value.
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        _item = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _item.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _item.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        _tmpIsInterrupt = _tmp != 0;
        _item.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _item.setHide(_tmpIsHide);
        _item.setM3u8Info(_tmpM3u8Info);
        _result.add(_item);
      }
      // The list is returned even when empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Writes the whole list in one transaction. Either every element is inserted or replaced, or, if
  // any insert throws, none of them is committed.
  @Override
  public void insertAll(final ArrayList<DownloadFile> downloadFileArrayList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert adapter runs its one compiled statement once per element, rebinding each time.
      // An empty list inserts nothing, and the empty transaction still commits.
      __insertionAdapterOfDownloadFile.insert(downloadFileArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Resets states across the whole table inside a transaction; the number of rows changed is not
  // returned.
  @Override
  public void resetUnfinished() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound because the SQL has no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnfinished.acquire();
    __db.beginTransaction();
    try {
      // The count from executeUpdateDelete is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUnfinished.release(_stmt);
    }
  }

  // Returns one record whose url and fileName both match exactly, or null when none does.
  @Override
  public DownloadFile findDownloadFileByName(String url, String name) {
    final String _sql = "select * from download_file where url = (?) and fileName = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    // url goes to placeholder 1 and name to placeholder 2, matching the clause order in the SQL. A
    // null in either makes its comparison fail, so the result is null.
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same name-based column lookups as the list readers, done once even though at most one
      // row is mapped.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      final DownloadFile _result;
      // Only the first row is mapped. The SQL has no ORDER BY, so when several rows share the url
      // and fileName, SQLite decides which one comes back.
      if(_cursor.moveToFirst()) {
        final M3u8Info _tmpM3u8Info;
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        // _result is final and assigned once on each branch, so every path through the if yields
        // either a mapped record or null.
        _result = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _result.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _result.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _result.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        _tmpIsInterrupt = _tmp != 0;
        _result.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _result.setHide(_tmpIsHide);
        _result.setM3u8Info(_tmpM3u8Info);
      } else {
        // No matching row gives null rather than an exception, so callers have to check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Overwrites every column of the stored row whose id matches the object, inside a transaction.
  @Override
  public void updateFile(DownloadFile downloadFile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, 0 when no row has the id. This void method
      // drops it, so a caller cannot tell a miss from a hit.
      __updateAdapterOfDownloadFile.handle(downloadFile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates downloadSize, state, speed, averageSpeed and isInterrupt on every row matching both
  // url and fileName, and returns how many rows changed. progress, contentLength and the m3u8_
  // columns are left as they were.
  @Override
  public int updateDownloadProgress(String url, String fileName, long downloadSize, String speed,
      String averageSpeed, int state, boolean isInterrupt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadProgress.acquire();
    int _argIndex = 1;
    // Binding follows the SQL's placeholder order, not the parameter list. downloadSize is 1 and
    // state is 2 even though state is the last-but-one parameter; url and fileName, the first two
    // parameters, go last at 6 and 7.
    _stmt.bindLong(_argIndex, downloadSize);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 3;
    // A null speed text is stored as NULL, which clears any value the row held before.
    if (speed == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, speed);
    }
    _argIndex = 4;
    if (averageSpeed == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, averageSpeed);
    }
    _argIndex = 5;
    final int _tmp;
    // The same 1/0 encoding the insert adapter uses for isInterrupt.
    _tmp = isInterrupt ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 6;
    // A null url or fileName matches no row, so the call then returns 0.
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 7;
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    __db.beginTransaction();
    try {
      // Two stored records with this url and fileName both change and 2 is returned; with no such
      // record, 0 is returned.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is free for the next progress update.
      __preparedStmtOfUpdateDownloadProgress.release(_stmt);
    }
  }

  // Gives every record with this url state 4 in one transaction. The number of rows changed is not
  // returned, and a null url matches nothing.
  @Override
  public void markStopped(String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkStopped.acquire();
    int _argIndex = 1;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkStopped.release(_stmt);
    }
  }

  // Returns the first record with this url, or null. The SQL is the same as findAllByUrl's, but
  // only the first row is mapped.
  @Override
  public DownloadFile findByUrl(String url) {
    final String _sql = "select * from download_file where url = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      final DownloadFile _result;
      // moveToFirst is false for an empty result, which leads to the null return below. Without
      // ORDER BY, which row is chosen among several with one url is not fixed.
      if(_cursor.moveToFirst()) {
        final M3u8Info _tmpM3u8Info;
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        _result = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _result.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _result.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _result.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        _tmpIsInterrupt = _tmp != 0;
        _result.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _result.setHide(_tmpIsHide);
        _result.setM3u8Info(_tmpM3u8Info);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData holding the records whose isHide flag equals the argument, newest createTime
  // first, refreshed whenever download_file changes. The query runs when the LiveData is observed,
  // not during this call.
  @Override
  public LiveData<List<DownloadFile>> getAllFile(boolean isHide) {
    final String _sql = "select * from download_file where isHide = (?) order by createTime desc";
    // The query object is acquired and bound once here, then reused by every refresh. Unlike in
    // the blocking reads, it is not released after a run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // true is bound as 1 and false as 0, the same encoding the insert adapter writes, so the
    // filter matches rows stored through it.
    _tmp = isHide ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // download_file is the only table named, so any change Room tracks on it, including writes
    // through this class, triggers a fresh call(). false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"download_file"}, false, new Callable<List<DownloadFile>>() {
      @Override
      public void finalize() {
        // The pooled query object goes back only when this Callable is garbage-collected and
        // finalize runs, because call() may need it again on any later refresh.
        _statement.release();
      }

      @Override
      public List<DownloadFile> call() throws Exception {
        // Each refresh opens a new cursor over the same bound query; call() makes no
        // suspending-transaction check.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
          final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
          final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
          final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
          final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
          final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
          final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
          final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
          final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
          final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
          final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
          final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
          final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
          final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
          final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
          final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
          final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
          final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
          final List<DownloadFile> _result = new ArrayList<DownloadFile>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DownloadFile _item;
            final M3u8Info _tmpM3u8Info;
            // Each refresh builds new DownloadFile and M3u8Info objects, so observers receive a
            // fresh list rather than changes to the previous one.
            if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
              final String _tmpOriginalUrl;
              _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
              final String _tmpSubName;
              _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
              final String _tmpRedirectUrl;
              _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
              final long _tmpFileSize;
              _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
              final long _tmpCurrentSize;
              _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
              final double _tmpCurrentProgress;
              _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
              final String _tmpCurrentSpeed;
              _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
              final int _tmpTsSize;
              _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
              final long _tmpCreateTime;
              _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
              final String _tmpDir;
              _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
              final String _tmpThumb;
              _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
              _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
            } else  {
              _tmpM3u8Info = null;
            }
            _item = new DownloadFile();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTaskId;
            _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
            _item.setTaskId(_tmpTaskId);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final String _tmpFileName;
            _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            _item.setFileName(_tmpFileName);
            final String _tmpFilePath;
            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
            _item.setFilePath(_tmpFilePath);
            final long _tmpDownloadSize;
            _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
            _item.setDownloadSize(_tmpDownloadSize);
            final long _tmpContentLength;
            _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
            _item.setContentLength(_tmpContentLength);
            final int _tmpProgress;
            _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            _item.setProgress(_tmpProgress);
            final String _tmpFileType;
            _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
            _item.setFileType(_tmpFileType);
            final int _tmpStateType;
            _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
            _item.setStateType(_tmpStateType);
            final String _tmpSpeed;
            _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
            _item.setSpeed(_tmpSpeed);
            final String _tmpAverageSpeed;
            _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
            _item.setAverageSpeed(_tmpAverageSpeed);
            final boolean _tmpIsInterrupt;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
            _tmpIsInterrupt = _tmp != 0;
            _item.setInterrupt(_tmpIsInterrupt);
            final long _tmpCreateTime_1;
            _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
            _item.setCreateTime(_tmpCreateTime_1);
            final boolean _tmpIsHide;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
            _tmpIsHide = _tmp_1 != 0;
            _item.setHide(_tmpIsHide);
            _item.setM3u8Info(_tmpM3u8Info);
            _result.add(_item);
          }
          // Room delivers this list to observers as the LiveData's new value.
          return _result;
        } finally {
          // Only the cursor is closed on each run; the query object stays bound for the next
          // refresh.
          _cursor.close();
        }
      }
    });
  }

  // Returns every record, hidden or not, newest createTime first, as a plain list read once rather
  // than as LiveData.
  @Override
  public List<DownloadFile> getAllFilesByTime() {
    final String _sql = "select * from download_file order by createTime desc";
    // The object is sized for 0 arguments, since the SQL has no placeholders; release below still
    // returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      // Rows arrive already ordered by createTime descending, and adding them in cursor order
      // keeps that order; SQLite decides the order among ties.
      final List<DownloadFile> _result = new ArrayList<DownloadFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadFile _item;
        final M3u8Info _tmpM3u8Info;
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        _item = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _item.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _item.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        _tmpIsInterrupt = _tmp != 0;
        _item.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _item.setHide(_tmpIsHide);
        _item.setM3u8Info(_tmpM3u8Info);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every record whose filePath equals the argument exactly; several records can share a
  // path, so the result is a list.
  @Override
  public List<DownloadFile> findByFilePath(String filePath) {
    final String _sql = "select * from download_file where filePath = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path matches nothing and yields an empty list, even for records whose filePath is
    // itself NULL, because NULL = NULL is not true in SQL.
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      final List<DownloadFile> _result = new ArrayList<DownloadFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadFile _item;
        final M3u8Info _tmpM3u8Info;
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        _item = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _item.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _item.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        _tmpIsInterrupt = _tmp != 0;
        _item.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _item.setHide(_tmpIsHide);
        _item.setM3u8Info(_tmpM3u8Info);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every record matching both fileName and url, as a list rather than the single record
  // findDownloadFileByName gives for the same two columns.
  @Override
  public List<DownloadFile> findByFileNameAndUrl(String fileName, String url) {
    // The SQL names fileName before url, as the interface's parameters do. Argument 1
    // is therefore fileName and argument 2 is url. Swapping the clauses here, or the binds below,
    // would compare each value against the wrong column and silently match nothing.
    final String _sql = "select * from download_file where fileName =(?) and url=(?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 2;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      final List<DownloadFile> _result = new ArrayList<DownloadFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DownloadFile _item;
        final M3u8Info _tmpM3u8Info;
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        _item = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _item.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _item.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _item.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _item.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _item.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _item.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _item.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _item.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        _tmpIsInterrupt = _tmp != 0;
        _item.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _item.setHide(_tmpIsHide);
        _item.setM3u8Info(_tmpM3u8Info);
        _result.add(_item);
      }
      // An empty list means no row matched both values; a null in either argument always produces
      // that.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first record whose url and m3u8_dir both match, or null. The directory comes from
  // the nested M3u8Info's columns, not from filePath.
  @Override
  public DownloadFile findByUrlAndDir(String url, String dir) {
    // Records stored without an M3u8Info have NULL in m3u8_dir and can never match here, and a
    // null dir argument matches nothing either.
    final String _sql = "select * from download_file where url = (?) and m3u8_dir = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (url == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, url);
    }
    _argIndex = 2;
    if (dir == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, dir);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadSize");
      final int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "fileType");
      final int _cursorIndexOfStateType = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfAverageSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "averageSpeed");
      final int _cursorIndexOfIsInterrupt = CursorUtil.getColumnIndexOrThrow(_cursor, "isInterrupt");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfIsHide = CursorUtil.getColumnIndexOrThrow(_cursor, "isHide");
      final int _cursorIndexOfM3u8OriginalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_originalUrl");
      final int _cursorIndexOfM3u8Name = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_name");
      final int _cursorIndexOfM3u8SubName = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_subName");
      final int _cursorIndexOfM3u8RedirectUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_redirectUrl");
      final int _cursorIndexOfM3u8FileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_fileSize");
      final int _cursorIndexOfM3u8CurrentSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSize");
      final int _cursorIndexOfM3u8CurrentProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentProgress");
      final int _cursorIndexOfM3u8CurrentSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_currentSpeed");
      final int _cursorIndexOfM3u8TsSize = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_tsSize");
      final int _cursorIndexOfM3u8CreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_createTime");
      final int _cursorIndexOfM3u8Dir = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_dir");
      final int _cursorIndexOfM3u8Thumb = CursorUtil.getColumnIndexOrThrow(_cursor, "m3u8_thumb");
      final DownloadFile _result;
      // Only the first matching row is mapped, as in findByUrl; without ORDER BY, the choice among
      // several matches is not fixed.
      if(_cursor.moveToFirst()) {
        final M3u8Info _tmpM3u8Info;
        if (! (_cursor.isNull(_cursorIndexOfM3u8OriginalUrl) && _cursor.isNull(_cursorIndexOfM3u8Name) && _cursor.isNull(_cursorIndexOfM3u8SubName) && _cursor.isNull(_cursorIndexOfM3u8RedirectUrl) && _cursor.isNull(_cursorIndexOfM3u8FileSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentSize) && _cursor.isNull(_cursorIndexOfM3u8CurrentProgress) && _cursor.isNull(_cursorIndexOfM3u8CurrentSpeed) && _cursor.isNull(_cursorIndexOfM3u8TsSize) && _cursor.isNull(_cursorIndexOfM3u8CreateTime) && _cursor.isNull(_cursorIndexOfM3u8Dir) && _cursor.isNull(_cursorIndexOfM3u8Thumb))) {
          final String _tmpOriginalUrl;
          _tmpOriginalUrl = _cursor.getString(_cursorIndexOfM3u8OriginalUrl);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfM3u8Name);
          final String _tmpSubName;
          _tmpSubName = _cursor.getString(_cursorIndexOfM3u8SubName);
          final String _tmpRedirectUrl;
          _tmpRedirectUrl = _cursor.getString(_cursorIndexOfM3u8RedirectUrl);
          final long _tmpFileSize;
          _tmpFileSize = _cursor.getLong(_cursorIndexOfM3u8FileSize);
          final long _tmpCurrentSize;
          _tmpCurrentSize = _cursor.getLong(_cursorIndexOfM3u8CurrentSize);
          final double _tmpCurrentProgress;
          _tmpCurrentProgress = _cursor.getDouble(_cursorIndexOfM3u8CurrentProgress);
          final String _tmpCurrentSpeed;
          _tmpCurrentSpeed = _cursor.getString(_cursorIndexOfM3u8CurrentSpeed);
          final int _tmpTsSize;
          _tmpTsSize = _cursor.getInt(_cursorIndexOfM3u8TsSize);
          final long _tmpCreateTime;
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfM3u8CreateTime);
          final String _tmpDir;
          _tmpDir = _cursor.getString(_cursorIndexOfM3u8Dir);
          final String _tmpThumb;
          _tmpThumb = _cursor.getString(_cursorIndexOfM3u8Thumb);
          _tmpM3u8Info = new M3u8Info(_tmpOriginalUrl,_tmpName,_tmpSubName,_tmpRedirectUrl,_tmpFileSize,_tmpCurrentSize,_tmpCurrentProgress,_tmpCurrentSpeed,_tmpTsSize,_tmpCreateTime,_tmpDir,_tmpThumb);
        } else  {
          _tmpM3u8Info = null;
        }
        _result = new DownloadFile();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTaskId;
        _tmpTaskId = _cursor.getInt(_cursorIndexOfTaskId);
        _result.setTaskId(_tmpTaskId);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        _result.setFileName(_tmpFileName);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        _result.setFilePath(_tmpFilePath);
        final long _tmpDownloadSize;
        _tmpDownloadSize = _cursor.getLong(_cursorIndexOfDownloadSize);
        _result.setDownloadSize(_tmpDownloadSize);
        final long _tmpContentLength;
        _tmpContentLength = _cursor.getLong(_cursorIndexOfContentLength);
        _result.setContentLength(_tmpContentLength);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final String _tmpFileType;
        _tmpFileType = _cursor.getString(_cursorIndexOfFileType);
        _result.setFileType(_tmpFileType);
        final int _tmpStateType;
        _tmpStateType = _cursor.getInt(_cursorIndexOfStateType);
        _result.setStateType(_tmpStateType);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _result.setSpeed(_tmpSpeed);
        final String _tmpAverageSpeed;
        _tmpAverageSpeed = _cursor.getString(_cursorIndexOfAverageSpeed);
        _result.setAverageSpeed(_tmpAverageSpeed);
        final boolean _tmpIsInterrupt;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsInterrupt);
        _tmpIsInterrupt = _tmp != 0;
        _result.setInterrupt(_tmpIsInterrupt);
        final long _tmpCreateTime_1;
        _tmpCreateTime_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime_1);
        final boolean _tmpIsHide;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsHide);
        _tmpIsHide = _tmp_1 != 0;
        _result.setHide(_tmpIsHide);
        _result.setM3u8Info(_tmpM3u8Info);
      } else {
        _result = null;
      }
      // Null here means no row matched both url and m3u8_dir.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
