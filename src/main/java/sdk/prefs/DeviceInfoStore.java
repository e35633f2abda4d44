/*
 * Persists the last reported API level, OS version, package info and SDK version, each under its
 * own KvStore key. Getters return 0 or an empty string when nothing is stored yet. So the first
 * comparison differs unless the current value is itself 0 or empty. Setters store null strings as
 * empty ones.
 */
package sdk.prefs;

import device.info.KvStore;

/** The device and SDK facts last reported, to report again only on a change. */
public class DeviceInfoStore {
    public static int getSdkInt() {
        return KvStore.getInt("ad_sdk_dev_sdk_int", 0);
    }

    public static void setSdkInt(int value) {
        KvStore.putInt("ad_sdk_dev_sdk_int", value);
    }

    public static String getOsVersion() {
        return KvStore.getString("ad_sdk_dev_os", "");
    }

    public static void setOsVersion(String value) {
        KvStore.putString("ad_sdk_dev_os", value != null ? value : "");
    }

    public static String getPackageInfo() {
        return KvStore.getString("ad_sdk_dev_pkg", "");
    }

    public static void setPackageInfo(String value) {
        KvStore.putString("ad_sdk_dev_pkg", value != null ? value : "");
    }

    public static String getSdkVersion() {
        return KvStore.getString("ad_sdk_dev_sdk_version", "");
    }

    public static void setSdkVersion(String value) {
        KvStore.putString("ad_sdk_dev_sdk_version", value != null ? value : "");
    }
}
