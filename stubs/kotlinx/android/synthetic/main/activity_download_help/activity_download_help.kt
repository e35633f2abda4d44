// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_download_help
// (kotlinx.android.synthetic.main.activity_download_help.*, a compiler plugin not available to this build), as DownloadHelpActivity.kt uses them:
// each finds its view by id.
package kotlinx.android.synthetic.main.activity_download_help

import android.app.Activity
import com.fast.safe.hyper.browser.R

/**
 * Unlike the plugin, which caches found views, each read calls findViewById again.
 */
val Activity.loadingLayout: android.widget.FrameLayout?
    get() = findViewById(R.id.loadingLayout)

val Activity.viewpager2: androidx.viewpager.widget.ViewPager?
    get() = findViewById(R.id.viewpager2)

val Activity.indicator: me.relex.circleindicator.CircleIndicator?
    get() = findViewById(R.id.indicator)

val Activity.tv_desc: android.widget.TextView?
    get() = findViewById(R.id.tv_desc)

val Activity.btn_next: android.widget.Button?
    get() = findViewById(R.id.btn_next)
