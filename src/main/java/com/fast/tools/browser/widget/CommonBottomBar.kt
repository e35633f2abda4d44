/*
 * Shows a bottom navigation bar and marks one tab as selected, chosen by an integer attribute read
 * once when the view is built. Each tab's click waits 200 ms in a main-thread coroutine and then
 * calls the matching method on the registered OnActionListener. Owners call setOnAction to receive
 * these events, setNovelRedot to show or hide a marker, and setTabCount to update the tab counter.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.fast.tools.browser.R

import app.ui.util.setOnSafeClickListener as click
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommonBottomBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private var onAction: OnActionListener? = null
    /**
     * Selected tab index; 0, 1, 2 and 4 map to tabs in initView, and any other value leaves every
     * tab unselected.
     */
    private var tabIndex = 0

    init {
        LayoutInflater.from(context).inflate(com.fast.safe.hyper.browser.R.layout.go, this, true)

        val typeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.CommonBottomBar, 0, 0)

        // Reads the first attribute of the CommonBottomBar styleable, defaulting to 0 when it is
        // absent or the read throws.
        tabIndex = try {
            typeArray.getInteger(0, 0)
        } catch (e: Exception) {
            0
        }

        // The TypedArray is recycled before initView runs, so the index must already be copied
        // into tabIndex.
        typeArray.recycle()

        initView()
    }

    /**
     * Only sets the chosen tab's icon and label to selected and never clears the others, so
     * calling it again after tabIndex changes can leave two tabs marked.
     */
    fun initView() {
        when (tabIndex) {
            0 -> {
                findViewById<AppCompatImageView?>(R.id.iv_home)?.isSelected = true
                findViewById<TextView?>(R.id.tv_home)?.isSelected = true
            }
            1 -> {
                findViewById<AppCompatImageView?>(R.id.iv_novel)?.isSelected = true
                findViewById<TextView?>(R.id.tv_novel)?.isSelected = true
            }
            2 -> {
                findViewById<AppCompatImageView?>(R.id.iv_files)?.isSelected = true
                findViewById<TextView?>(R.id.tv_files)?.isSelected = true
            }
            4 -> {
                findViewById<AppCompatImageView?>(R.id.iv_me)?.isSelected = true
                findViewById<TextView?>(R.id.tv_me)?.isSelected = true
            }
        }

        findViewById<LinearLayout>(R.id.ll_home)?.click {
            // The listener is read after the delay, so a listener set or cleared during those 200
            // ms is the one that decides what happens; if it is null, nothing is called.
            MainScope().launch {
                delay(200L)
                onAction?.onHome()
            }
        }

        findViewById<LinearLayout>(R.id.ll_novel)?.click {
            MainScope().launch {
                delay(200L)

                // Opening this tab hides the iv_red_function marker before the listener runs.
                findViewById<AppCompatImageView?>(R.id.iv_red_function)?.visibility = View.GONE

                onAction?.onNovel()
            }
        }

        findViewById<LinearLayout>(R.id.ll_files)?.click {
            MainScope().launch {
                delay(200L)
                onAction?.onFiles()
            }
        }

        findViewById<LinearLayout>(R.id.ll_tab_switcher)?.click {
            MainScope().launch {
                delay(200L)
                onAction?.onTabSwitcher()
            }
        }

        findViewById<LinearLayout>(R.id.ll_me)?.click {
            MainScope().launch {
                delay(200L)
                onAction?.onMe()
            }
        }
    }

    fun setNovelRedot(isSet: Boolean) {
        if (isSet) {
            findViewById<AppCompatImageView?>(R.id.iv_novel_function)?.visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView?>(R.id.iv_novel_function)?.visibility = View.GONE
        }
    }

    fun setOnAction(listener: OnActionListener?) {
        onAction = listener
    }

    /**
     * Passes the number straight to the TabCounterView's count property.
     */
    fun setTabCount(counter: Int) {
        findViewById<TabCounterView>(R.id.iv_tab_switcher)?.count = counter
    }

    interface OnActionListener {
        fun onTabSwitcher()
        fun onMe()
        fun onNovel()
        fun onFiles()
        fun onHome()
    }
}
