package com.fast.tools.browser.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.model.NewsInfo

/**
 * Binds one news row (layouts fk and fz): title, source, time and the preview image. A read row's
 * title is dimmed.
 */
object NewsRepository {

    @JvmStatic
    fun bindNewsItem(newsInfo: NewsInfo, helper: BaseViewHolder, context: Context) {
        bindNews(newsInfo, helper, context)
    }

    @JvmStatic
    fun bindNews(newsInfo: NewsInfo?, helper: BaseViewHolder, context: Context) {
        helper.setText(R.id.tv_title, newsInfo?.title)
        helper.setText(R.id.aj_, newsInfo?.media_name)
        helper.setText(R.id.ahm, newsInfo?.getPublishTime(context))
        helper.getView<android.widget.TextView>(R.id.tv_title).alpha =
            if (newsInfo?.read == true) 0.5f else 1f
        val image = helper.getView<ImageView>(R.id.xz)
        if (newsInfo?.isHasImage == true) {
            helper.setGone(R.id.xz, false)
            Glide.with(context).load(newsInfo.listPreImage).into(image)
        } else {
            helper.setGone(R.id.xz, true)
        }
    }
}
