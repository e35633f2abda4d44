/*
 * Wraps the static KvStore calls in one shared instance with many alias accessors, and initialises
 * KvStore from the application context before every read or write. The typed getters and putters
 * map one to one onto KvStore. put and get dispatch on the runtime type of the value or the
 * default. Anything that is not a boolean, int, long, string or set goes through Gson as a JSON
 * string under the same key. The public constructor also allows separate instances, which still
 * read the same store.
 */
package app.core.util;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import app.core.AppContextHolder;
import app.util.GsonHolder;
import device.info.KvStore;

/**
 * The app's key/value preferences. Values go to the "app_common" store of {@link KvStore}, so they
 * persist across instances and restarts. Objects are kept as Gson JSON strings. A value stored
 * under another type reads back as the default.
 */
public class PrefsHelper {

    private static volatile PrefsHelper sInstance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the second read inside the lock stops two threads from each creating one.
     */
    public static PrefsHelper getInstance() {
        PrefsHelper ins = sInstance;
        if (ins == null) {
            synchronized (PrefsHelper.class) {
                ins = sInstance;
                if (ins == null) {
                    ins = sInstance = new PrefsHelper();
                }
            }
        }
        return ins;
    }

    /**
     * Aliases of getInstance; all of them return the same object.
     */
    public static PrefsHelper get() {
        return getInstance();
    }

    public static PrefsHelper instance() {
        return getInstance();
    }

    public static PrefsHelper shared() {
        return getInstance();
    }

    public static PrefsHelper store() {
        return getInstance();
    }

    public static PrefsHelper getPrefs() {
        return getInstance();
    }

    public static PrefsHelper prefs() {
        return getInstance();
    }

    /**
     * Each instance, and each call below, repeats the init, so a context set after construction is
     * still picked up on the next call.
     */
    public PrefsHelper() {
        ensureInit();
    }

    /** KvStore needs the application's context; it opens the store once per application. */
    private static void ensureInit() {
        Context context = AppContextHolder.getInstance().getContext();
        if (context != null) {
            KvStore.init(context);
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        ensureInit();
        return KvStore.getBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        ensureInit();
        KvStore.putBoolean(key, value);
    }

    public int getInt(String key, int defValue) {
        ensureInit();
        return KvStore.getInt(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int readInt(String key) {
        return getInt(key, 0);
    }

    public void putInt(String key, int value) {
        ensureInit();
        KvStore.putInt(key, value);
    }

    public long getLong(String key, long defValue) {
        ensureInit();
        return KvStore.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        ensureInit();
        KvStore.putLong(key, value);
    }

    public String getString(String key, String defValue) {
        ensureInit();
        return KvStore.getString(key, defValue);
    }

    public void putString(String key, String value) {
        ensureInit();
        KvStore.putString(key, value);
    }

    /** Never null: an empty set when the key is missing. */
    public Set<String> getStringSet(String key) {
        ensureInit();
        Set<String> set = KvStore.getStringSet(key);
        // A missing key gives a fresh HashSet each time, and adding to it does not write to the
        // store.
        return set != null ? set : new HashSet<String>();
    }

    public void putStringSet(String key, Set<String> value) {
        ensureInit();
        KvStore.putStringSet(key, value);
    }

    public boolean contains(String key) {
        ensureInit();
        return KvStore.contains(key);
    }

    public void remove(String key) {
        ensureInit();
        KvStore.remove(key);
    }

    /**
     * Booleans, ints, longs and strings are stored as such (read them back with the typed getters),
     * a string set as a set, null removes the key, anything else is stored as Gson JSON.
     */
    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        // Boolean is tested before the numeric types. Short, Float, Double and other types fall
        // through to putObject: a Float 1.5 is stored as the string 1.5 and read back through
        // get(key, 0f) via getObject.
        if (value == null) {
            remove(key);
        } else if (value instanceof Boolean) {
            putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Set) {
            putStringSet(key, (Set<String>) value);
        } else {
            putObject(key, value);
        }
    }

    /** Reads a value of the default's type; the default when missing. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defValue) {
        if (defValue instanceof Boolean) {
            return (T) Boolean.valueOf(getBoolean(key, (Boolean) defValue));
        } else if (defValue instanceof Integer) {
            return (T) Integer.valueOf(getInt(key, (Integer) defValue));
        } else if (defValue instanceof Long) {
            return (T) Long.valueOf(getLong(key, (Long) defValue));
        } else if (defValue == null || defValue instanceof String) {
            // A null default is read as a string, so get(key, null) returns the stored string or
            // null.
            return (T) getString(key, (String) defValue);
        } else if (defValue instanceof Set) {
            // contains guards the set read, so a missing key returns the caller's default rather
            // than the empty set that getStringSet would give.
            return contains(key) ? (T) getStringSet(key) : defValue;
        }
        // The Gson target is the default's runtime class; a missing key or unparsable JSON yields
        // null, which falls back to the default.
        T value = (T) getObject(key, defValue.getClass());
        return value != null ? value : defValue;
    }

    public <T> T get(String key, Class<T> clazz) {
        return getObject(key, clazz);
    }

    public <T> T read(String key, Class<T> clazz) {
        return getObject(key, clazz);
    }

    public void putObject(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        // The JSON goes in as an ordinary string, so getString on the same key returns the raw
        // JSON.
        putString(key, GsonHolder.getGson().toJson(value));
    }

    /** Null when the key is missing or its JSON doesn't parse. */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = getString(key, null);
        // An empty string is treated like a missing key.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GsonHolder.getGson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
