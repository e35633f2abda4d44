/*
 * Lets EventTracker hand a batch to some transport. isUploadEnabled gates each flush, and upload
 * sends the records. Through UploadCallback it then reports which records to drop (onSuccess) and
 * which to keep (onFailure).
 */
package sdk.track.upload;

import java.util.Collection;

/** Sends a batch of stored SDK events and tells the tracker which to drop. */
public abstract class EventUploader {
    public interface UploadCallback {
        void onSuccess(Collection<EventRecord> records);

        void onFailure(Collection<EventRecord> records, Exception e);
    }

    /** Starts the upload; returns the body sent, or null when nothing could be encoded. */
    public abstract String upload(Collection<EventRecord> records, UploadCallback callback);

    public abstract boolean isUploadEnabled();
}
