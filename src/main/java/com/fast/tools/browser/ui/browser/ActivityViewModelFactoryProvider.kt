/*
 * Returns the host activity's default view-model factory, looked up from the fragment at each
 * call, so the fragment must be attached.
 */
package com.fast.tools.browser.ui.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class ActivityViewModelFactoryProvider(private val viewModelsFragment: Fragment) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        viewModelsFragment.requireActivity().defaultViewModelProviderFactory
}
