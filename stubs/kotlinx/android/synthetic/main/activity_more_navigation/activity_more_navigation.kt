// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_more_navigation
// (kotlinx.android.synthetic.main.activity_more_navigation.*, a compiler plugin not available to this build), as MoreNavigationActivity.kt uses them:
// each finds its view by id.
package kotlinx.android.synthetic.main.activity_more_navigation

import android.app.Activity
import com.fast.safe.hyper.browser.R

/**
 * Unlike the plugin, views are not cached, and a missing id throws.
 */
val Activity.more_iv_go_back: android.widget.ImageButton
    get() = findViewById(R.id.more_iv_go_back)

val Activity.navigationNameTv: android.widget.TextView
    get() = findViewById(R.id.navigationNameTv)

val Activity.no_net_ll: android.widget.LinearLayout
    get() = findViewById(R.id.no_net_ll)

val Activity.navicationMoreRv: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.navicationMoreRv)
