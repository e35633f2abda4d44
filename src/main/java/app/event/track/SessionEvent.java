/*
 * Tracks foreground sessions and their sub-sessions and queues a session event on each transition.
 * Session and sub-session ids, the running session duration and the last background time are kept
 * in the config store. The elapsed-clock start and end of the current sub-session live in static
 * fields that last only as long as the process. schedule runs handleSession on the app context
 * with errors absorbed: action 1 starts a session or sub-session, and any other action closes the
 * current sub-session and adds its length to the session total.
 */
package app.event.track;

import android.content.Context;
import android.os.SystemClock;

import device.info.AppInfo2;
import app.sdk.stats.core.event.Clock;
import app.sdk.stats.core.event.EventManager;
import app.util.ConfigStore;
import app.util.DeviceInfo;
import app.event.BaseReportListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SessionEvent extends BaseReportListener {

    /**
     * Elapsed-clock start of the current sub-session, consumed and reset to -1 by resolveSubStart.
     */
    public static volatile long sSubStartElapsed = -1;
    /**
     * Elapsed-clock time of the last background transition in this process; -1 before it and again
     * once a sub-session starts.
     */
    public static volatile long sSessionEndElapsed = -1;

    public final int type; // 1--前台; 2--后台;
    public final long sessionId;
    public final long sessionDuration;
    public final long subSessionId;
    public final long subSessionDuration; // 子会话时长
    /**
     * Wall-clock time at creation, sent as the event timestamp.
     */
    public final long timestamp;

    public SessionEvent(int s, long sid, long sd, long ssid, long ssd) {
        this.type = s;
        this.sessionId = sid;
        this.sessionDuration = sd;
        this.subSessionId = ssid;
        this.subSessionDuration = ssd;
        this.timestamp = Clock.now();
    }

    /**
     * Session逻辑: 1.首次进入前台时创建Session; 2.退到后台时记录一条子会话结束事件;
     * 3.再次回到前台时, 若距上次离开前台超过30分钟则创建新的session, 否则在当前session中开始一个新的子会话.
     */
    public static void schedule(Context c, int action) {
        final Context ctx = AppInfo2.getAppContext(c);
        DeviceInfo.runSafely(() -> {
            handleSession(ctx, action);
            return null;
        });
    }

    public static void handleSession(Context ctx, final int action) {
        final long now = System.currentTimeMillis();
        final long elapsed = SystemClock.elapsedRealtime();
        if (1 == action) {
            // 前台
            final long sub_end_time = ConfigStore.getLong("key_sub_end_time", -1L);
            // No stored end time means no earlier background transition was recorded. Otherwise
            // the gap uses the elapsed clock when this process saw the background transition,
            // which wall-clock changes do not affect, and falls back to the stored wall-clock time
            // after a restart.
            if (-1 == sub_end_time) {
                startNewSession(ctx, now, elapsed, true, "@1");
            } else if (Math.abs((sSessionEndElapsed != -1 ? elapsed - sSessionEndElapsed : now - sub_end_time)) > 1800000L) {
                // 当前子会话结束时间距上一次子会话结束时间超过了30min，开始记录新的会话;
                startNewSession(ctx, now, elapsed, false, "@2");
            } else { // 开始一个新的子会话;
                // A stored end time without a stored session id still starts a fresh session.
                final long cur_session = getSessionId(ctx);
                if (-1 == cur_session) {
                    startNewSession(ctx, now, elapsed, false, "@3");
                } else {
                    final long sub_id = startSubSession(ctx, now, elapsed);
                    // Both durations are zero here, so buildPayload leaves out the duration
                    // fields.
                    SessionEvent s = new SessionEvent(1, cur_session, 0, sub_id, 0);
                    EventManager.getInstance().enqueue(s);
                }
            }
        } else {
            // 后台
            // 记录一个子会话的结束时间;
            ConfigStore.putLong("key_sub_end_time", now);
            // The wall-clock end time survives restarts for the 30 minute check; the elapsed copy
            // is used instead while the process lives.
            sSessionEndElapsed = elapsed;
            final long cur_session_id = getSessionId(ctx);
            final long sub_id = ConfigStore.getLong("key_sub_session_id", -1L);
            long sub_start_time = resolveSubStart(cur_session_id, sub_id);
            // -1 means no sub-session start was seen in this process, or no session or sub-session
            // id is stored; a one-off session with duration 1 is queued instead.
            if (sub_start_time == -1) {
                recordSingleSession(ctx, 2, now);
            } else {
                // Example: a sub-session started at elapsed 10000 and stopped at 70000 lasts
                // 60000; with 30000 already stored, the session total becomes 90000. A zero or
                // negative span is raised to 1 so that a duration is still reported.
                long sub_dur = elapsed - sub_start_time;
                if (sub_dur <= 0) {
                    sub_dur = 1;
                }
                final long cur_session_dur = ConfigStore.getLong("key_session_duration", 0L) + sub_dur;
                ConfigStore.putLong("key_session_duration", cur_session_dur);
                SessionEvent s = new SessionEvent(2, cur_session_id,
                        cur_session_dur,
                        sub_id, sub_dur);
                EventManager.getInstance().enqueue(s);
            }
        }
    }

    public static long getSessionId(Context ctx) {
        return ConfigStore.getLong("key_session_id", -1L);
    }

    public static void onSessionStop(Context ctx) {
        SessionEvent.schedule(ctx, 2);
    }

    public static void onSessionStart(Context ctx) {
        SessionEvent.schedule(ctx, 1);
    }

    public static long resolveSubStart(long cur_session_id, long sub_id) {
        long sub_start_time;
        sub_start_time = sSubStartElapsed;
        // Reset on every read, so a second background transition without a new start gets -1.
        sSubStartElapsed = -1;
        if (-1 == cur_session_id || -1 == sub_id) {
            sub_start_time = -1;
        }
        return sub_start_time;
    }

    public static void recordSingleSession(Context ctx, int action, long now) {
        ConfigStore.putLong("key_session_duration", 1L);
        // The session id is now and the sub-session id is now + 1, the same way startNewSession
        // and startSubSession derive ids.
        SessionEvent s = new SessionEvent(action, now,
                1, now + 1, 1);
        EventManager.getInstance().enqueue(s);
    }

    public static void startNewSession(Context ctx, long now, final long elapsed, boolean clean, String mk) {
        // Clearing the stored duration makes the next background transition count the total from
        // zero.
        ConfigStore.remove("key_session_duration");
        // 记录新的session会话
        ConfigStore.putLong("key_session_id",
                now);
        final long sub_id = startSubSession(ctx, now, elapsed);
        SessionEvent s = new SessionEvent(1, now, 0, sub_id, 0);
        EventManager.getInstance().enqueue(s);
    }

    public static long startSubSession(Context ctx, long now, final long elapsed) {
        ConfigStore.remove("key_sub_end_time");
        sSessionEndElapsed = -1;
        sSubStartElapsed = elapsed;
        // The sub id is the wall time plus one, so it differs from a session id created in the
        // same millisecond.
        final long sub_id = now + 1;
        ConfigStore.putLong("key_sub_session_id", sub_id);
        return sub_id;
    }

    @Override
    public JsonArray buildPayload(Context context) {
        JsonArray logArray = new JsonArray();
        try {
            JsonObject object = new JsonObject();
            object.addProperty("event", "session");
            object.addProperty("type", Integer.valueOf(type));
            if (sessionDuration > 0) {
                object.addProperty("session_duration", Long.valueOf(sessionDuration));
            }
            // Ids are sent as strings with a fixed suffix.
            object.addProperty("session_id",
                    sessionId + "_n1");
            if (subSessionDuration > 0) {
                object.addProperty("sub_session_duration", Long.valueOf(subSessionDuration));
            }
            object.addProperty("sub_session_id",
                    subSessionId + "_n1");
            object.addProperty("timestamp", Long.valueOf(timestamp));
            logArray.add(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logArray;
    }
}
