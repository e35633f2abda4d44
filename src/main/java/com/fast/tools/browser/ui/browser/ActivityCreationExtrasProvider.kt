/*
 * Supplies view-model creation extras, taking the given producer's result when present and
 * otherwise the host activity's defaults.
 */
package com.fast.tools.browser.ui.browser

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val viewModelsFragment: Fragment
) : () -> CreationExtras {

    /**
     * requireActivity throws when the fragment has no activity at call time.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: viewModelsFragment.requireActivity().defaultViewModelCreationExtras
}
