/*
 * Places a fixed-width back label and a weighted single-line field in a row, and forwards back
 * taps and every text change to one Callback. Nothing here submits or debounces: the callback gets
 * the full text after each edit, including an empty string when the field is cleared.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import device.info.DensityUtils

/** The novel search page's input row: back and the text field, reporting each text change. */
class NovelSearchInputBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface Callback {
        fun onBack()
        fun onTextChanged(text: String)
    }

    /**
     * Null until setCallback is called; edits and back taps before that are not reported.
     */
    private var callback: Callback? = null

    val backView = TextView(context).apply { text = "<"; gravity = Gravity.CENTER }
    val searchView = EditText(context).apply { isSingleLine = true; setHint(com.fast.safe.hyper.browser.R.string.novels_search_hint) }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The back target is 48 dp wide, and the field takes the remaining width.
        addView(backView, LayoutParams(DensityUtils.dpToPx(48f), LayoutParams.MATCH_PARENT))
        addView(searchView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        backView.setOnClickListener { callback?.onBack() }
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Sends the whole text after each edit, including programmatic setText; a null
                // Editable is passed as an empty string.
                callback?.onTextChanged(s?.toString().orEmpty())
            }
        })
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }
}
