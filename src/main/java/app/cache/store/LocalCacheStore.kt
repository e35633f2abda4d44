/*
 * Both rule types live in one table and are read through queries that fix the type (1 or 2). The
 * library versions come from preferences, not from the table.
 */
package app.cache.store

import app.core.util.PrefsHelper
import app.database.dao.AggregationGarbage
import com.fast.tools.filelib.module.db.FileDb

/**
 * The junk-rule table (type 1 = app caches by package, type 2 = ad junk by cache type) and the
 * versions of the loaded libraries.
 */
class LocalCacheStore {

    /**
     * Stays 0 until setUpdateType is called; saveCaches uses it only when it is passed type 0.
     */
    private var updateType = 0

    private fun dao() = FileDb.getInstance().aggregationGarbageDao()

    /** Version of the loaded ad-junk library, -1 when none was loaded. */
    fun getAdsGarbageVersion(): Long? = PrefsHelper.getInstance().getLong("version_ads_garbage", -1L)

    /** Version of the loaded app-cache library, -1 when none was loaded. */
    fun getAppCacheVersion(): Long? = PrefsHelper.getInstance().getLong("version_garbage", -1L)

    /** The type the next saveCaches replaces. */
    fun setUpdateType(type: Int) {
        updateType = type
    }

    /** Replaces every rule of the type with the list. */
    fun saveCaches(list: List<AggregationGarbage>, type: Int) {
        // Example: after setUpdateType(2), saveCaches(list, 0) clears type 2 before inserting. A
        // nonzero type argument wins over updateType.
        dao().deleteByType(if (type != 0) type else updateType)
        dao().insertAll(ArrayList(list))
    }

    /** The ad-junk cache types. */
    fun getCacheTypes(): List<String>? = dao().getCacheTypesByType(2)

    /** The app-cache rules of a package. */
    fun getCachesForPackage(pkg: String): List<AggregationGarbage>? = dao().getByTypeAndPackage(1, pkg)

    /** The ad-junk rules of a cache type. */
    fun getCachesByType(type: String): List<AggregationGarbage>? = dao().getByTypeAndCacheType(2, type)
}
