// Stand-in for the Kotlin Android Extensions synthetic view properties of layout dialog_add_navigation
// (kotlinx.android.synthetic.main.dialog_add_navigation.*, a compiler plugin not available to this build), as AddNavigationDialog.kt uses them:
// each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.dialog_add_navigation

import androidx.fragment.app.Fragment
import com.fast.safe.hyper.browser.R

/**
 * Unlike the plugin, which caches views and gives null before the view exists, requireView throws
 * IllegalStateException then.
 */
val Fragment.topLl: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.topLl)

val Fragment.nameEt: android.widget.EditText
    get() = requireView().findViewById(R.id.nameEt)

val Fragment.line1: android.view.View
    get() = requireView().findViewById(R.id.line1)

val Fragment.bold_line1: android.view.View
    get() = requireView().findViewById(R.id.bold_line1)

val Fragment.urlEt: android.widget.EditText
    get() = requireView().findViewById(R.id.urlEt)

val Fragment.line2: android.view.View
    get() = requireView().findViewById(R.id.line2)

val Fragment.bold_line2: android.view.View
    get() = requireView().findViewById(R.id.bold_line2)

val Fragment.cancelBt: android.widget.TextView
    get() = requireView().findViewById(R.id.cancelBt)

val Fragment.comfirmlBt: android.widget.TextView
    get() = requireView().findViewById(R.id.comfirmlBt)
