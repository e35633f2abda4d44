/*
 * Wraps one MMKV instance, "app_common", behind static getters and setters that never throw. An
 * empty key or any error yields false, the given default, "" or null. init must run before the
 * first access, because MMKV.initialize sets up its storage. getInstance opens the instance lazily
 * with double-checked locking on the volatile field. Calling init with a different application
 * clears the flag and drops the instance so both are set up again.
 */
package device.info;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class KvStore {

    /**
     * Set before MMKV.initialize runs and cleared again if it throws, so only one thread
     * initializes for a given application.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * The application the store was opened for; another application (as in tests) opens its own.
     */
    private static volatile Context initContext;

    public static void init(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        // A different application context, compared by identity, reopens the store.
        if (app != null && initContext != null && app != initContext && initialized.get()) {
            initialized.set(false);
            instance = null;
        }
        if (initialized.compareAndSet(false, true)) {
            try {
                MMKV.initialize(context);
                // Recorded only after initialization succeeded.
                initContext = app;
            } catch (Throwable err) {
                initialized.set(false);
            }
        }
    }
    public static boolean putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().encode(key, value);
            } catch (Throwable err) {
            }
        }
        return false;
    }
    public static volatile MMKV instance;

    public static boolean putInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().encode(key, value);
            } catch (Throwable err) {
            }
        }
        return false;
    }

    public static boolean putString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().encode(key, value);
            } catch (Throwable err) {
            }
        }
        return false;
    }

    public static boolean putLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().encode(key, value);
            } catch (Throwable err) {
            }
        }
        return false;
    }

    /**
     * Before init, MMKV throws here, and each caller's catch turns that into its default.
     */
    public static MMKV getInstance() {
        MMKV ins = instance;
        if (ins == null) {
            synchronized (KvStore.class) {
                ins = instance;
                if (ins == null) {
                    ins = instance = MMKV.mmkvWithID("app_common");
                }
            }
        }
        return ins;
    }

    public static void remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                getInstance().removeValueForKey(key);
            } catch (Throwable err) {
            }
        }
    }


    public static long getLong(String key, long defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().decodeLong(key, defaultValue);
            } catch (Throwable err) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String getString(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().decodeString(key, defaultValue);
            } catch (Throwable err) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static String getString(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                // Missing keys read as "", which is why the stored-GAID and DUID lookups get ""
                // rather than null.
                return getInstance().decodeString(key,"");
            } catch (Throwable err) {
                return "";
            }
        }
        return "";
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().decodeBool(key, defaultValue);
            } catch (Throwable err) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int getInt(String key, int defaultValue) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().decodeInt(key, defaultValue);
            } catch (Throwable err) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static boolean contains(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().containsKey(key);
            } catch (Throwable err) {
            }
        }
        return false;
    }

    public static boolean putStringSet(String key, Set<String> value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                return getInstance().encode(key, value);
            } catch (Throwable err) {
            }
        }
        return false;
    }

    /**
     * Null for a missing key, an empty key or an error.
     */
    public static Set<String> getStringSet(String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                // A null default keeps "missing" distinct from an empty set.
                return getInstance().decodeStringSet(key, null);
            } catch (Throwable err) {
            }
        }
        return null;
    }

    // Context-first forms for callers that may run before the app has initialized the store.

    public static int getInt(Context context, String key, int defaultValue) {
        // init only repeats the checks while the same application is passed, so calling it on
        // every access is cheap.
        init(context);
        return getInt(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        init(context);
        return putInt(key, value);
    }

    public static String getString(Context context, String key) {
        init(context);
        return getString(key);
    }

    public static boolean putString(Context context, String key, String value) {
        init(context);
        return putString(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        init(context);
        return getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        init(context);
        return putBoolean(key, value);
    }

}
