/*
 * Handles a click by hiding the ll_empty and title_ll views and showing the iv_list button. It
 * then asks novelVM to fetch the book's chapter list again, inside the app-wide coroutine scope.
 * When the activity has no book, the views still change but nothing is fetched.
 */
package com.fast.tools.browser.ui.novel

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.fast.tools.browser.R
import com.fast.tools.browser.widget.VectorImageButton
import app.common.core.async.scope.AppScopes
import kotlinx.coroutines.launch

class EmptyListClickListener(
    private val activity: NovelChapterActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        activity.findViewById<ConstraintLayout>(R.id.title_ll).visibility = View.GONE
        activity.findViewById<VectorImageButton>(R.id.iv_list).visibility = View.VISIBLE
        AppScopes.appScope().launch {
            activity.book?.let {
                activity.novelVM.fetchChapterList(it.book_id)
            }
        }
    }
}
