/*
 * Holds one row of a multi-type list: the primary constructor fixes the row type, and each
 * secondary constructor fills only the fields that kind of row uses, leaving the others at empty
 * defaults.
 */
package com.fast.tools.browser.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class NewsDetailItem(val type: Int) : MultiItemEntity {
    var isVideoReady = false
    var newsInfo: NewsInfo? = null
    var imageUrl = ""
    var splitContent = ""
    var positionId = ""
    override val itemType = type

    constructor(
        newsInfo: NewsInfo,
        type: Int,
    ) : this(type) {
        this@NewsDetailItem.newsInfo = newsInfo
    }

    constructor(positionId: String, type: Int) : this(type) {
        this@NewsDetailItem.positionId = positionId
    }

    /**
     * An image row always gets type 2, so callers pass only the URL.
     */
    constructor(imageUrl: String) : this(2) {
        this@NewsDetailItem.imageUrl = imageUrl
    }

    /**
     * A text-segment row always gets type 1 and keeps the article beside its slice of content.
     */
    constructor(newsInfo: NewsInfo, splitContent: String) : this(1) {
        this@NewsDetailItem.newsInfo = newsInfo
        this@NewsDetailItem.splitContent = splitContent
    }

}
