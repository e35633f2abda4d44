package com.fast.tools.browser.ui.browser

import androidx.fragment.app.Fragment

/**
 * Returns the same fragment on every call; nothing is created here.
 */
class FragmentProvider(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
