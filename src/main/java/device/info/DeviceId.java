/*
 * Produces a device id, kept in memory and in KvStore under "sys_devid". getDeviceId tries the
 * in-memory value first, then the saved one. Failing both, it derives an id by hashing a
 * hardware-based value with IdHasher, or falls back to a dashless random UUID. A new id is cached
 * and saved. readDeviceId tries the WLAN interface MAC, then the Android ID, then the Wi-Fi
 * connection MAC.
 */
package device.info;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceId {

	/**
	 * volatile so an id cached by one thread is seen by others; only a 32-character value is
	 * returned from it directly.
	 */
	public static volatile String cachedId;

	public static String getDeviceId(Context ctx) {
		if (cachedId != null) {
			String sys_devid = cachedId;
			if (sys_devid.length() == 32) {
				return sys_devid;
			}
		}
		String sys_devid = loadSavedId();
		// The saved value is accepted by isValidDeviceId rather than by length.
		if (isValidDeviceId(sys_devid)) {
			cachedId = sys_devid;
			return sys_devid;
		}
		String macId = readDeviceId(ctx);
		String did;
		if (!TextUtils.isEmpty(macId)) {
			did = IdHasher.hash(macId);
		} else {
			// Example: a 36-character random UUID loses its four dashes, giving 32 characters.
			did = generateUuid().replace("-", "");
		}
		if (TextUtils.isEmpty(did) == false) {
			cachedId = did;
			saveDeviceId(did);
		}
		return did;
	}

	public static String readDeviceId(Context ctx) {
		String macId = null;
		try {
			macId = normalizeMac(DeviceUtils.getWlanMac());
			if (TextUtils.isEmpty(macId)) {
				macId = DeviceUtils.getAndroidId(ctx);
			}
			// 空值、固定的 Android ID 或无效值时改用连接信息中的 MAC
			if (TextUtils.isEmpty(macId) || "9774d56d682e549c".equalsIgnoreCase(macId) || !isValidDeviceId(macId)) {
				// This result replaces whatever was found before; it is null when the connection
				// MAC is empty or a placeholder.
				macId = normalizeMac(DeviceUtils.getConnectionMac(ctx));
			}
		} catch (Throwable err) {
			err.printStackTrace();
		}
		return macId;
	}
	public static String loadSavedId() {
		return KvStore.getString("sys_devid","");
	}
	public static void saveDeviceId(String value) {
		if (TextUtils.isEmpty(value) == false) {
			KvStore.putString("sys_devid", value);
		}
	}
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}
	/**
	 * isHexId with dashes rejected.
	 */
	public static boolean isValidDeviceId(String id) {
		return isHexId(id, false);
	}
	/**
	 * Returns null for empty input and for the two placeholder addresses shown; otherwise each
	 * colon becomes 'B', so "12:34" becomes "12B34".
	 */
	public static String normalizeMac(String macId) {
		if (!TextUtils.isEmpty(macId) && !"02:00:00:00:00:00".equals(macId)) {
			if (!"00:00:00:00:00:00".equals(macId)) {
				return macId.replace(':', 'B');
			}
		}
		return null;
	}
	public static boolean isHexId(String value, boolean allowDash) {
		return DeviceUtils.isValidHexId(value,allowDash);
	}

}
