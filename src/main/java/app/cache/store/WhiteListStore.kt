/*
 * Each list type is replaced as a whole and read back as bare names. The four version readers each
 * return -1 when nothing was stored under their preference key.
 */
package app.cache.store

import app.core.util.PrefsHelper
import app.database.dao.AggregationWhitelist
import com.fast.tools.filelib.module.db.FileDb

/**
 * The whitelist table: 1 app packages, 2 cache paths, 3 ad packages, 4 ad paths; and the versions
 * WhiteListManager stored for each.
 */
object WhiteListStore {

    private fun dao() = FileDb.getInstance().aggregationWhitelistDao()

    /** Replaces every entry of the type with the list. */
    fun insertWhiteList(list: List<AggregationWhitelist>, type: Int) {
        // The delete comes first, so an empty list clears that type.
        dao().deleteByType(type)
        dao().insertAll(ArrayList(list))
    }

    fun getWhiteListByType(type: Int): ArrayList<String> {
        val names = ArrayList<String>()
        for (entry in dao().getByType(type)) {
            // Rows without a name are skipped, and the order is the query's.
            entry.name?.let { names.add(it) }
        }
        return names
    }

    fun getAppWhiteListVersion(): Long = PrefsHelper.getInstance().getLong("version_garbage_package_whitelist", -1L)

    fun getWhiteListConfigVersion(): Long = PrefsHelper.getInstance().getLong("garbage_whitelist", -1L)

    fun getAdsGarbagePackageVersion(): Long = PrefsHelper.getInstance().getLong("ads_garbage_package_whitelist", -1L)

    fun getAdsGarbageVersion(): Long = PrefsHelper.getInstance().getLong("ads_garbage_whitelist", -1L)
}
