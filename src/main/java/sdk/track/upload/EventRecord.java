/*
 * Pairs a stored event's JSON text with the id EventTracker uses to match upload results back to
 * stored records.
 */
package sdk.track.upload;

/** One stored SDK event: its id in the store and its JSON object text. */
public class EventRecord {
    public final long id;
    public String data;

    public EventRecord(long id, String data) {
        this.id = id;
        this.data = data;
    }
}
