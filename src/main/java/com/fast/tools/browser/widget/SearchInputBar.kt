/*
 * Builds a row of a back label, a single-line EditText and an action label, and routes their
 * events to one Callback. Every text change redraws the action label from the trimmed text and
 * forwards the raw text. Tapping the action label, the IME go action and Enter all lead to submit.
 * submit never calls back for blank input.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.model.SearchInputEntity

/**
 * The search page's input row: back, the text field, and a button that is "cancel" while the
 * field is empty and "go" once it holds text. Enter or "go" submits the text.
 */
class SearchInputBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface Callback {
        fun onCancel()
        fun onSubmit(entity: SearchInputEntity)
        fun onTextChange(text: String)
        fun onBackClick()
    }

    private var callback: Callback? = null

    val backView = TextView(context).apply { text = "<"; gravity = Gravity.CENTER }
    val searchView = EditText(context).apply {
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_GO
    }
    val actionView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(backView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(searchView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(actionView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        backView.setOnClickListener { callback?.onBackClick() }
        actionView.setOnClickListener {
            // Checks the trimmed text, so a field of only spaces counts as empty and the tap
            // cancels.
            if (text().isEmpty()) callback?.onCancel() else submit()
        }
        // Either the GO action id or a hardware Enter key event submits. Returning true consumes
        // the action; any other action returns false so default handling goes on.
        searchView.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                submit()
                true
            } else false
        }
        searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateAction()
                // Forwards the untrimmed text, unlike submit; a null Editable becomes an empty
                // string.
                callback?.onTextChange(s?.toString().orEmpty())
            }
        })
        updateAction()
    }

    /**
     * Trimmed field text, empty when the Editable is null; every emptiness check in the class goes
     * through it.
     */
    private fun text(): String = searchView.text?.toString()?.trim().orEmpty()

    private fun updateAction() {
        actionView.text = if (text().isEmpty()) "×" else "→"
    }

    /** Submits non-blank text as a search (or URL) for the current tab. */
    fun submit() {
        val text = text()
        if (text.isNotEmpty()) callback?.onSubmit(SearchInputEntity.FACTORY.create(text))
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /** Shows the current page address, selected so typing replaces it. */
    fun setAddress(address: String?) {
        // Keeps whatever the user has typed when no address is known.
        if (address.isNullOrEmpty()) return
        searchView.setText(address)
        searchView.selectAll()
    }

    /** Inserts a quick tip ("www.", ".com" ...) at the cursor. */
    fun fillTip(tip: String) {
        // A negative selection position counts as 0, and min/max order the bounds. Example:
        // selection 7..3 with ".com" replaces chars 3..7.
        val start = searchView.selectionStart.coerceAtLeast(0)
        val end = searchView.selectionEnd.coerceAtLeast(0)
        searchView.text.replace(minOf(start, end), maxOf(start, end), tip)
    }

    fun resetState() {
        updateAction()
        searchView.requestFocus()
    }
}
