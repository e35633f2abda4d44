/*
 * Lays out a fixed row of equal-width ImgOrVideoItem children, reading the gap and the count from
 * XML attributes and building every child once in init. Callers fetch the children with
 * getAllItems and can hide trailing ones with setShowItemCount.
 */
package com.fast.tools.filelib.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.fast.tools.filelib.R
import com.blankj.utilcode.util.ConvertUtils

/**
 * @des 多个小图或视频容器视图
 */
class ImgOrVideoContainer @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attr, defStyleAttr, defStyleRes) {

    private val dividerWidth: Int
    private val itemCount: Int
    private val items: MutableList<ImgOrVideoItem> = ArrayList()

    init {
        context.obtainStyledAttributes(attr, R.styleable.ImgOrVideoContainer)
            .apply {
                dividerWidth = getDimensionPixelSize(
                    R.styleable.ImgOrVideoContainer_dividerWidth,
                    ConvertUtils.dp2px(4f)
                )
                // Defaults to 4; zero or a negative value is raised to 1, so the row always has at
                // least one child.
                itemCount = getInt(R.styleable.ImgOrVideoContainer_itemCounts, 4)
                    .let { return@let if (it <= 0) 1 else it }
            }
            .recycle()

        addItems()
    }

    private fun addItems() {
        // Width 0 with weight 1 splits the row evenly. The end margin goes on every child but the
        // last, so 4 items get 3 gaps.
        for (i in 1..itemCount) {
            ImgOrVideoItem(context).apply {
                val layoutParams =
                    LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                        weight = 1F
                        if (i != itemCount) marginEnd = dividerWidth
                    }
                setLayoutParams(layoutParams)
            }.also {
                items.add(it)
                addView(it)
            }
        }
    }

    fun getAllItems(): List<ImgOrVideoItem> {
        return items.toList()
    }

    /**
     * 设置显示几个Item,其余则隐藏
     */
    @Suppress("unused")
    fun setShowItemCount(count: Int) {
        // Items with an index below count stay visible. The rest become INVISIBLE, so they keep
        // their space and the shown items keep their width; a count of 0 or less hides all.
        repeat(itemCount) {
            items[it].visibility = if (it < count) VISIBLE else INVISIBLE
        }
    }
}
