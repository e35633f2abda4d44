/*
 * Plain holder with no logic; until filled, both versions read 0 and the library is empty.
 */
package app.cache.model

/**
 * A junk-rule library as stored in the bundled JSON: version and, per package (or ad type), the rule name
 * mapped to its folder paths. localVersion is set to -1 when the data came from the bundled asset.
 */
class GarbageConfig {
    var version: Long = 0L
    var localVersion: Long = 0L
    var library: Map<String, Map<String, List<String>>> = emptyMap()
}
