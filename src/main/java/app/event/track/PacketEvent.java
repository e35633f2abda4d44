/*
 * Wraps an already built batch so it passes through the event pipeline as a single send with no
 * retry of its own. Both outcomes hand the batch back to the reporter together with a success
 * flag. Failure also drops the reference, so a later payload build yields null.
 */
package app.event.track;

import android.content.Context;

import androidx.annotation.RestrictTo;

import app.sdk.stats.core.event.BaseEvent;
import app.event.EventBatch;
import app.event.EventReporter;
import com.google.gson.JsonArray;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PacketEvent extends BaseEvent {

    public EventBatch packet;

    public PacketEvent(EventBatch call, int retry) {
        this.packet = call;
        this.retryCount = retry;
    }

    @Override
    public JsonArray buildPayload(Context ctx) {
        return packet != null ? packet.toGsonObject() : null;
    }

    @Override
    public boolean allowsRetry() {
        // The reporter is told of every failure and handles the batch itself, so the pipeline does
        // not retry it.
        return false;
    }

    @Override
    public void onSuccess(Context ctx) {
        EventReporter.getInstance().uploadBatch(ctx, packet, true);
    }

    @Override
    public void onFailure(Context ctx,String msg) {
        EventReporter.getInstance().uploadBatch(ctx, packet, false);
        packet = null;
    }

    @Override
    public void onError(Context ctx, String msg, boolean onFinish) {
        onFailure(ctx, msg);
    }

    @Override
    public boolean shouldSend(Context ctx) {
        return true;
    }
}
