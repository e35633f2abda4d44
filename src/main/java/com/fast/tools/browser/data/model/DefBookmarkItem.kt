/*
 * Immutable pair of a display name and a URL string.
 */
package com.fast.tools.browser.data.model

data class DefBookmarkItem(
    val name: String,
    val url: String
)
