/*
 * Groups stored event records that share one version number, which doubles as the batch type, and
 * turns them back into a JSON array for upload.
 */
package app.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.util.GsonHolder;
import app.event.store.EventRecord;

import java.util.ArrayList;
import java.util.List;

public class EventBatch {

    public final int type;
    public final List<EventRecord> events = new ArrayList<>(5);

    public EventBatch(int type) {
        this.type = type;
    }

    /**
     * Rejects null records and any whose version differs from type, so a batch never mixes
     * versions; the return value tells the caller which case applied.
     */
    public boolean addEvent(EventRecord record) {
        if (record != null && record.version == type) {
            events.add(record);
            return true;
        }
        return false;
    }

    /**
     * Each record's event text is parsed again through the shared Gson, so the array holds JSON
     * trees rather than quoted strings.
     */
    public JsonArray toGsonObject() {
        JsonArray array = new JsonArray();
        for (EventRecord record : events) {
            array.add(GsonHolder.getGson().fromJson(record.event, JsonElement.class));
        }
        return array;
    }

    public int getType() {
        return type;
    }

    public int getEventCount() {
        return events.size();
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    public static boolean isEmpty(EventBatch batch) {
        return batch == null || batch.getEventCount() == 0;
    }
}
