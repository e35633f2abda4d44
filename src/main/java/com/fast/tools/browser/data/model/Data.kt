/*
 * Immutable value holder for an entry with untyped children, ids, name, ordering and visibility
 * fields.
 */
package com.fast.tools.browser.data.model

data class Data(
    val children: List<Any>,
    val courseId: Int,
    val id: Int,
    val name: String,
    val order: Int,
    val parentChapterId: Int,
    val userControlSetTop: Boolean,
    val visible: Int
)
