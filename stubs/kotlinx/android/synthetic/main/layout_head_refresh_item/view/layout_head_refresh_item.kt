// Stand-in for the Kotlin Android Extensions synthetic view properties of layout layout_head_refresh_item
// (kotlinx.android.synthetic.main.layout_head_refresh_item.view.*, a compiler plugin not available to this build), as RefreshHeadJumpView.kt uses them:
// each finds its view by id.
package kotlinx.android.synthetic.main.layout_head_refresh_item.view

import android.view.View
import com.fast.safe.hyper.browser.R

val View.viewItem: android.view.View
    get() = findViewById(R.id.viewItem)
