/*
 * Shows a dialog that lets the user pick the app language from a list and apply it with a restart.
 * onCreate builds the adapter from the language table, with the saved language first, and
 * onViewCreated attaches it to the RecyclerView along with the click handlers. Tapping a row
 * highlights it and, if it differs from the saved language, opens a confirm dialog. Confirming
 * saves the locale, calls the registered listener and restarts the app, while declining or
 * cancelling moves the highlight back to the saved language.
 */
package com.fast.tools.browser.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.base.language.Language.LANGUAGE
import com.fast.tools.base.language.LanguageModel
import app.locale.LocaleUtils
import com.fast.tools.base.widget.dialog.DialogFactory
import com.fast.tools.browser.R as BrowserR
import com.fast.tools.browser.utils.AppUpdateUtil
import app.browser.core.base.dialog.BaseDialogFragment
class LanguageDialog : BaseDialogFragment() {

    /**
     * Called only after the new locale has been saved and before the restart.
     */
    private var languageChangeListener: (() -> Unit)? = null

    lateinit var adapter: LanguageListAdapter

    fun setOnLanguageChangeListener(listener: (() -> Unit)?) {
        languageChangeListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.hu)
        // The adapter is created here so it already exists when setupRecyclerView runs from
        // onViewCreated.
        adapter = LanguageListAdapter(getLanguageList())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.d_, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    // All languages, with the currently selected one moved to the top
    fun getLanguageList(): ArrayList<LanguageModel> {
        val currentLanguage = LANGUAGE.languages[LocaleUtils.getSelectLanguage()]
        return ArrayList(LANGUAGE.languages.values).apply {
            // Removing and reinserting at index 0 moves the saved language to the top, so [en, fr,
            // de] with fr saved becomes [fr, en, de].
            remove(currentLanguage)
            add(0, currentLanguage)
        }
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(BrowserR.id.language_list)?.layoutManager =
            layoutManager
        view?.findViewById<RecyclerView>(BrowserR.id.language_list)?.adapter = adapter

        // Seeds the highlight with the saved locale, which is the first row.
        adapter.selectedLanguage = LocaleUtils.getSelectLanguage()
        // Picking the already-saved language only refreshes the highlight and opens no dialog.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as LanguageModel
            (adapter as LanguageListAdapter).selectedLanguage = item.uploadLocal
            // Rebinds every row so the previous highlight is cleared.
            adapter.notifyDataSetChanged()
            if (item.uploadLocal != LocaleUtils.getSelectLanguage()) {
                showLanguageConfirmDialog(item)
            }
        }
        // Taps on the registered child image run the same logic as whole-row taps.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as LanguageModel
            (adapter as LanguageListAdapter).selectedLanguage = item.uploadLocal
            adapter.notifyDataSetChanged()
            if (item.uploadLocal != LocaleUtils.getSelectLanguage()) {
                showLanguageConfirmDialog(item)
            }
        }
    }

    fun showLanguageConfirmDialog(language: LanguageModel) {
        val dialog = DialogFactory.createConfirmDialog(
            context,
            getString(R.string.a67),
            getString(R.string.a47),
            R.string.a2r,
            R.string.yr,
            { _, _ ->
                context?.let {
                    LocaleUtils.setLanguage(it, language.uploadLocal)
                    languageChangeListener?.invoke()
                    // The restart comes after setLanguage so the app starts again with the new
                    // locale.
                    AppUpdateUtil.restartApp(it)
                }
            },
            { dialog, _ ->
                adapter.selectedLanguage = LocaleUtils.getSelectLanguage()
                adapter.notifyDataSetChanged()
                dialog.dismiss()
            }
        )

        // Cancelling takes the same reset path as the negative button; outside touches cannot
        // cancel because of the next setting.
        dialog.setOnCancelListener {
            adapter.selectedLanguage = LocaleUtils.getSelectLanguage()
            adapter.notifyDataSetChanged()
        }

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    inner class LanguageListAdapter(data: MutableList<LanguageModel>) :
        BaseQuickAdapter<LanguageModel, BaseViewHolder>(R.layout.fi, data) {

        init {
            // Registers the image view so that taps on it reach the child click listener.
            addChildClickViewIds(R.id.z_)
        }

        /**
         * Holds the uploadLocal of the highlighted row; while it is empty, no row matches.
         */
        var selectedLanguage = ""

        override fun convert(helper: BaseViewHolder, item: LanguageModel) {
            val position = helper.adapterPosition
            helper.setText(R.id.aj0, item.displayName)
            helper.getView<ImageView>(R.id.z_).apply {
                // Only the row whose uploadLocal equals selectedLanguage has its image marked
                // selected.
                this?.isSelected = selectedLanguage == item.uploadLocal
            }
        }
    }
}
