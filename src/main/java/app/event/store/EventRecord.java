/*
 * One stored event row: text id, JSON batch string and version code.
 */
package app.event.store;

public class EventRecord {
    public String event;
    public int version;
    public String id;
}
