/*
 * Wraps an owner producer and calls it afresh on each invoke, without caching the result.
 */
package com.fast.tools.browser.ui.browser

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerStoreProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
