/*
 * Two-way answer callback; onDenied has an empty default, so implementers may ignore refusals.
 */
package com.shared.app.browser.dialog

import android.view.View

/** Answer of [LocationPermissionDialog]: [onClick] when the site may ask for location, [onDenied] when not. */
interface LocationRationaleListener {
    fun onClick(view: View?)

    fun onDenied(view: View?) {}
}
