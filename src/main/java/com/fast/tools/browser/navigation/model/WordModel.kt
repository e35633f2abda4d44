/*
 * Serializable associated-word entry for a multi-item adapter list.
 */
package com.fast.tools.browser.navigation.model

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class WordModel : Serializable, MultiItemEntity {
    var associated_word: String = ""

    override fun toString(): String {
        return "WordModel(word='$associated_word', type is 3)"
    }

    /**
     * Fixed at 3, and toString hardcodes the same number, so change both together.
     */
    override val itemType: Int = 3
}
