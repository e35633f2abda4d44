/*
 * Fills a horizontal row with one equal-width TextView per category, in the order a new
 * SearchEngineProvider's getCategories returns them. A tapped category is reported through the
 * Callback. The categories are read once at construction, so the row does not change afterwards.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.LinearLayout
import android.widget.TextView
import app.search.engine.SearchCategory
import com.fast.tools.browser.engine.search.SearchEngineProvider

/** Chips of the search categories (news, images, video ...); a tap searches the text in that category. */
class SearchTypeBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface Callback {
        fun onCategorySelected(categorySE: SearchCategory)
    }

    private var callback: Callback? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Children slide in from the left when laid out, each starting 0.1 of the animation's
        // duration after the previous one.
        layoutAnimation = LayoutAnimationController(
            AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left), 0.1f
        )
        for (category in SearchEngineProvider().getCategories()) {
            addView(TextView(context).apply {
                setText(category.nameRes)
                gravity = Gravity.CENTER
                setOnClickListener { callback?.onCategorySelected(category) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }
}
