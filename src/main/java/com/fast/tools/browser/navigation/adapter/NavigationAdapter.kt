/*
 * A quick adapter over NavigationBean items; its convert reads each item's id but sets nothing on
 * the row, and its only constructor passes layout id 0.
 */
package com.fast.tools.browser.navigation.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.browser.navigation.model.NavigationBean

class NavigationAdapter : BaseQuickAdapter<NavigationBean, BaseViewHolder> {
    protected constructor() : super(0)

    var tag: String? = null

    override fun convert(helper: BaseViewHolder, item: NavigationBean) {
        val id = item.id
        val message = "${tag} NavigationAdapter id is:" + id
    }
}
