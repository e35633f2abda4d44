/*
 * Two soft-delete states of a bookmark row, kept as ordinals.
 */
package com.fast.tools.browser.database

/**
 * Soft-delete state of a bookmark row. The ordinal is stored and sent to the server, where
 * delete_flag 0 means the row exists, so EXIST must stay first.
 */
enum class DelFlag {
    EXIST,
    DELETED
}
