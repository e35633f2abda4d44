package com.fast.tools.browser.sync

/**
 * The kinds of data synced with the account. [name] is part of per-user pref keys, so the
 * constants must not be renamed.
 */
enum class SyncType {
    NAVIGATION, BOOKMARK, HISTORY, SEARCH, SETTING
}
