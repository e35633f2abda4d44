/*
 * Lambda that returns the same fragment it was given on every call.
 */
package com.fast.tools.browser.ui.browser

import androidx.fragment.app.Fragment

class FragmentProvider(private val viewModelsFragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = viewModelsFragment
}
