// Stand-in for the Kotlin Android Extensions synthetic view properties of layout ep
// (kotlinx.android.synthetic.main.ep.*, a compiler plugin not available to this build), as SelectVedioFragment.kt uses them:
// each finds its view by id in the fragment's view.
package kotlinx.android.synthetic.main.ep

import androidx.fragment.app.Fragment
import com.fast.safe.hyper.browser.R

/**
 * Unlike the plugin, nothing is cached, and with no fragment view requireView throws
 * IllegalStateException instead of giving null.
 */
val Fragment.all_video_ll: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.all_video_ll)

val Fragment.local_video_tv: android.widget.TextView
    get() = requireView().findViewById(R.id.local_video_tv)

val Fragment.local_video_rv: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.local_video_rv)

val Fragment.download_video_tv: android.widget.TextView
    get() = requireView().findViewById(R.id.download_video_tv)

val Fragment.download_rv: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.download_rv)

val Fragment.unhide_ll: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.unhide_ll)

val Fragment.emptyLl: android.widget.LinearLayout
    get() = requireView().findViewById(R.id.emptyLl)
