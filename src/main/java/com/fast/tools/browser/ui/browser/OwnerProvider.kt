/*
 * Adapts an owner-producing lambda into a function object; each call runs the producer again.
 */
package com.fast.tools.browser.ui.browser

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
