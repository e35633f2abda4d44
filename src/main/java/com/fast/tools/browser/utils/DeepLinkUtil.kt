package com.fast.tools.browser.utils

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.common.core.async.scope.AppScopes
import app.core.util.PrefsHelper
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.navigation.model.DeepLinkAnalyzeBean
import com.fast.tools.browser.navigation.model.DeepLinkAnalyzeModel
import com.fast.tools.browser.ui.news.NewsDetailActivity
import com.fast.tools.browser.ui.novel.NovelChapterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The deep link the app was installed with (stored under [KEY_DEEP_LINK] by the attribution SDK's
 * deep-link callback in BrowserApp), analysed with the backend and offered once in a dialog that
 * opens the news item or book it names.
 */
object DeepLinkUtil {
    const val KEY_DEEP_LINK = "deep_link_url_key"
    private const val KEY_CONSUMED = "deep_link_consumed_key"

    private var dialog: DialogFragment? = null
    private var offeredBean: DeepLinkAnalyzeBean? = null

    fun isConsumed(): Boolean = PrefsHelper.getInstance().getBoolean(KEY_CONSUMED, false)

    fun setConsumed(consumed: Boolean) {
        PrefsHelper.getInstance().putBoolean(KEY_CONSUMED, consumed)
    }

    /** The stored deep link as the backend's analyse request, or null. */
    fun getAnalyzeModel(): DeepLinkAnalyzeModel? = PrefsHelper.getInstance().getString(KEY_DEEP_LINK, "")
        .takeIf { !it.isNullOrBlank() }?.let { link -> DeepLinkAnalyzeModel().apply { deep_link = link } }

    /** False when there is no link to offer; else the dialog shows once the backend names a news item or book. */
    fun showDeepLinkDialog(fm: FragmentManager): Boolean {
        val model = getAnalyzeModel() ?: return false
        AppScopes.getScope().launch {
            val bean = DataManager.deepLinkAnalyze(model)?.data ?: return@launch
            if (bean.news_info == null && bean.book_info == null) return@launch
            withContext(Dispatchers.Main) {
                if (fm.isStateSaved) return@withContext
                offeredBean = bean
                val fragment = OfferDialog().also { it.bean = bean }
                dialog = fragment
                fragment.show(fm, "DeepLinkDialog")
            }
        }
        return true
    }

    /** Offers the analysed news item or book; OK opens it. (A fragment class must be named and static.) */
    class OfferDialog : DialogFragment() {
        var bean: DeepLinkAnalyzeBean? = offeredBean

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (bean == null) dismissAllowingStateLoss()
        }

        override fun onCreateDialog(savedInstanceState: android.os.Bundle?) =
            AlertDialog.Builder(requireContext())
                .setMessage(bean?.news_info?.title ?: bean?.book_info?.book_name)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val context = requireContext()
                    bean?.news_info?.let { context.startActivity(NewsDetailActivity.newIntent(context, it)) }
                        ?: bean?.book_info?.let { NovelChapterActivity.start(context, it, true) }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    fun clear() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
    }
}
