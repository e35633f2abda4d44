/*
 * Stores outgoing event batches through the database helper and reads them back for upload. init
 * must run first: it creates the helper and captures the app version code that saveEvent stamps on
 * each row. saveEvent turns a JSON batch into one row, loadLastEvents returns the newest rows as
 * records, and removeEvents deletes the rows whose ids came back in those records. Each public
 * operation catches its own failures and falls back to false, zero or an empty list rather than
 * throwing.
 */
package app.event.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import device.info.DebugFlag;
import daemon.util.DaemonLog;
import app.util.DeviceInfo;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EventStore {
    public static final String tag = "a";
    public EventDbHelper dbHelper;
    public static final String[] columns = new String[]{
            EventDbHelper.Columns.ID,
            EventDbHelper.Columns.EVENT,
            EventDbHelper.Columns.VERSION};
    public static final String[] countColumns = new String[]{EventDbHelper.Columns.COUNT_ALL};
    /**
     * App version code captured in init and written into the version column of every saved row.
     */
    public int version;

    public void init(Context context) {
        this.dbHelper = new EventDbHelper(context);
        this.version = DeviceInfo.getAppVersionCode(context);
    }

    public void removeEvents(List<EventRecord> records) {
        if (records == null) {
            return;
        }
        final int size = records.size();
        if (size <= 0) {
            return;
        }

        // Records without an id are skipped, so only rows actually loaded from the database are
        // targeted.
        List<String> ev_ids = new ArrayList<String>(size);
        for (EventRecord r : records) {
            if (!TextUtils.isEmpty(r.id)) {
                ev_ids.add(r.id);
            }
        }
        clearEvents(ev_ids);
    }

    public int getTotalCount() {
        int count = 0;
        try {
            // The count(*) projection yields one row; its single column is read by the same name
            // used in the projection.
            try (Cursor c = dbHelper.queryEvents(countColumns, null, null)) {
                if (c != null) {
                    if (c.getCount() > 0) {
                        c.moveToFirst();
                        count = c.getInt(c.getColumnIndex(EventDbHelper.Columns.COUNT_ALL));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(tag, "queryTotalCnt: " + e);
        }
        return count;
    }

    public boolean saveEvent(JsonElement eventBatch) {
        final String batch;
        try {
            // A serialisation failure is the only case that returns false.
            batch = eventBatch.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        if (!TextUtils.isEmpty(batch)) {
            try {
                // True is returned even when the insert throws or the database is not open, so
                // callers cannot tell whether the row was stored.
                dbHelper.insertEvent(
                        buildValues(batch,version));
            } catch (Throwable e) {
                // insert failures are ignored
            }
        }
        return true;
    }

    @NonNull
    public List<EventRecord> loadLastEvents(int maxSize) {
        // Rows are ordered by version code, then id, both descending: rows from the newest app
        // version come first, and within a version the latest insert comes first. A non-positive
        // maxSize means no limit; for example maxSize 50 passes "50" as the LIMIT.
        try (Cursor c = dbHelper.queryEvents(columns, EventDbHelper.Columns.VERSION + " DESC, "
                + EventDbHelper.Columns.ID + " DESC",
                (maxSize > 0 ? String.valueOf(maxSize) : null))) {
            if (c != null) {
                final int total = c.getCount();
                if (DebugFlag.debug) {
                    String message = "loadLastEvents: db total count: " + total;
                }
                if (total <= 0) {
                    return Collections.emptyList();
                }
                List<EventRecord> record = new ArrayList<>();
                // The id is read as text so it can later be spliced back into the delete clause by
                // clearEvents.
                for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                    EventRecord evt  = new EventRecord();
                    evt.id = c.getString(c.getColumnIndex(EventDbHelper.Columns.ID));
                    evt.event = c.getString(c.getColumnIndex(EventDbHelper.Columns.EVENT));
                    evt.version = c.getInt(c.getColumnIndex(EventDbHelper.Columns.VERSION));
                    record.add(evt);
                }
                return record;
            }
        } catch (Throwable t) {
            if (DebugFlag.debug) {
                DaemonLog.log("Exception while loading events: ", t.getMessage());
            }
        }
        // Reached when the helper returned no cursor because the database was not open, or when an
        // exception was thrown.
        return Collections.emptyList();
    }

    public final void clearEvents(List<String> ev_ids) {
        try {
            StringBuilder where = new StringBuilder();
            where.append(EventDbHelper.Columns.ID)
                    .append(" IN (");
            // Ids are joined without quoting; for example ids 3 and 7 give the clause _id IN
            // (3,7). They come from the numeric ids read by loadLastEvents.
            for (int i = 0; i < ev_ids.size(); i++) {
                if (i > 0) {
                    where.append(",");
                }
                where.append(ev_ids.get(i));
            }
            where.append(")");
            dbHelper.deleteEvents(where.toString(), null);
        }catch(Throwable e) {
            if (DebugFlag.debug) {
                DaemonLog.log(tag, "clearEvents: " + e);
            }
        }
    }

    /**
     * Returns null for a null event string; the id column is left out so SQLite assigns it.
     */
    public static ContentValues buildValues(String evt, int version) {
        ContentValues v = null;
        if (evt != null) {
            v = new ContentValues(2);
            v.put(EventDbHelper.Columns.EVENT, evt);
            v.put(EventDbHelper.Columns.VERSION, version);
        }
        return v;
    }
}
