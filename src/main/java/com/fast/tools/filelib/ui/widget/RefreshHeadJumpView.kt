/*
 * Inflates a refresh-header item layout into itself and lets callers recolor its inner view.
 */
package com.fast.tools.filelib.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fast.tools.filelib.R
import kotlinx.android.synthetic.main.layout_head_refresh_item.view.viewItem

class RefreshHeadJumpView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

  init {
    inflate(context, R.layout.layout_head_refresh_item, this)
    setup()
  }

  private fun setup() {
  }

  /**
   * color is a color resource id, resolved through resources. The inner view's background must be
   * a GradientDrawable or the cast throws.
   */
  fun setItemColor(color: Int) {
    (viewItem.background as GradientDrawable).setColor(context.resources.getColor(color))
  }


}
