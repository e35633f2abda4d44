/*
 * Holds one reading-mode article; every field is nullable, so callers must handle absent values.
 */
package com.fast.tools.browser.data.model

data class ReadModeArticle(
    val title: String?,
    val content: String?,
    val textContent: String?,
    val length: String?,
    val excerpt: String?,
    val byline: String?,
    val dir: String?,
    val url: String?
)
