/*
 * Binds each TrasjChildDetails row of a trash list. Type 0 rows show an app name inside a string
 * resource and a loaded icon. Every other type shows a fixed rubbish icon, a fallback name and a
 * checkbox. Every row shows a formatted size. A checkbox tap updates the item's isChecked and
 * reports it to the listener together with the group and child this adapter was built with, so
 * those fields must match the data list.
 */
package com.fast.tools.filelib.ui.clean.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.filelib.R
import com.fast.tools.filelib.clean.model.TrashChild
import com.fast.tools.filelib.clean.model.TrashGroup
import com.fast.tools.filelib.clean.model.TrasjChildDetails
import app.ui.util.ClickDebounce as ClickGuard
import core.base.app.common.util.FileSizeFormatter
import app.browser.cleanup.ImageEffects as ImageLoader
import app.cache.NumberFormatUtil
import app.trash.scan.ChildAnimator

class TrasjChildDetailsAdapter(
    data: MutableList<TrasjChildDetails>,
    var group: TrashGroup,
    var child: TrashChild,
    private val listener: OnChildCheckListener?,
    animator: ChildAnimator
) : BaseQuickAdapter<TrasjChildDetails, BaseViewHolder>(R.layout.item_trasj_child_details, data) {

    override fun convert(helper: BaseViewHolder, item: TrasjChildDetails) {
        // Only type 0 takes the else branch. For any other type the name falls back from
        // displayName to title to fileName.
        if (item.type != 0) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_icon_rubbish)
            helper.setText(
                R.id.tv_name,
                item.displayName ?: item.title ?: item.fileName
            )
        } else {
            // The name lookup and the icon load are caught separately, so a failed lookup still
            // lets the icon load, and neither failure stops the size and checkbox binding below.
            try {
                helper.setText(
                    R.id.tv_name,
                    helper.itemView.resources.getString(
                        R.string.JunkFiles_JunkContent,
                        item.appName
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                ImageLoader.load(
                    context,
                    item.iconSource,
                    helper.getView<ImageView>(R.id.iv_icon),
                    20
                )
            } catch (t: Throwable) {
            }
        }
        val size = item.size
        helper.setText(R.id.item_file_size, this.formatSize(size))
        helper.setVisible(
            R.id.iv_choose,
            item.type != 0
        )
        val ivChoose = helper.getView<ImageView>(R.id.iv_choose)
        ivChoose.isSelected = item.isChecked
        // The listener is replaced on every bind, so a recycled row always acts on the item it
        // currently shows. Taps that ClickGuard reports as fast return at once and change nothing.
        // Otherwise the view is flipped first and the item copies its new state.
        ivChoose.setOnClickListener { view ->
            if (ClickGuard.isFastClick()) return@setOnClickListener
            ivChoose.isSelected = !ivChoose.isSelected
            item.isChecked = ivChoose.isSelected
            listener?.onChildChecked(ivChoose.isSelected, group, child, item)
        }
    }

    /**
     * Joins the formatted number and its unit with no separator between them.
     */
    private fun formatSize(size: Long): String {
        val fileSize = FileSizeFormatter.format(size)
        val sb = StringBuilder()
        sb.append(NumberFormatUtil.formatNumber(fileSize))
        sb.append(fileSize.unit)
        return sb.toString()
    }

    interface OnChildCheckListener {
        fun onChildChecked(checked: Boolean, group: TrashGroup, child: TrashChild, item: TrasjChildDetails)
    }
}
