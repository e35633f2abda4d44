/*
 * Gson maps one page of UploadNavigationBean items from "list". page and next_page come from
 * page_no and next_page_no, and both default to 1.
 */
package com.fast.tools.browser.navigation.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class NavigationCategoryResponse : Serializable {

    @SerializedName("list")
    var items:List<UploadNavigationBean>? = null

    @SerializedName("page_no")
    var page: Int = 1

    @SerializedName("next_page_no")
    var next_page: Int = 1
}
