/*
 * Serializable holder for one news_id, which starts at 0.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

class NewDetailModel : Serializable {
    var news_id: Long = 0
}
