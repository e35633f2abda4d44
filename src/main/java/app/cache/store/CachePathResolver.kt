/*
 * A null key returns null without a query. Otherwise it returns the first matching row's value, or
 * null when no row matches.
 */
package app.cache.store

import com.fast.tools.filelib.module.db.FileDb

/** Looks up the localized text of a rule key in the MultiLanguageConfig table. */
class CachePathResolver {
    fun resolve(lang: String, key: String?): String? {
        if (key == null) return null
        return FileDb.getInstance().multiLanguageConfigDao().getByLanguageAndKey(lang, key).firstOrNull()?.value
    }
}
