/*
 * Returns the host activity's view-model store, so view models obtained through it are shared
 * across that activity's fragments.
 */
package com.fast.tools.browser.ui.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(private val viewModelsFragment: Fragment) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore =
        viewModelsFragment.requireActivity().viewModelStore
}
