/*
 * Search suggestion result: a nullable list of WordModel, echoed by toString under the label
 * items.
 */
package com.fast.tools.browser.navigation.model

import java.io.Serializable

//搜索提示词返回
class GetSearchWordsResponse : Serializable {
    var list: List<WordModel>? = null

    override fun toString(): String {
        return "GetSearchWordsResponse(items=$list)"
    }
}
