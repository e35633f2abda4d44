package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The floating header row above the home page. */
class FloatLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle)
