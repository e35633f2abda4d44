/*
 * Keeps per-key daily counts in KvStore as the day's date, a bar and the count. get returns 0 for
 * a missing or empty value, a value with no bar, a date other than today's from
 * ConsumptionLimiter, or an unreadable count. set always stamps today, so increment on a new day
 * stores 1.
 */
package ads.cascade;

import android.content.Context;

import device.info.KvStore;

/** A per-key counter that starts again at 0 every day (stored as "date|count"). */
final class DailyCounter {
    private DailyCounter() {
    }

    static int get(Context context, String key) {
        String value = KvStore.getString(context, key);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        int bar = value.indexOf('|');
        if (bar < 0 || !value.substring(0, bar).equals(ConsumptionLimiter.getTodayDate())) {
            return 0;
        }
        try {
            return Integer.parseInt(value.substring(bar + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void set(Context context, String key, int count) {
        KvStore.putString(context, key, ConsumptionLimiter.getTodayDate() + "|" + count);
    }

    static void increment(Context context, String key) {
        set(context, key, get(context, key) + 1);
    }
}
