package com.fast.tools.browser.widget.floatwindow

/**
 * A floating permission guide that BrowserDialogManager may hold; nothing in the app creates one
 * yet, so [BrowserDialogManager.getPermissionGuide] returns null.
 */
class PermissionViewGuide
