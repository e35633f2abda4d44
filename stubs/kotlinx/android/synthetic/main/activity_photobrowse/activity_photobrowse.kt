// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_photobrowse
// (kotlinx.android.synthetic.main.activity_photobrowse.*, a compiler plugin not available to this build), as PhotoBrowseActivity.kt uses them:
// each finds its view by id.
package kotlinx.android.synthetic.main.activity_photobrowse

import android.app.Activity
import com.fast.safe.hyper.browser.R

/**
 * Unlike the plugin, each read calls findViewById anew, and a missing id throws.
 */
val Activity.rl_title: android.widget.RelativeLayout
    get() = findViewById(R.id.rl_title)

val Activity.tv_title: android.widget.TextView
    get() = findViewById(R.id.tv_title)

val Activity.tv_subtitle: android.widget.TextView
    get() = findViewById(R.id.tv_subtitle)

val Activity.ivMore: android.widget.ImageView
    get() = findViewById(R.id.ivMore)

val Activity.viewPagerPhoto: androidx.viewpager.widget.ViewPager
    get() = findViewById(R.id.viewPagerPhoto)

val Activity.title_bar_back: android.widget.ImageView
    get() = findViewById(R.id.title_bar_back)
