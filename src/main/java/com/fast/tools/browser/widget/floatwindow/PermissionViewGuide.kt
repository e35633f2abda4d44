package com.fast.tools.browser.widget.floatwindow

/**
 * A floating permission guide that BrowserDialogManager may hold; nothing in the app creates one
 * yet, so [BrowserDialogManager.getPermissionGuide] returns null.
 */
class PermissionViewGuide {
    /** Re-reads the permission state when the page comes back; no guide view is shown yet, so nothing to redraw. */
    fun refresh() {}
}
