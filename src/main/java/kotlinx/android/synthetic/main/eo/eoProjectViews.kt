// Stand-in for the Kotlin Android Extensions synthetic view property of layout eo whose view is
// one of the project's own classes (kotlinx.android.synthetic.main.eo.*; the rest are in
// stubs/kotlinx/android/synthetic/main/eo). Kept here, not in stubs/, so that it can wait on the
// exclude list while HisOrBookmarkSearchView does not compile.
package kotlinx.android.synthetic.main.eo

import androidx.fragment.app.Fragment
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.hisrecords.ui.HisOrBookmarkSearchView

/**
 * Looks the view up by id in the fragment's root view on every access, so it is null before the
 * fragment has a view, after its view is destroyed, or when the layout has no view with that id.
 */
val Fragment.hisOrbookmakSearchView: HisOrBookmarkSearchView?
    get() = view?.findViewById(R.id.hisOrbookmakSearchView)
