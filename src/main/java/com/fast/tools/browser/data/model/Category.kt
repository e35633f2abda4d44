package com.fast.tools.browser.data.model

/**
 * Pairs a language code with a name; toString quotes both values, as in Category(lang='en',
 * name='x').
 */
data class Category(val lang: String, val name: String) {
    override fun toString(): String {
        return "Category(lang='$lang', name='$name')"
    }
}
