/*
 * Serializable record pairing a news item id with a handled-message count.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class NewsReportCountModel : Serializable {
    var news_id: Long = 0
    //处理的消息个数
    var count: Int = 0
}
