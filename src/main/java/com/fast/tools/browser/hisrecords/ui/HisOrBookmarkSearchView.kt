/*
 * Wraps the inflated search bar of the history or bookmark screen and forwards its touches, edits,
 * cancel clicks and delete clicks to one SearchListener. Typing stores the text in value and shows
 * either the cancel text or the delete icon. Focus changes rebuild that choice from value and hide
 * the keyboard when focus is lost. When the soft keyboard closes, the view clicks cancel itself
 * with auto set, so listener.cancel() is skipped for that click.
 */
package com.fast.tools.browser.hisrecords.ui

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import lib.common.app.activity.ext.fragment.ActivityFinder
import com.blankj.utilcode.util.KeyboardUtils
import com.fast.safe.hyper.browser.R
import kotlinx.android.synthetic.main.hf.view.*

class HisOrBookmarkSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val logTag: String = "HisOrBookmarkSearchView"

    // Milliseconds that must pass between two cancel clicks for both of them to reach
    // listener.cancel().
    private val CLICK_INTERVAL = 1000

    private var lastClickTime: Long = 0

    // 键盘收起时自动触发取消，此时不回调 cancel
    var auto = false

    var value: String? = null

    var listener: SearchListener? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    init {
        initView(context)
    }

    fun initView(context: Context) {
        LayoutInflater.from(this.context).inflate(R.layout.hf, this)
        historySearchEt?.let {
            // Returning false lets the edit text still handle the touch, so focus and cursor
            // placement still work after onEditTouched.
            it.setOnTouchListener {
                _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    listener?.onEditTouched()
                }
                return@setOnTouchListener false
            }
        }
        historySearchEt?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Example: the first typed character makes text non-empty, so delete shows and
                // cancel hides; erasing it swaps them back.
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    value = text?.toString()
                    listener?.onTextChanged2(value)
                    val isEmpty = TextUtils.isEmpty(text)
                    cancleTv?.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    deleteIv?.visibility = if (!isEmpty) View.VISIBLE else View.GONE
                }
            })
        }

        // Both are hidden first, so a field without focus shows neither.
        historySearchEt.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            cancleTv?.visibility = View.GONE
            deleteIv?.visibility = View.GONE
            if (hasFocus) {
                //edit文本变成空了
                if (TextUtils.isEmpty(value)) {
                    cancleTv?.visibility = View.VISIBLE
                } else {
                    deleteIv?.visibility = View.VISIBLE
                }
            } else {
                KeyboardUtils.hideSoftInput(iv_search_engine)
            }
        }

        cancleTv?.setOnClickListener {
            historySearchEt.clearFocus()
            val currentTime = System.currentTimeMillis()
            // Example: clicks at 5000 ms and 5600 ms report only once, since 600 is not above
            // 1000. lastClickTime also moves forward on auto clicks.
            if (currentTime - lastClickTime > CLICK_INTERVAL) {
                lastClickTime = currentTime
                if (!auto) {
                    listener?.cancel()
                }
            }
            // Reset on every click, so auto covers only the click it was set for.
            auto = false
        }

        deleteIv?.setOnClickListener {
            // setText fires onTextChanged first, so value is already empty when delete() runs.
            historySearchEt.setText("")
            listener?.delete()
        }

        val activityFromContext = ActivityFinder.findActivity(context)
        activityFromContext?.let {
            KeyboardUtils.registerSoftInputChangedListener(it.window) { height ->
                if (height <= 0) {
                    // The flag must be set before performClick so the cancel handler skips
                    // listener.cancel(); that handler resets it to false on every click.
                    auto = true
                    cancleTv?.performClick()
                }
            }
        }
    }


    interface SearchListener {
        fun onTextChanged2(text: String?)
        fun onEditTouched()
        fun cancel()
        fun delete()
    }
}
