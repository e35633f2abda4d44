/*
 * Static facade that forwards every read, write and removal to KvStore, so callers reach key-value
 * settings through one class. init passes the context on to KvStore.
 */
package app.util;

import android.content.Context;

import device.info.KvStore;

public class ConfigStore {

    public static long getLong(String key, long defValue) {
        return KvStore.getLong(key, defValue);
    }

    public static boolean putLong(String key, long value) {
        return KvStore.putLong(key, value);
    }

    public static String getString(String key, String defValue) {
        return KvStore.getString(key, defValue);
    }

    public static boolean putString(String key, String value) {
        return KvStore.putString(key, value);
    }

    /**
     * Same as getString with an empty string as the default.
     */
    public static String getStringValue(String key) {
        return KvStore.getString(key, "");
    }

    public static boolean putBoolean(String key, boolean value) {
        return KvStore.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return KvStore.getBoolean(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        return KvStore.putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return KvStore.getInt(key, defValue);
    }

    public static void remove(String key) {
        KvStore.remove(key);
    }

    public static void init(Context context) {
        KvStore.init(context);
    }

}
