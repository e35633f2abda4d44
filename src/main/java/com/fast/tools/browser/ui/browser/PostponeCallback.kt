/*
 * Starts the switcher's postponed enter transition when an item page reports ready.
 */
package com.fast.tools.browser.ui.browser

class PostponeCallback(
    private val fragment: TabSwitcherFragment,
) : TabSwitchItemFragment.PostponeListener {
    override fun onReady() {
        fragment.startPostponedEnterTransition()
    }
}
