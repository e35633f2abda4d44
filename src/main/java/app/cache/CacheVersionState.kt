/*
 * Mutable holder pairing a cache version with a flag for a newer version.
 */
package app.cache

class CacheVersionState constructor(version: Long, flag: Boolean) {
    /**
     * 缓存版本号
     */
    var version = 0L
    var hasNewVersion = false

    init {
        this.version = version
        this.hasNewVersion = flag
    }
}
