package com.fast.tools.browser.utils

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.browser.misc.tabs.TabManagerFacade
import app.core.util.PrefsHelper

/**
 * The deep link the app was installed or opened with (stored under [KEY_DEEP_LINK] by whoever
 * analyses the install referrer), offered once in a dialog that opens it in a new tab.
 */
object DeepLinkUtil {
    const val KEY_DEEP_LINK = "deep_link_url_key"
    private const val KEY_CONSUMED = "deep_link_consumed_key"

    private var dialog: DialogFragment? = null

    fun isConsumed(): Boolean = PrefsHelper.getInstance().getBoolean(KEY_CONSUMED, false)

    fun setConsumed(consumed: Boolean) {
        PrefsHelper.getInstance().putBoolean(KEY_CONSUMED, consumed)
    }

    /** The stored deep link, or null. */
    fun getAnalyzeModel(): String? = PrefsHelper.getInstance().getString(KEY_DEEP_LINK, "").takeIf { !it.isNullOrBlank() }

    /** False when there is no link to offer. */
    fun showDeepLinkDialog(fm: FragmentManager): Boolean {
        val url = getAnalyzeModel() ?: return false
        val fragment = object : DialogFragment() {
            override fun onCreateDialog(savedInstanceState: android.os.Bundle?) =
                AlertDialog.Builder(requireContext())
                    .setMessage(url)
                    .setPositiveButton(android.R.string.ok) { _, _ -> TabManagerFacade.openInNewTab(url) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
        }
        dialog = fragment
        fragment.show(fm, "DeepLinkDialog")
        return true
    }

    fun clear() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}
