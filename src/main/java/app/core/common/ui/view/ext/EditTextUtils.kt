package app.core.common.ui.view.ext

import android.widget.EditText

/** Input checks on text fields. */
object EditTextUtils {

    /** True when the field holds nothing but white space. */
    @JvmStatic
    fun isInputBlank(editText: EditText): Boolean = editText.text?.isBlank() ?: true
}
