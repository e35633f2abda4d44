/*
 * Defines status strings and a closed set of item types for showing an article and what surrounds
 * it: text, HTML and image paragraphs, ads, recommendation lists, topics and hot items. Being
 * sealed, every subtype is declared here, so a when over ParagraphModel can cover all cases. Most
 * types are data classes compared by their constructor values. AdItem defaults its id to a random
 * UUID, so two ads for the same positionId differ unless an id is passed.
 */
package com.fast.tools.browser.data.model

import java.util.UUID

const val STATUS_SOURCE_READ = "read_source"
const val STATUS_CHANGE_FOLLOW = "change_follow"
const val STATUS_LOADING_FULL = "loading_full"
const val STATUS_LOADED_FULL = "full_is_loaded"
const val STATUS_COMPLIANCE = "status_compliance"
//item中显示的主要评论数量
const val MOST_MAIN_COMMENT_NUM_IN_DETAIL_ITEM = 3

/**
 * @desc 文章段落信息
 */
sealed class ParagraphModel {
    //正文段落文字
    data class NewsParagraph(val news: NewsInfo, val paragraph: String, val index: Int): ParagraphModel()

    //首个文章段落文字
    data class FirstParagraph(val news: NewsInfo, var paragraph: String, var status: String): ParagraphModel()

    //首个段落Html
    data class HtmlFirstParagraph(val news: NewsInfo): ParagraphModel()

    //正文段落Html
    data class HtmlParagraph(val news: NewsInfo, val onLoadParagraph: () -> Unit): ParagraphModel() {
        /**
         * Declared in the body, so it is left out of equals, hashCode, copy and toString, and two
         * items differing only here compare equal.
         */
        var paragraph: String = ""
    }

    //最后一个段落带合规标识
    data class NewsLastParagraph(var news: NewsInfo, val paragraph: String, val compliance: Boolean = true): ParagraphModel()

    //最后一个段落带合规展示
    data class NewsComplianceDisplayLastParagraph(var news: NewsInfo, val paragraph: String): ParagraphModel()

    //段落图片
    data class NewsImageParagraph(val news: NewsInfo, val imageUrl: String): ParagraphModel()

    //广告
    data class AdItem(val positionId: String, val id: String = UUID.randomUUID().toString()): ParagraphModel()

    //广告位变量-推荐列表穿插
    data class AdItemParagraph(val id: String): ParagraphModel()

    //广告位变量-相关推荐穿插
    data class AdItemRecommendNews(val id: String): ParagraphModel()

    //穿插标题栏
    data class RecommendNewsNotice(val content: String): ParagraphModel()

    //议题
    data class TopicItem(val list: List<NewsInfo>, val totalNum: Int): ParagraphModel()

    //热议
    data class HotNewsItem(val list: List<NewsInfo>): ParagraphModel()

    //相关推荐
    data class RelatedNewsItem(val list: List<NewsInfo>): ParagraphModel()

    //推荐文章
    data class RecommendNews(val news: NewsInfo, var hideLine: Boolean = true): ParagraphModel()

    //推荐文章置顶
    data class RecommendCommonNews(val news: NewsInfo): ParagraphModel()

    //推荐文章有热门评论
    data class RecommendHotCommentNews(val news: NewsInfo): ParagraphModel()
}
