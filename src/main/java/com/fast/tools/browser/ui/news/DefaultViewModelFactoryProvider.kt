/*
 * Supplies the activity's default ViewModel factory on demand, so callers can build ViewModels
 * scoped to that same ComponentActivity.
 */
package com.fast.tools.browser.ui.news

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
