/*
 * Base for events whose sends are gated by a key. A process-wide concurrent set holds the keys of
 * sends in flight, and subclasses add a key before sending and remove it on either outcome. It
 * also fixes the retry delay schedule and prefers the app's configured channel over the inherited
 * one.
 */
package app.event.track;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import device.info.AppInfo2;
import app.sdk.stats.core.event.BaseEvent;

import java.util.concurrent.CopyOnWriteArraySet;

public abstract class TimedEvent extends BaseEvent {
    public static final CopyOnWriteArraySet<String> sSentKeys = new CopyOnWriteArraySet<>();

    public static void removePendingKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            sSentKeys.remove(key);
        }
    }

    public static void addPendingKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            sSentKeys.add(key);
        }
    }

    public static boolean hasPendingKey(String key) {
        return sSentKeys.contains(key);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final int getRetryDelay(int retry_cnt) {
        // Example: retries 0 and 1 wait 100 ms, retry 2 waits 500 ms, and retry 5 waits 2^3 * 500
        // = 4000 ms. The exponent stops at 12, so the wait never exceeds 2048000 ms.
        if (retry_cnt < 2) {
            return 100;
        }
        retry_cnt -= 2;
        retry_cnt = (int) Math.pow(2, retry_cnt > 12 ? 12 : retry_cnt);
        retry_cnt *= 500;
        return retry_cnt;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final String getChannel(Context ctx) {
        String channel = AppInfo2.getInstance().getChannel();
        // An empty channel from the app info falls back to the inherited lookup.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return super.getChannel(ctx);
    }
}
