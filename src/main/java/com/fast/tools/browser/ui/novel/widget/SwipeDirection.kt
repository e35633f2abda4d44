package com.fast.tools.browser.ui.novel.widget

/** Which page swipes a [SingleDirectionViewPager] lets through. */
enum class SwipeDirection {
    ALL, LEFT, RIGHT, NONE
}
