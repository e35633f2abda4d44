/*
 * One recommended website entry; implements Serializable so it can pass through Java
 * serialization.
 */
package com.fast.tools.browser.data.model

import java.io.Serializable

data class RecommendWebsiteItem(
    val icon_url: String,
    val id: String,
    val name: String,
    val url: String
) :Serializable
