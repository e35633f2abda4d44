// Stand-in for the Kotlin Android Extensions synthetic view property of layout
// activity_more_navigation whose view is one of the project's own classes
// (kotlinx.android.synthetic.main.activity_more_navigation.*; the rest are in
// stubs/kotlinx/android/synthetic/main/activity_more_navigation). Kept here, not in stubs/, so
// that it can wait on the exclude list while NoNetworkView is missing.
package kotlinx.android.synthetic.main.activity_more_navigation

import android.app.Activity
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.widget.NoNetworkView

/**
 * Looks the view up by id on every read, with no caching. Call it only after setContentView has
 * inflated a layout that contains R.id.empty_nonetwork.
 */
val Activity.empty_nonetwork: NoNetworkView
    get() = findViewById(R.id.empty_nonetwork)
