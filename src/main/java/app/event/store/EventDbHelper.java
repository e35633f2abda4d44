/*
 * Wraps a SQLite file with one events table, where each row holds a JSON text batch and the app
 * version code it was written under. Every accessor opens the database through the overridden
 * getters, which keep the last opened handle in a public field. isOpen and close both read that
 * field, so they only see databases opened through this helper. Insert, query and delete each
 * return a neutral value (-1, null, 0) instead of using the handle when it is not open.
 */
package app.event.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class EventDbHelper extends SQLiteOpenHelper {
    /**
     * Last handle returned by either getter; stays null until one of them has been called.
     */
    public SQLiteDatabase database;
    private static final String DB_NAME = "events.db";

    public EventDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        database = super.getReadableDatabase();
        return database;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        database = super.getWritableDatabase();
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Schema version 1: the id autoincrements, so deleted ids are not reused and later rows
        // sort higher by id.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Columns.TABLE_EVENTS + " ("
                + Columns.ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Columns.VERSION + " INTEGER," + Columns.EVENT + " TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    public long insertEvent(ContentValues event) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (!isOpen()) {
            return -1;
        }
        // insertOrThrow passes constraint and SQL errors on to the caller, which must catch them;
        // on success the result is the new row id.
        return db.insertOrThrow(Columns.TABLE_EVENTS, null, event);
    }

    public Cursor queryEvents(String[] cols, String orderBy, String limit) {
        SQLiteDatabase db = this.getReadableDatabase();
        if (!isOpen()) {
            return null;
        }
        // No selection is applied, so every row is considered; the caller owns the returned cursor
        // and must close it.
        return db.query(Columns.TABLE_EVENTS, cols, null, null, null, null, orderBy, limit);
    }

    public int deleteEvents(String where, String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        if (!isOpen()) {
            return 0;
        }
        int count;
        // The delete runs inside a transaction and the number of removed rows is returned.
        db.beginTransaction();
        try {
             count = db.delete(Columns.TABLE_EVENTS, where, args);
        }finally {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        return count;
    }

    @Override
    public synchronized void close() {
        if (isOpen()) {
            database.close();
        }
    }

    public boolean isOpen() {
        return database != null && database.isOpen();
    }

    public static final class Columns {
        public static final String ID = BaseColumns._ID;
        public static final String TABLE_EVENTS = "events";
        public static final String VERSION="version";
        public static final String EVENT ="event";
        /**
         * Used as a projection column so that a query returns one row holding the table's row
         * count.
         */
        public static final String COUNT_ALL = "count(*)";
    }

}
