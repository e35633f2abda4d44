// Stand-in for the Kotlin Android Extensions synthetic view properties of layout activity_bookmark_folder_sel
// (kotlinx.android.synthetic.main.activity_bookmark_folder_sel.*, a compiler plugin not available to this build), as BookmarkFolderSelActivity.kt uses them:
// each finds its view by id.
package kotlinx.android.synthetic.main.activity_bookmark_folder_sel

import android.app.Activity
import com.fast.safe.hyper.browser.R

/**
 * Unlike the plugin, nothing is cached, and a missing id throws here.
 */
val Activity.vib_back: android.widget.ImageButton
    get() = findViewById(R.id.vib_back)

val Activity.btn_right: android.view.View
    get() = findViewById(R.id.btn_right)

val Activity.rv: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.rv)
