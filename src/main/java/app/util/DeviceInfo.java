/*
 * Static helpers that read device and app facts for reporting: brand and model, memory and storage
 * size, process role, network type and app version. They also compare day keys in the app's time
 * zone and run work in the background. brand, model and mainProcess are cached in static fields
 * after the first successful read.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import bolts.ExecutorException;

import bolts.Task;

import device.info.AppInfo2;

import device.info.DuidProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Callable;

public class DeviceInfo {
    public static String brand;
    public static String model;
    public static Boolean mainProcess = null;

    public static boolean isSdCardMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The cached lowercase brand stays null when Build.BRAND is null, so later calls try again.
     */
    public static String getBrand() {
        if (TextUtils.isEmpty(brand)) {
            if (Build.BRAND != null) {
                brand = Build.BRAND.toLowerCase();
            }
        }
        return brand;
    }

    public static int getAppVersionCode(Context context) {
        return AppInfo2.getVersionCode(context);
    }

    public static String getAppVersionName(Context context) {
        // loadVersionInfo fills AppInfo2.versionName, which is then read directly.
        AppInfo2.loadVersionInfo(context);
        return AppInfo2.versionName;
    }

    /**
     * Only the first line of /proc/meminfo is read, and it must hold MemTotal. All non-digits are
     * stripped and kB is turned into bytes, so MemTotal: 3891244 kB gives 3891244 * 1024. An
     * IOException gives 0, while parse failures propagate to the caller.
     */
    public static long getTotalMemory(Context context) throws Exception {
        String memory;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(fileReader, 2048);
            String str = bufferedReader.readLine();
            memory = str.substring(str.indexOf("MemTotal:"));
            bufferedReader.close();
            return Integer.parseInt(memory.replaceAll("\\D+", "")) * 1024l;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Total RAM in bytes from /proc/meminfo; 0 when it can't be read.
     */
    public static long getTotalMemory() {
        try {
            return getTotalMemory(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * RAM the system reports as available, in bytes; 0 without a context.
     */
    public static long getAvailableMemory(Context context) {
        if (context == null) {
            return 0;
        }
        android.app.ActivityManager am =
                (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * The result is cached once computed, and a process name without a colon means the main
     * process. With a null context and nothing cached it returns false without caching.
     */
    public static boolean isMainProcess(Context context) {
        if (mainProcess == null && context != null) {
            String processName = AppInfo2.getProcessName(context);
            mainProcess = !TextUtils.isEmpty(processName) && processName.lastIndexOf(':') == -1;
        }
        return mainProcess != null ? mainProcess : false;
    }

    /**
     * Returns the type name of the first connected network in getAllNetworkInfo order. It returns
     * null with no context, no manager, nothing connected or an exception.
     */
    public static String getActiveNetworkType(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return null;
        }
        try {
            NetworkInfo[] networkInfoArr = connectivityManager.getAllNetworkInfo();
            if (networkInfoArr != null) {
                for (NetworkInfo networkInfo : networkInfoArr) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return networkInfo.getTypeName();
                    }
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Prefixes the brand when the model name does not already contain it, ignoring case: brand B
     * with model M1 gives B M1, while model B M1 stays unchanged. An empty model caches an empty
     * string, which is worked out again on the next call.
     */
    public static String getModel() {
        if (TextUtils.isEmpty(model)) {
            String modelName = Build.MODEL;
            if (!TextUtils.isEmpty(modelName)) {
                String brandName = Build.BRAND;
                if (!modelName.toLowerCase().contains(brandName.toLowerCase())) {
                    modelName = brandName + " " + modelName;
                }
            } else {
                modelName = "";
            }
            model = modelName;
        }
        return model;
    }

    /**
     * Returns -1 when external storage is not mounted or reading it fails. Otherwise it returns
     * block count times block size, using the long getters from API 18.
     */
    public static long getSdCardTotalBytes() throws Exception {
        long totalSize = -1;
        try{
            if (DeviceInfo.isSdCardMounted()) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(sdcardDir.getPath());
                long blockSize;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    blockSize = statFs.getBlockSizeLong();
                    totalSize = statFs.getBlockCountLong();
                } else {
                    blockSize = statFs.getBlockSize();
                    totalSize = statFs.getBlockCount();
                }
                totalSize = totalSize * blockSize;
            }
        } catch (Exception ignored) {
        }
        return totalSize;
    }

    public static String getAppChannel(Context context) {
        return AppInfo2.getInstance().getChannel();
    }

    // Runs the callable directly when the task executor rejected it
    public static void runSafely(Callable<Void> callable) {
        try {
            // Only an ExecutorException error triggers the direct call, which runs on the calling
            // thread. Anything thrown along the way is printed.
            if (Task.callInBackground(callable).getError() instanceof ExecutorException) {
                callable.call();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Encodes the date as yyyyMMdd
    public static int getDayKey(Calendar calendar, long timeMillis) {
        calendar.setTimeInMillis(timeMillis);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Example: month 3, day 5 of year Y gives Y * 10000 + 305, so later days always get larger
        // keys.
        return year * 10000 + month * 100 + day;
    }

    /**
     * Both times become day keys in the app's time zone through one Calendar, so they match only
     * on the same local calendar day there.
     */
    public static boolean isSameDay(long subTime, long nowTime, String name) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(AppInfo2.getInstance().getTimeZone());
        int satDay = DeviceInfo.getDayKey(calendar, subTime);
        int nowDay = DeviceInfo.getDayKey(calendar, nowTime);
        String message = "reportDay = " + satDay + ", recordDay = " + nowDay;
        return satDay == nowDay;
    }

}
