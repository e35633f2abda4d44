/*
 * Binds the two row kinds of a day-grouped history list, with convert branching on the view type
 * to write either a day label or a record's title, URL and icon. For a record, convert picks one
 * icon source and hands it to loadIcon. loadIcon first hides the letter view, then either clears
 * the image and draws the letter circle at once or starts a circle-cropped Glide load. showLetter
 * is the shared fallback, reached both for an empty source and from Glide's failure callback, so a
 * row ends with either a loaded image or a coloured letter.
 */
package com.fast.tools.browser.hisrecords.adapter

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import app.browser.cleanup.TimeUtils
import app.weather.time.TimeFormatter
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

/**
 * History grouped by day for the bookmarks/history screen: type 0 is a day head
 * ([HistoryRecordsHead]), type 1 a record with its icon (server icon, local file, icon URL, else
 * its first letter), name, URL and a "more" button.
 */
class HistoryRecordsAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * The numbers registered here are the same ones convert compares with holder.itemViewType to
     * choose the head or record branch.
     */
    init {
        addItemType(0, R.layout.fg)
        addItemType(1, R.layout.bookmarks_item_history_record)
        // Clicks on these two child views go to the adapter's child-click listener rather than to
        // the row's item click.
        addChildClickViewIds(R.id.sl, R.id.a3p)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        if (holder.itemViewType == 0) {
            val date = (item as HistoryRecordsHead).date
            // When getRelativeDay gives an empty or null result, the label falls back to the
            // formatted date.
            val relative = TimeUtils.getRelativeDay(date, context)
            holder.setText(
                R.id.w5,
                if (TextUtils.isEmpty(relative)) TimeFormatter.getDateToString2(date) else relative
            )
            // Returning here keeps a head item away from the HistoryRecords cast below, which
            // would throw for it.
            return
        }
        val record = item as HistoryRecords
        // A record with no name is titled by its URL instead.
        holder.setText(R.id.sh, if (TextUtils.isEmpty(record.name)) record.url else record.name)
        holder.setText(R.id.tv_url, record.url)
        val server = UploadOrGetServerDataUtil.getIconForUrl(record.url)
        // A server icon for the URL wins. A locally saved icon counts only while its file still
        // exists, so a deleted file falls through to the stored icon URL, which may itself be null
        // or empty.
        val icon = when {
            server != null -> server.value
            record.localIconPath.isNotEmpty() && File(record.localIconPath).exists() -> record.localIconPath
            else -> record.icon_url
        }
        loadIcon(holder, icon, record)
    }

    private fun loadIcon(holder: BaseViewHolder, icon: String?, record: HistoryRecords) {
        val imageView = holder.getView<ImageView>(R.id.sj)
        // Rows are recycled, so each bind starts with the letter hidden; otherwise a previous
        // record's letter could stay over a newly loaded icon.
        holder.setGone(R.id.si, true)
        if (TextUtils.isEmpty(icon)) {
            // Clearing cancels any load still pending for this recycled view, so an earlier
            // request cannot finish later and overwrite the letter circle.
            Glide.with(context).clear(imageView)
            showLetter(holder, imageView, record)
            return
        }
        Glide.with(context)
            .load(icon)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    showLetter(holder, imageView, record)
                    // Returning true tells Glide the failure is handled, so the target's own
                    // failure handling does not run after the colour was set.
                    return true
                }

                // Returning false lets Glide put the loaded drawable into the view as usual.
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean = false
            })
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(imageView)
    }

    /**
     * A coloured circle with the record's first letter (its stored letter first). It clears no
     * load: Glide refuses that inside its own failure callback, which calls this too.
     */
    private fun showLetter(holder: BaseViewHolder, imageView: ImageView, record: HistoryRecords) {
        imageView.setImageDrawable(ColorDrawable(DragUtil.getColorForIndex(record.backgroundNumber, context)))
        // Example: with no stored letter and a name of "  news ", trim gives "news", take(1) gives
        // "n" and uppercase gives "N"; an empty name yields "", which the next line shows as a
        // space.
        val letter = record.localFirstName.ifEmpty { record.name.trim().take(1).uppercase() }
        holder.setText(R.id.si, letter.ifEmpty { " " })
        // The letter is shown only after its text is set, undoing the hide done at the start of
        // loadIcon.
        holder.setGone(R.id.si, false)
    }
}
