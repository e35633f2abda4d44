/*
 * Reads device identifiers and environment facts for the id and cleanup code: the Android ID
 * setting, the MAC of the WLAN interface or of the Wi-Fi connection, installed non-system package
 * names, and whether usage access is granted. isValidHexId is the character check that
 * DeviceId.isHexId delegates to. Most readers turn errors into null, "" or an empty list rather
 * than throwing.
 */
package device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {
	public static String getAndroidId(Context context) {
		return Settings.System.getString(context.getContentResolver(), "android_id");
	}
	/**
	 * The interface name comes from the wifi.interface property when it starts with "wlan", else
	 * "wlan0". The first interface that matches, or has a null name, ends the search even when it
	 * yields no MAC.
	 */
	public static String getWlanMac() {

		try {
			String interfaceName = "wlan0";
			String wifiInterface = SystemProperties.get("wifi.interface", "wlan0");
			if (wifiInterface.startsWith("wlan")) {
				interfaceName = wifiInterface;
			}
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				String nameItem = nif.getName();
				if (nameItem == null || nameItem.equalsIgnoreCase(interfaceName)) {
					String mac = DeviceUtils.formatMacAddress(nif);
					if (mac != null) {
						return mac;
					}
					return null;
				}
			}
		} catch (Throwable ignored) {
		}
		return null;
	}
	public static String getConnectionMac(Context context) {
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// On Android 6+ the system returns the placeholder 02:00:00:00:00:00 here, which
			// normalizeMac turns into null.
			return wifiManager.getConnectionInfo().getMacAddress();
		} catch (Throwable err) {
			err.printStackTrace();
		}
		return "";
	}

	/**
	 * Formats each byte as two uppercase hex digits joined by colons, so bytes 0x0A and 0xFF give
	 * "0A:FF". No hardware address, or a byte sum of 0 as for an all-zero address, gives null.
	 */
	public static String formatMacAddress(NetworkInterface networkInterface) throws SocketException {
		byte[] macBytes = networkInterface.getHardwareAddress();
		if (macBytes == null) {
			return null;
		}
		int sum = 0;
		StringBuilder res_sb = new StringBuilder();
		for (byte b : macBytes) {
			sum += b;
			res_sb.append(String.format(Locale.US, "%02X:", Byte.valueOf(b)));
		}
		if (sum == 0) {
			return null;
		}
		if (res_sb.length() > 0) {
			res_sb.deleteCharAt(res_sb.length() - 1);
		}
		return res_sb.toString();
	}
	/**
	 * Scans from the start: '0' and '1' are skipped. A '-' is skipped when zeroValid is true and
	 * otherwise gives false. Any other character gives true at once. So "0-a" is true with
	 * zeroValid and false without, while "0101", "" and null are false.
	 */
	public static boolean isValidHexId(String raw, boolean zeroValid) {
		if (!TextUtils.isEmpty(raw)) {
			char ch;
			int start = 0;
			int totalLen = raw.length();
			while(start < totalLen){
				ch = raw.charAt(start);
				if (ch != '-') {
					if (ch == '0' || ch == '1') {
						start++;
					} else {
						return true;
					}
				}else{
					if(zeroValid){
						start++;
					}else{
						return false;
					}
				}
			}
		}
		return false;
	}

	/** Package names of the installed non-system apps other than this one (empty when none are visible). */
	public static List<String> getPackageNames(Context context) {
		List<String> names = new ArrayList<>();
		try {
			// From Android 11 this lists only packages visible to this app under package
			// visibility rules; any error leaves the names gathered so far.
			for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
				if (info.applicationInfo != null
						&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
						&& !context.getPackageName().equals(info.packageName)) {
					names.add(info.packageName);
				}
			}
		} catch (Throwable ignored) {
		}
		return names;
	}

	/**
	 * Whether other apps' cache sizes are out of reach: from Android 8 they are read through
	 * StorageStatsManager, which needs the usage-access grant.
	 */
	public static boolean isRestricted(Context context) {
		// Below Android 8, cache sizes need no usage-access grant, so nothing is restricted.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) return false;
		android.app.AppOpsManager ops = (android.app.AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		// A missing AppOpsManager is treated as restricted.
		if (ops == null) return true;
		// Android 10 added unsafeCheckOpNoThrow in place of checkOpNoThrow; both give the op mode
		// for this uid and package.
		int mode = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
				? ops.unsafeCheckOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
						android.os.Process.myUid(), context.getPackageName())
				: ops.checkOpNoThrow(android.app.AppOpsManager.OPSTR_GET_USAGE_STATS,
						android.os.Process.myUid(), context.getPackageName());
		// Any mode other than MODE_ALLOWED, including MODE_DEFAULT, counts as restricted.
		return mode != android.app.AppOpsManager.MODE_ALLOWED;
	}

}
