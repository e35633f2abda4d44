/*
 * Reports every edit of the input: non-empty text goes out as a search, and emptying the field
 * resets the counter to 0/0 and reports a clear. The page sends match counts back through
 * setMatchCount. The arrow views step through the matches, and close hides the keyboard before
 * telling the listener.
 */
package com.fast.tools.browser.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** Find-in-page bar: the search text, "current/all" matches, previous, next, clear and close. */
class HomeBottomFindBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    interface OnActionListener {
        fun onSearch(result: String)
        fun onPrevious()
        fun onNext()
        fun onClose()
        fun onClear()
    }

    /**
     * Null until setOnAction is called; edits and taps before that are dropped.
     */
    private var listener: OnActionListener? = null

    val input = EditText(context).apply { maxLines = 1; isSingleLine = true }
    val countView = TextView(context).apply { gravity = Gravity.CENTER }
    val previousView = TextView(context).apply { text = "∧"; gravity = Gravity.CENTER }
    val nextView = TextView(context).apply { text = "∨"; gravity = Gravity.CENTER }
    val clearView = TextView(context).apply { text = "×"; gravity = Gravity.CENTER }
    val closeView = TextView(context).apply { text = "✓"; gravity = Gravity.CENTER }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // Weight 4 for the input against 1 for each of the five buttons, so the input gets 4/9 of
        // the width.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 4f))
        addView(clearView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(countView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(previousView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(nextView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        addView(closeView, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        setNumStr(0, 0)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // afterTextChanged also fires for setText, so clearInput and any programmatic text
                // trigger a search or a clear as well.
                val text = s?.toString().orEmpty()
                if (text.isEmpty()) {
                    setNumStr(0, 0)
                    listener?.onClear()
                } else {
                    // Each edit sends the whole current text, not just the typed character.
                    listener?.onSearch(text)
                }
            }
        })
        previousView.setOnClickListener { listener?.onPrevious() }
        nextView.setOnClickListener { listener?.onNext() }
        // Clearing goes through setText(""), so the watcher resets the counter and calls onClear;
        // no separate call is needed here.
        clearView.setOnClickListener { clearInput() }
        closeView.setOnClickListener {
            hideKeyboard()
            // Closing leaves the text and the counter as they are.
            listener?.onClose()
        }
    }

    fun setOnAction(action: OnActionListener?) {
        listener = action
    }

    /**
     * Same as setNumStr: current 2 and all 5 show as 2/5.
     */
    fun setMatchCount(current: Int, all: Int) = setNumStr(current, all)

    fun setNumStr(current: Int, all: Int) {
        countView.text = "$current/$all"
    }

    fun clearInput() {
        input.setText("")
    }

    fun requestInput() {
        // Focus comes first, because showSoftInput opens the keyboard only for the focused view.
        input.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Uses the input's window token; an input that is not attached has no token, and the call then
     * does nothing.
     */
    fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(input.windowToken, 0)
    }
}
