/*
 * Two kinds of bookmark row, folder and link, kept and exchanged by ordinal.
 */
package com.fast.tools.browser.database

/**
 * Kind of a bookmark row. The ordinal is what the bookmark table and the server store, so the
 * order of the constants must not change.
 */
enum class BookMarkType {
    FOLDER,
    URL
}
