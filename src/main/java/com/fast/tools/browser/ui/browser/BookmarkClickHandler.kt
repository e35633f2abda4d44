/*
 * Handles a bookmark tap in the browser tab. With no existing bookmark, it saves the page and
 * shows a snackbar that names the target folder and offers an Edit action. With an existing
 * bookmark, it only shows a toast.
 */
package com.fast.tools.browser.ui.browser

import android.widget.FrameLayout
import com.blankj.utilcode.util.SnackbarUtils
import com.fast.tools.browser.R
import com.fast.tools.browser.hisrecords.activity.BookmarkEditActivity
import com.fast.tools.browser.vm.ConfigRepo
import app.bookmark.data.Bookmark
import app.base.util.ToastUtils
internal fun BrowserTabFragment.handleBookmarkClick(bookmark: Bookmark?, title: String, url: String) {

    when (bookmark == null) {
        true -> {
            // The folder name is the second element of the last-saved-folder pair and is used only
            // in the message.
            val name = ConfigRepo.getLastSaveFolder().second
            val newBookmark = browserVM.addBookmark(title, url)

            // If the fragment has no context, nothing is saved visibly and no snackbar appears.
            context?.resources?.run {
                val strColor = getColor(com.fast.safe.hyper.browser.R.color.snackbar_action)
                val sb =
                    SnackbarUtils.with(findView<FrameLayout>(R.id.content_container)!!)
                        .setMessage(getString(com.fast.safe.hyper.browser.R.string.text_bookmark_saved_to, name))
                        .setAction(getString(com.fast.safe.hyper.browser.R.string.text_edit), strColor) {

                            // Edits the newly returned bookmark, because the bookmark argument is
                            // null in this branch.
                            BookmarkEditActivity.startFromHome(this@handleBookmarkClick.context, newBookmark)
                        }
                sb.setDuration(0)
                sb.show()
            }
        }
        else -> context?.run { ToastUtils.show(getString(com.fast.safe.hyper.browser.R.string.text_added_bookmark)) }
    }
}
