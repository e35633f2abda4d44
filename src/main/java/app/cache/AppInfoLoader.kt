/*
 * Lists every installed package once and turns each into an AppInfo with a label, an icon and a
 * shared-storage path. Each entry goes under the first key, and also under the second when it is
 * not a system app. A failure while reading the package list, a label or an icon falls back to a
 * default instead of throwing.
 */
package app.cache

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.collection.ArrayMap
import app.common.Constants
import com.fast.tools.filelib.clean.model.AppInfo

/**
 * Loads the installed apps for the junk scans: "install_app_key" holds every app and
 * "no_system_app_key" the non-system ones, as JunkScanner.scanAppCache reads them.
 */
object AppInfoLoader {

    const val KEY_INSTALL_APP = "install_app_key"
    const val KEY_NO_SYSTEM_APP = "no_system_app_key"

    @JvmStatic
    fun load(context: Context): ArrayMap<String, List<AppInfo>> {
        val pm = context.packageManager
        val all = ArrayList<AppInfo>()
        val noSystem = ArrayList<AppInfo>()
        // If the package list cannot be read, both lists come back empty rather than the call
        // failing.
        val packages = try {
            pm.getInstalledPackages(0)
        } catch (e: Throwable) {
            emptyList()
        }
        for (pkg in packages) {
            // Packages without application info are left out of both lists.
            val appInfo = pkg.applicationInfo ?: continue
            val info = AppInfo()
            info.packageName = pkg.packageName
            info.applicationInfo = appInfo
            info.name = try {
                pm.getApplicationLabel(appInfo).toString()
            } catch (e: Throwable) {
                pkg.packageName
            }
            info.drawable = try {
                appInfo.loadIcon(pm)
            } catch (e: Throwable) {
                null
            }
            // The app's folder on shared storage, where its external cache lives.
            info.externalPath = Constants.sDCardRootPath + "Android/data/" + pkg.packageName
            all.add(info)
            // The same AppInfo object goes into both lists, and apps with the FLAG_SYSTEM bit go
            // into the first only.
            if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                noSystem.add(info)
            }
        }
        val map = ArrayMap<String, List<AppInfo>>()
        map[KEY_INSTALL_APP] = all
        map[KEY_NO_SYSTEM_APP] = noSystem
        return map
    }

    @JvmStatic
    fun loadAppList(context: Context): ArrayMap<String, List<AppInfo>> = load(context)
}
