/*
 * Shows a list of strings as a popup menu anchored to a view and passes item clicks straight to
 * the supplied listener. The popup wraps its content, takes focus, closes on outside touches and
 * uses a custom window animation.
 */
package com.fast.tools.filelib.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.baseui.widget.RelativePopupWindow
import com.fast.tools.filelib.R
import device.info.DensityUtils
open class SimplyMenuPopupWindow(context: Context, dataList: List<String>,
                                 itemClickListener: OnItemClickListener)
    : RelativePopupWindow(context) {

    init {
        // Keeps the keyboard in whatever state it was in when the menu opens.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        // Inflated without a parent, so the root's XML layout params are not applied; the
        // wrap-content size set below decides the window size.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_simply_menu, null)
        val adapter = SimplyMenuDialogAdapter()
        adapter.setNewData(dataList)
        val list = contentView.findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        list.adapter = adapter
        // Nothing here dismisses the popup on a click, so the listener must call dismiss itself if
        // the menu should close.
        adapter.setOnItemClickListener(itemClickListener)

        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可获取焦点
        isFocusable = true
        isOutsideTouchable = true
        // 透明背景
        val dw = ColorDrawable(0)
        // 点back键和其他地方使其消失
        setBackgroundDrawable(dw)
        // 设置弹出窗体动画效果
        if (Build.VERSION.SDK_INT >= 21) {
            animationStyle = 0
        }
        animationStyle = R.style.popwindow_anim_style
    }

    fun showAtAnchor(anchor: View) {
        showOnAnchor(anchor, 2, 2, 0, -DensityUtils.dpToPx(20f))
    }

    /**
     * Binds each string to the tv_name text of one row; it is open so subclasses can change how
     * rows are bound.
     */
    open class SimplyMenuDialogAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simply_menu_view) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tv_name, item)
        }
    }

}
