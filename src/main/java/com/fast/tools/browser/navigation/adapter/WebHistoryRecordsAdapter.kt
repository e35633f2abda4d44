/*
 * Renders a history list with two row kinds: type 0 rows are HistoryRecordsHead date headers and
 * type 1 rows are HistoryRecords entries. For an entry, convert picks one icon source in order: a
 * server icon looked up by URL, then a local icon file that exists, then the record's icon_url.
 * Whichever is picked goes through loadIcon, which shows the image as a circle. If the load fails,
 * bindFirstName reveals a text initial over it. showIconOnly and showIconAndText toggle the image
 * view sj and the text view si.
 */
package com.fast.tools.browser.navigation.adapter

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import app.weather.time.TimeFormatter
import app.browser.cleanup.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.HistoryRecordsHead
import com.fast.tools.browser.navigation.util.DragUtil
import java.io.File

class WebHistoryRecordsAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    init {
        // Each item's type must match its class, because convert casts type 0 to
        // HistoryRecordsHead and type 1 to HistoryRecords and a mismatch throws
        // ClassCastException.
        addItemType(0, R.layout.fg)
        addItemType(1, R.layout.hv)
        addChildClickViewIds(R.id.a5i, R.id.w0, R.id.a3p)

    }

    val tag = "WebHistoryRecords"

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        val itemViewType = helper.itemViewType
        if (0 == itemViewType) {
            val historyRecordsHead = item as HistoryRecordsHead
            val modifyTime = historyRecordsHead.date
            // A date of zero or less leaves the header text unset.
            if (modifyTime > 0) {
                val relativeDate = TimeUtils.getRelativeDate(modifyTime, context)
                // The relative label is preferred; when it is empty the formatted date is used,
                // and if that is empty too, the text is left as it was.
                if (TextUtils.isEmpty(relativeDate)) {
                    var date1 = TimeFormatter.getDateToString2(modifyTime)
                    val message = "$tag date is$date1"
                    if (!TextUtils.isEmpty(date1)) {
                        helper.setText(R.id.w5, date1)
                    }
                } else {
                    helper.setText(R.id.w5, relativeDate)
                }
            }
        }else if (1 == itemViewType) {
            val historyRecords = item as HistoryRecords
            val imageView = helper.getView<ImageView>(R.id.a5h)
            val historyIsAddNavi = historyRecords.isAddNavi
            val recordsMessage = "$tag historyRecords is $historyRecords"
            // This is the same pairing as the category adapter: drawable tk when the record is not
            // added to navigation, z9 when it is.
            if (!historyIsAddNavi) {
                imageView.setImageResource(R.drawable.tk)
            } else {
                imageView.setImageResource(R.drawable.z9)
            }
            val name = historyRecords.name
            if (TextUtils.isEmpty(name)) {
                helper.setText(R.id.sh, " ")
            } else {
                helper.setText(R.id.sh, DragUtil.truncateName(name))
            }
            val iconUrl = historyRecords.icon_url
            val localIconpath = historyRecords.localIconPath
            val imageView_fg_headerIcon = helper.getView<ImageView>(R.id.sj)
            val url = historyRecords.url
            // Example: a URL with a server icon uses that icon; without one, a non-empty
            // localIconPath whose file exists is used; otherwise icon_url is loaded.
            val iconListBean = UploadOrGetServerDataUtil.getIconForUrl(url)
            java.lang.StringBuilder().append(tag).append(" convert: ").append(iconListBean?.toString())
                .toString()
            if (iconListBean != null) {
                loadIcon(helper, iconListBean.value, imageView_fg_headerIcon,historyRecords)
                // Each early return keeps a bind to a single Glide request.
                return
            } else {
                if (!TextUtils.isEmpty(localIconpath)) {
                    if (File(localIconpath).exists()) {
                        val pathMessage = "$tag localIconpath is:$localIconpath"
                        loadIcon(helper, localIconpath, imageView_fg_headerIcon,historyRecords)
                        return
                    }
                }
            }
            loadIcon(helper, iconUrl, imageView_fg_headerIcon,historyRecords)

        }
    }


    fun showIconOnly(helper: BaseViewHolder) {
        helper.setVisible(R.id.sj, true)
        helper.setVisible(R.id.si, false)
    }

    fun showIconAndText(helper: BaseViewHolder) {
        helper.setVisible(R.id.sj, true)
        helper.setVisible(R.id.si, true)
    }

    fun loadIcon(
        helper: BaseViewHolder,
        iconUrl: String?,
        iamgeView: ImageView,
        historyRecords: HistoryRecords
    ) {
        // A row bound earlier may still show the initial from a failed load, so each new load
        // starts with the text hidden.
        showIconOnly(helper)
        // While loading, a random solid colour fills the image view.
        val randomColor = DragUtil.getRandomColor(context)
        Glide.with(context)
            .load(iconUrl)
            .placeholder(ColorDrawable(randomColor))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    bindFirstName(helper,historyRecords)
                    // Returning false lets Glide carry on with its normal failure handling after
                    // the initial is shown.
                    return false

                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide set the drawable into the view itself.
                    return false
                }
            })
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(iamgeView)
    }
    fun bindFirstName(helper: BaseViewHolder,historyRecords: HistoryRecords) {
        showIconAndText(helper)
        // The initial comes from the stored localFirstName, else the first character of name, else
        // a space; for example, the name "News" with no stored initial shows "N".
        var localFirstName =  historyRecords.localFirstName
        if (TextUtils.isEmpty(localFirstName)) {
            val name = historyRecords?.name
            if (TextUtils.isEmpty(name)) {
                localFirstName = " "
            } else {
                localFirstName=name!!.first().toString()
            }

        }
        val message = "$tag firstName is:$localFirstName"
        helper.setText( R.id.si,localFirstName)
    }
}
