/*
 * Holds one chapter's title, url, aes_key and aes_iv; is_locked and chapter_position have no
 * defaults, so every construction must supply them.
 */
package com.fast.tools.browser.data.model

data class BookChapter (
    var chapter_id: Long = 0,
    var chapter_title: String ="",
    var aes_key: String ="",
    var aes_iv: String ="",
    var url: String ="",
    var is_locked: Int,
    var chapter_position: Int,
)
