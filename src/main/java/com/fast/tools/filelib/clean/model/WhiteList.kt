/*
 * Plain holder filled from JSON: the library entries, a version and a local version.
 */
package com.fast.tools.filelib.clean.model

/** A whitelist as stored in the bundled JSON; localVersion is set to -1 when it came from the asset. */
class WhiteList {
    var library: Collection<String>? = null
    var version: Long = 0L
    var localVersion: Long = 0L
}
