/*
 * Holds and binds the views of one group row in the trash list, where the TrashGroup's type
 * selects one of three layouts. Type 11 turns the row into a native ad slot, and type 5 makes a
 * clickable header with no arrow, size or choose-all box. Any other type shows an expand arrow,
 * the total size and a choose-all box. Ad rows hand their render view to an optional
 * AdStateListener, whose pause state also decides whether the ad is requested again. Choose-all
 * taps go through onChooseAllClick, which updates the group and then reports to the CheckListener.
 * Views are looked up once in init, so every view field stays null when the item view is null.
 */
package com.fast.tools.filelib.ui.clean.adapter.holder

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.filelib.R
import com.fast.tools.filelib.clean.model.TrashGroup
import com.jalvator.ads.optAdApi.renderview.IRenderView
import core.base.app.common.module.file.list.holder.ItemViewHolderBase
import app.ui.util.ClickDebounce as ClickGuard
import core.base.app.common.util.FileSizeFormatter
import app.cache.NumberFormatUtil

class TrashGroupItemViewHolder(itemView: View?) : ItemViewHolderBase(itemView) {

    // 状态监听接口，用于页面与Holder交互
    interface AdStateListener {
        fun isAdPaused(): Boolean
        fun onAdReady(renderView: IRenderView?)
        fun onAdDestroyed(renderView: IRenderView?)
    }

    // 广告监听（可null）
    var adListener: AdStateListener? = null

    /**
     * Last ad view made by showNewsNativeAd. bindData destroys it before it asks for another.
     */
    var renderView: IRenderView? = null

    var groupView: View? = null
    var divideView: View? = null

    var adContainer: ViewGroup? = null
    var groupLayout: RelativeLayout? = null

    var trashTypeText: TextView? = null
    var totalSizeText: TextView? = null
    var chooseAllView: ImageView? = null
    var titleLayout: LinearLayout? = null


    init {
        itemView?.let {
            groupView = it.findViewById(R.id.group)
            divideView = it.findViewById(R.id.divide)

            adContainer = it.findViewById(R.id.ly_ad)
            groupLayout = it.findViewById(R.id.group_layout)
            trashTypeText = it.findViewById(R.id.trash_type)
            totalSizeText = it.findViewById(R.id.total_size)
            chooseAllView = it.findViewById(R.id.choose_all)
            titleLayout = it.findViewById(R.id.layoutTitle)
        }

    }

    /**
     * Asks BrowserAdUtil for a native ad in adContainer. The second callback calls this method
     * again unless the listener reports a pause. A missing listener counts as not paused, because
     * null is not equal to true.
     */
    private fun showNewsNativeAd() {
        renderView = BrowserAdUtil.showNativeAd(
            adContainer,
            null,
            "Clean_Result_Native",
            {},
            {
                if (adListener?.isAdPaused() != true) {
                    "AdUtil-browser  mIsPause:${adListener?.isAdPaused()}"
                    showNewsNativeAd()
                }
            })
        // Without a listener, or when no render view comes back, the container is hidden. An ad
        // stays visible only when a listener has been told about it.
        if (adListener != null && renderView != null) {
            adListener?.onAdReady(renderView)
        } else {
            adContainer?.visibility = GONE
        }
    }

    fun setTitleClickListener(click: View.OnClickListener?) {
        titleLayout?.setOnClickListener(click)
    }


    fun bindData(position: Int, data: TrashGroup, checkListener: CheckListener) {


        if (data.type == 11) {
            groupView?.visibility = GONE
            divideView?.visibility = GONE
            // A visible container means this holder already shows an ad, so the row is left as it
            // is and no new ad is loaded.
            if (adContainer?.visibility == VISIBLE) {
                return
            }
            // The previous ad is destroyed and reported before a new one replaces it in
            // renderView.
            if (renderView != null) {

                renderView?.destroy()
                adListener?.onAdDestroyed(renderView)
            }
            try {
                showNewsNativeAd()
            } catch (ex: Throwable) {
                "sdfsdfsd4:${ex.message}"
                ex.printStackTrace()
            }
            return
        }

        if (data.type == 5) {
            groupLayout?.isClickable = true
            trashTypeText?.setCompoundDrawables(null, null, null, null)
            totalSizeText?.visibility = GONE
            chooseAllView?.visibility = GONE
        } else {
            groupLayout?.isClickable = false
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to its intrinsic size first. Without that step the arrow would not be drawn.
            try {
                groupView?.context?.let { context ->
                    ContextCompat.getDrawable(context, R.drawable.expand_arrow_selector_with_bg)
                        ?.let { drawable ->
                            drawable.setBounds(
                                0,
                                0,
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight
                            )
                            trashTypeText?.setCompoundDrawables(null, null, drawable, null)
                        }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            totalSizeText?.visibility = VISIBLE
            chooseAllView?.visibility = VISIBLE
        }

        groupView?.visibility = VISIBLE
        divideView?.visibility = VISIBLE
        // This is reset on every non-ad bind, because a recycled holder may still carry the
        // visible ad container from an ad row.
        adContainer?.visibility = GONE

        trashTypeText?.text = data.name
        "onBindView data.getChooseSize()() : ${data.chooseSize}"

        val size = FileSizeFormatter.format(data.size)
        val sb = StringBuilder()
        sb.append(
            NumberFormatUtil.formatNumber(
                size
            )
        )
        sb.append(size.unit)
        totalSizeText?.text = sb.toString()

        trashTypeText?.isSelected = data.isExpand

        // Only statuses 0, 1 and 2 change the icon.
        when (data.status) {
            0 -> chooseAllView?.setImageResource(R.drawable.ic_unchoose_t)
            1 -> chooseAllView?.setImageResource(R.drawable.ic_single_box)
            2 -> chooseAllView?.setImageResource(R.drawable.ic_choose)

        }
        // Only status 2 counts as selected. A tap on a box in status 0 or 1 therefore selects it,
        // checks the whole group and reports cancel as false.
        chooseAllView?.isSelected = data.status == 2
        chooseAllView?.setOnClickListener { v -> onChooseAllClick(data, checkListener, position, v) }

        // The divider made visible above is kept only while the group is expanded.
        if (data.isExpand) {
            divideView?.visibility = VISIBLE
        } else {
            divideView?.visibility = GONE
        }


    }

    /**
     * Lets the page change the arrow's selected state without a full rebind. bindData sets the
     * same flag from isExpand.
     */
    fun setTrashTypeSelected(selected: Boolean) {
        trashTypeText?.isSelected = selected
    }

    interface CheckListener {
        /**
         * cancel is true when the tap cleared the box.
         */
        fun onItemChecked(itemPosition: Int, cancel: Boolean, group_item: TrashGroup?)
    }

    companion object {
        @JvmStatic
        fun onChooseAllClick(
            data: TrashGroup,
            checkListener: CheckListener,
            position: Int,
            v: View
        ) {
            // Example: a box bound with status 2 starts selected. A tap makes it unselected, calls
            // setChecked(false) and reports cancel as true with the same position and group.
            if (ClickGuard.isFastClick()) return
            v.isSelected = !v.isSelected
            data.setChecked(v.isSelected)
            val sb = StringBuilder()
            sb.append("choose_all.setOnClickListener  data.getStatus() : ")
            sb.append(data.status)
            sb.toString()
            checkListener.onItemChecked(
                position,
                !v.isSelected,
                data
            )
        }
    }


}
