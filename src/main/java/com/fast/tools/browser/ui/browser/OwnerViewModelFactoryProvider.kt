/*
 * Chooses the view-model factory for a lazily resolved owner. It uses the owner's own default
 * factory when the owner has one, and the fragment's default factory otherwise.
 */
package com.fast.tools.browser.ui.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class OwnerViewModelFactoryProvider(
    private val viewModelsFragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Forces the lazy owner on the first call, and later calls reuse the same owner.
        val owner = ownerDelegate.value
        return when (owner) {
            is HasDefaultViewModelProviderFactory -> owner.defaultViewModelProviderFactory
            else -> viewModelsFragment.defaultViewModelProviderFactory
        }
    }
}
