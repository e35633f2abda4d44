// Stand-in for the Kotlin Android Extensions synthetic view properties of layout dialog_edit
// (kotlinx.android.synthetic.main.dialog_edit.*, a compiler plugin not available to this build), as EditDialog.kt uses them:
// each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_edit

import androidx.fragment.app.Fragment
import com.fast.safe.hyper.browser.R

/**
 * requireView throws when there is no view, where the plugin gives null.
 */
val Fragment.fl_bg: android.widget.FrameLayout
    get() = requireView().findViewById(R.id.fl_bg)

val Fragment.et_edit: android.widget.EditText
    get() = requireView().findViewById(R.id.et_edit)

val Fragment.btn_cancel: android.widget.TextView
    get() = requireView().findViewById(R.id.btn_cancel)

val Fragment.btn_confirm: android.widget.TextView
    get() = requireView().findViewById(R.id.btn_confirm)

val Fragment.tv_content: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_content)
