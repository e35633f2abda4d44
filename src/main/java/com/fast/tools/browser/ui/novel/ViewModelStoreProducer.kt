/*
 * Exposes the activity's ViewModelStore as a no-argument function, so reading it can wait until
 * the function is called.
 */
package com.fast.tools.browser.ui.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
