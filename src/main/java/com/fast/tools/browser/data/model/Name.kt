/*
 * Immutable language and name pair, identical in shape to Description but with the default data
 * class toString.
 */
package com.fast.tools.browser.data.model

data class Name(
    val lang: String,
    val name: String
)
