// Stand-in for the Kotlin Android Extensions synthetic view properties of layout eo
// (kotlinx.android.synthetic.main.eo.*, a compiler plugin not available to this build), as WebHistoryFragment.kt uses them:
// each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.eo

import androidx.fragment.app.Fragment
import com.fast.safe.hyper.browser.R

/**
 * Unlike the plugin, found views are not cached; each read searches again.
 */
val Fragment.btn_search: android.widget.TextView?
    get() = view?.findViewById(R.id.btn_search)

val Fragment.ll_empty_search: android.widget.LinearLayout?
    get() = view?.findViewById(R.id.ll_empty_search)

val Fragment.tv_history_empty: android.widget.TextView?
    get() = view?.findViewById(R.id.tv_history_empty)

val Fragment.historyRecordsRv: androidx.recyclerview.widget.RecyclerView?
    get() = view?.findViewById(R.id.historyRecordsRv)
