/*
 * Reuses the image-and-link long-press menu for an image without a link. The parent builds the
 * view first, and then the link rows are hidden.
 */
package com.fast.tools.browser.dialog

import android.os.Bundle
import android.view.View
import com.fast.tools.browser.R

/**
 * Long-press menu for a plain page image (no link around it): the image rows of
 * [LongPressImageLinkDialog] (open, copy, copy address, download, share, no-picture, find in page)
 * with the link rows hidden.
 */
class LongPressImageDialog : LongPressImageLinkDialog() {

    /** Call before the dialog is shown; the image's address stands in as the header text. */
    fun setImagePath(path: String) {
        setLongPressData(path, path)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookup is null-safe, so an id that is missing from the inflated layout is skipped.
        for (id in intArrayOf(R.id.hiv_open_link, R.id.hiv_no_open_link, R.id.hiv_copy_link, R.id.hiv_share_link)) {
            view.findViewById<View>(id)?.visibility = View.GONE
        }
    }
}
