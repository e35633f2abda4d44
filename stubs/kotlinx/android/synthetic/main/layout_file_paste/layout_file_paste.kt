// Stand-in for the Kotlin Android Extensions synthetic view properties of layout layout_file_paste
// (kotlinx.android.synthetic.main.layout_file_paste.*, a compiler plugin not available to this build), as FilePasteDialog.kt uses them:
// each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.layout_file_paste

import androidx.fragment.app.Fragment
import com.fast.safe.hyper.browser.R

/**
 * Each read looks the view up again, unlike the plugin, which caches found views per fragment.
 */
val Fragment.ll_bg: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.ll_bg)

val Fragment.tv_cancel: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_cancel)

val Fragment.tv_more: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_more)

val Fragment.tv_paste: android.widget.TextView
    get() = requireView().findViewById(R.id.tv_paste)
