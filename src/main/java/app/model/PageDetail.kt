/*
 * Mutable record of one page's position, counts, chapter, lock state and type, with an optional
 * prepared StaticLayout.
 */
package app.model

import android.text.StaticLayout

data class PageDetail(
        var count: Int,
        var page: Int,
        var total_page: Int,
        var chapterName: String,
        var chapter_position: Int,
        var total_count: Int,
        var staticLayout: StaticLayout?,
        var isLocked: Boolean,
        var type: Int,
        var isFirstPage: Boolean)
