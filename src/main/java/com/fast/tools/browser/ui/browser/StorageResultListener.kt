/*
 * On true, shows the video detection dialog on childFragmentManager; false is ignored.
 */
package com.fast.tools.browser.ui.browser

import com.fast.tools.browser.utils.HoldAllUtils

internal val BrowserTabFragment.storagePermissionResultListener: (Boolean) -> Unit get() = { success ->

    if (success) {
        HoldAllUtils.showVideoDetectionDialog(childFragmentManager)
    }
}
