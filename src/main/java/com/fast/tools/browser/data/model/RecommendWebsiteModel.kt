/*
 * Wraps a list of website items, which are Serializable too.
 */
package com.fast.tools.browser.data.model

import java.io.Serializable

data class RecommendWebsiteModel(val list: List<RecommendWebsiteItem>):Serializable
