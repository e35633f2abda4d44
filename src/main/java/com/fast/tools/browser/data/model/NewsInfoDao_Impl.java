/*
 * Stores and reads cached news items. One insertion adapter, which replaces a row with the same
 * key, serves both insertOrUpdate forms, and each form runs in its own transaction; query reads
 * one item by news_id. Fields move between NewsInfo and the nineteen columns by position when
 * writing and by column name when reading, so a new field must be added on both sides. Text fields
 * may be null and go through bindText.
 */
package com.fast.tools.browser.data.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Room data access for the newsinfo table, the local cache of news items keyed by news_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsInfoDao_Impl implements NewsInfoDao {
  public final RoomDatabase __db;

  // Reused for every write; it holds the statement text and the binding for one NewsInfo.
  public final EntityInsertionAdapter<NewsInfo> __insertionAdapterOfNewsInfo;

  public NewsInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNewsInfo = new EntityInsertionAdapter<NewsInfo>(__db) {
      @Override
      public String createQuery() {
        // `group` is an SQL keyword, so every name is backquoted. The field web_view is stored in
        // the column is_web_view.
        return "INSERT OR REPLACE INTO `newsinfo` (`news_id`,`publish_time`,`link_url`,`title`,`org_img_url`,`img_url`,`thumbnail_url`,`video_url`,`content`,`media_id`,`media_name`,`media_icon`,`type`,`voice_url`,`is_web_view`,`src_image_wh`,`src_image_ratio`,`group`,`read`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NewsInfo value) {
        // Positions 1 to 19 follow the column list above one for one.
        stmt.bindLong(1, value.getNews_id());
        stmt.bindLong(2, value.getPublish_time());
        // Each text field goes through bindText, so a null title or URL is stored as NULL and
        // getString reads it back as null.
        bindText(stmt, 3, value.getLink_url());
        bindText(stmt, 4, value.getTitle());
        bindText(stmt, 5, value.getOrg_img_url());
        bindText(stmt, 6, value.getImg_url());
        bindText(stmt, 7, value.getThumbnail_url());
        bindText(stmt, 8, value.getVideo_url());
        bindText(stmt, 9, value.getContent());
        stmt.bindLong(10, value.getMedia_id());
        bindText(stmt, 11, value.getMedia_name());
        bindText(stmt, 12, value.getMedia_icon());
        stmt.bindLong(13, value.getType());
        bindText(stmt, 14, value.getVoice_url());
        // web_view is an integer and is stored as given, not reduced to 0 or 1.
        stmt.bindLong(15, value.getWeb_view());
        bindText(stmt, 16, value.getSrc_image_wh());
        // The ratio is the only nullable number; null is stored as NULL.
        if (value.getSrc_image_ratio() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getSrc_image_ratio());
        }
        stmt.bindLong(18, value.getGroup());
        final int _tmp;
        // read is a boolean and is stored as 1 or 0.
        _tmp = value.getRead() ? 1 : 0;
        stmt.bindLong(19, _tmp);
      }
    };
  }

  // bindString does not take null, so a null text is bound as SQL NULL.
  private static void bindText(SupportSQLiteStatement stmt, int index, String text) {
    if (text == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, text);
    }
  }

  // Writes one item and returns the row id that SQLite reports for the insert.
  @Override
  public long insertOrUpdate(NewsInfo bean) {
    __db.assertNotSuspendingTransaction();
    // Even a single write runs in its own transaction, so it has committed by the time this
    // returns.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfNewsInfo.insertAndReturnId(bean);
      // Without this call, endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The list form returns no ids.
  @Override
  public void insertOrUpdate(List<NewsInfo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list commits as a unit, and an exception rolls back every row.
      __insertionAdapterOfNewsInfo.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public NewsInfo query(long news_id) {
    // With limit 1 there is at most one row; null comes back when no row matches.
    final String _sql = "select * from newsinfo where news_id =? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, news_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All nineteen indexes are looked up before the row is read, so a missing column throws even
      // when no row matches.
      final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
      final int _cursorIndexOfPublishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "publish_time");
      final int _cursorIndexOfLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "link_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOrgImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "org_img_url");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
      final int _cursorIndexOfVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "video_url");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "media_id");
      final int _cursorIndexOfMediaName = CursorUtil.getColumnIndexOrThrow(_cursor, "media_name");
      final int _cursorIndexOfMediaIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "media_icon");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfVoiceUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "voice_url");
      final int _cursorIndexOfWebView = CursorUtil.getColumnIndexOrThrow(_cursor, "is_web_view");
      final int _cursorIndexOfSrcImageWh = CursorUtil.getColumnIndexOrThrow(_cursor, "src_image_wh");
      final int _cursorIndexOfSrcImageRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "src_image_ratio");
      final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final NewsInfo _result;
      if(_cursor.moveToFirst()) {
        // Built empty and filled through setters, one per column.
        _result = new NewsInfo();
        _result.setNews_id(_cursor.getLong(_cursorIndexOfNewsId));
        _result.setPublish_time(_cursor.getLong(_cursorIndexOfPublishTime));
        _result.setLink_url(_cursor.getString(_cursorIndexOfLinkUrl));
        _result.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _result.setOrg_img_url(_cursor.getString(_cursorIndexOfOrgImgUrl));
        _result.setImg_url(_cursor.getString(_cursorIndexOfImgUrl));
        _result.setThumbnail_url(_cursor.getString(_cursorIndexOfThumbnailUrl));
        _result.setVideo_url(_cursor.getString(_cursorIndexOfVideoUrl));
        _result.setContent(_cursor.getString(_cursorIndexOfContent));
        _result.setMedia_id(_cursor.getLong(_cursorIndexOfMediaId));
        _result.setMedia_name(_cursor.getString(_cursorIndexOfMediaName));
        _result.setMedia_icon(_cursor.getString(_cursorIndexOfMediaIcon));
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setVoice_url(_cursor.getString(_cursorIndexOfVoiceUrl));
        // The column is_web_view fills the field web_view.
        _result.setWeb_view(_cursor.getInt(_cursorIndexOfWebView));
        _result.setSrc_image_wh(_cursor.getString(_cursorIndexOfSrcImageWh));
        final Float _tmpSrcImageRatio;
        // The NULL check keeps a stored NULL as a null ratio instead of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfSrcImageRatio)) {
          _tmpSrcImageRatio = null;
        } else {
          // Written with bindDouble but read as a float, so a value comes back at float precision:
          // 1.7777778 rather than 1.7777777777.
          _tmpSrcImageRatio = _cursor.getFloat(_cursorIndexOfSrcImageRatio);
        }
        _result.setSrc_image_ratio(_tmpSrcImageRatio);
        _result.setGroup(_cursor.getInt(_cursorIndexOfGroup));
        // Any non-zero value reads as true.
        _result.setRead(_cursor.getInt(_cursorIndexOfRead) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing and releasing in finally frees the cursor and returns the pooled query even if a
      // getter throws.
      _cursor.close();
      _statement.release();
    }
  }
}
