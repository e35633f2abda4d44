/*
 * Wraps the activity's default ViewModel factory as a no-argument function, which reads the
 * property again on every invoke.
 */
package com.fast.tools.browser.ui.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProducer(
    private val activity: ComponentActivity
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
