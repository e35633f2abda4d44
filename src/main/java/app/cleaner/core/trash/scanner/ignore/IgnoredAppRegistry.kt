/*
 * Every getter runs a fresh query through load. Changes the scan makes to one map never reach the
 * table or later calls.
 */
package app.cleaner.core.trash.scanner.ignore

import app.database.dao.TrashWhiteListEntry
import com.fast.tools.filelib.module.db.FileDb

/**
 * The user's junk whitelist (FileDb's TrashWhiteListInfo rows) by kind, each as a fresh map the
 * scan may take entries out of: apps by package name, and folders, ad-junk paths and APK files by
 * path.
 */
object IgnoredAppRegistry {

    /**
     * Row trash types. The package kind is keyed by package name, the other three by path.
     */
    const val TYPE_PACKAGE = 1
    const val TYPE_SEARCH_PATH = 2
    const val TYPE_AD_PATH = 3
    const val TYPE_APK = 4

    fun getPackageWhiteList(): MutableMap<String, TrashWhiteListEntry> = load(TYPE_PACKAGE) { it.packageName }

    fun getSearchPathWhiteList(): MutableMap<String, TrashWhiteListEntry> = load(TYPE_SEARCH_PATH) { it.path }

    fun getAdPathWhiteList(): MutableMap<String, TrashWhiteListEntry> = load(TYPE_AD_PATH) { it.path }

    fun getApkWhiteList(): MutableMap<String, TrashWhiteListEntry> = load(TYPE_APK) { it.path }

    /**
     * Same map as getApkWhiteList, under another name.
     */
    fun getIgnoredApks(): MutableMap<String, TrashWhiteListEntry> = getApkWhiteList()

    private fun load(type: Int, key: (TrashWhiteListEntry) -> String?): MutableMap<String, TrashWhiteListEntry> {
        val map = HashMap<String, TrashWhiteListEntry>()
        try {
            for (entry in FileDb.getInstance().trashWhiteListDao().getByTrashType(type)) {
                val k = key(entry)
                // On a duplicate key the later row replaces the earlier one. Rows with a null or
                // empty key are left out.
                if (!k.isNullOrEmpty()) map[k] = entry
            }
        } catch (e: Exception) {
            // A failing query returns whatever was collected before it, which may be an empty map.
            e.printStackTrace()
        }
        return map
    }
}
