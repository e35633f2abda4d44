package com.fast.tools.browser.data.model

/**
 * These status values are plain strings, so they are matched by their text.
 */
const val STATUS_SOURCE_READ = "read_source"
const val STATUS_CHANGE_FOLLOW = "change_follow"
const val STATUS_LOADING_FULL = "loading_full"
const val STATUS_LOADED_FULL = "full_is_loaded"
const val STATUS_COMPLIANCE = "status_compliance"
//item中显示的主要评论数量
const val MOST_MAIN_COMMENT_NUM_IN_DETAIL_ITEM = 3
