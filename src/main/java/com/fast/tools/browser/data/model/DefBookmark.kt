/*
 * Groups default bookmark items under string keys, each key mapping to a list of items.
 */
package com.fast.tools.browser.data.model

data class DefBookmark(
    val bookmark: Map<String, List<DefBookmarkItem>>
)
