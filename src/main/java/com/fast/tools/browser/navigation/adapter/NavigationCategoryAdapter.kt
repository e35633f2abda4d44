/*
 * Binds each NavigationBean to a row with a favicon made from the icon URL, the name and a random
 * colour, a truncated title, the description and a status icon. Taps on view a5i are reported as
 * child clicks.
 */
package com.fast.tools.browser.navigation.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.widget.FaviconImageView

class NavigationCategoryAdapter(layoutId: Int, datas: ArrayList<NavigationBean>) :
    BaseQuickAdapter<NavigationBean, BaseViewHolder>(layoutId,datas) {
    var tag="NavigationCategoryAdapter"

    init {
        addChildClickViewIds(R.id.a5i)
    }

    override fun convert(helper: BaseViewHolder, item: NavigationBean) {

        val message = tag+" NavigationCategoryAdapter item"+item.toString()
        val iconUrl = item.icon_url
        var faviconImageView: FaviconImageView = helper.getView(R.id.a5r)!!
        var name: String? = item.name
        // A null or empty name becomes a single space, so setFavicon always gets non-null text;
        // the icon URL and colour are passed the same way in both branches.
        if (TextUtils.isEmpty(name)) {
            name = " "
            faviconImageView.setFavicon(
                iconUrl,
                name,
                DragUtil.getRandomColor(context)
            )
        } else {
            faviconImageView.setFavicon(
                iconUrl,
                name!!,
                DragUtil.getRandomColor(context)
            )
        }
        var title: String? = item.name
        // The title falls back to a single space in the same way; otherwise it goes through
        // DragUtil.truncateName.
        if (TextUtils.isEmpty(title)) {
            title = " "
            helper.setText(R.id.a5t, title)
        } else {
            helper.setText(R.id.a5t, DragUtil.truncateName(title!!))
        }
        helper.setText(R.id.a5u, item.desc)
        val status: String? = item.status
        val imageView = helper.getView<ImageView>(R.id.a5h)
        // Only the exact string DO_NOT_ADD_STATUS selects drawable tk; a null or any other status
        // shows z9.
        if ("DO_NOT_ADD_STATUS" == status) {
            imageView.setImageResource(R.drawable.tk)
        } else {
            imageView.setImageResource(R.drawable.z9)
        }
    }

}
