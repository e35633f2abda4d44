/*
 * Immutable language and name pair whose toString wraps both values in single quotes.
 */
package com.fast.tools.browser.data.model

data class Description(
    val lang: String,
    val name: String
){
    override fun toString(): String {
        return "Description(lang='$lang', name='$name')"
    }
}
