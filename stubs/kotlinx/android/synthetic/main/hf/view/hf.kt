// Stand-in for the Kotlin Android Extensions synthetic view properties of layout hf
// (kotlinx.android.synthetic.main.hf.view.*, a compiler plugin not available to this build), as HisOrBookmarkSearchView.kt uses them:
// each finds its view by id.
package kotlinx.android.synthetic.main.hf.view

import android.view.View
import com.fast.safe.hyper.browser.R

/**
 * Where the plugin would give null for a missing id, this throws.
 */
val View.historySearchEt: android.widget.EditText
    get() = findViewById(R.id.historySearchEt)

val View.deleteIv: android.widget.ImageView?
    get() = findViewById(R.id.deleteIv)

val View.cancleTv: android.widget.TextView?
    get() = findViewById(R.id.cancleTv)

val View.iv_search_engine: android.view.View
    get() = findViewById(R.id.iv_search_engine)
