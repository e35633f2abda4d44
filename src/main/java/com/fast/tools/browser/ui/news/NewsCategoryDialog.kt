/*
 * Shows a dialog for editing the user's news categories. It has a selected list and a recommended
 * list, each laid out by a FlexboxLayoutManager and filled from NewsVM live data. Tapping an item
 * moves it from one list to the other. Confirm hands the selected list to the callback, saves it
 * under a preference key, and dismisses. When there is no network at setup, an empty view and a
 * reload button replace confirm until a reload finds the network. The observers are registered
 * before loadSelectCategory is called, so the results it emits can reach the adapters.
 */
package com.fast.tools.browser.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.baseui.widget.NoNetworkView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.vm.NewsVM
import com.google.android.flexbox.FlexboxLayoutManager
import app.ui.util.setOnSafeClickListener as setOnIntervalClickListener
import app.settings.PreferenceHelper
import app.browser.core.base.dialog.BaseDialogFragment
import app.base.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewsCategoryDialog : BaseDialogFragment() {
    /**
     * Receives the select adapter's current data on confirm; the list is null if the select list
     * never arrived.
     */
    interface SelectionCallback {
        fun onCategoriesSelected(categories: List<NewsCategory>?)
    }

    /**
     * Both adapters are rebuilt on every view model emission and stay null until the first one, so
     * each use goes through a safe call.
     */
    private var recommendAdapter: NewsCategoryAdapter? = null
    private var selectAdapter: NewsCategorySelectAdapter? = null
    /**
     * Set once during listener setup; the reload handler reads it, and nothing resets it
     * afterwards.
     */
    private var noNetwork = false
    /**
     * Held only in this field; with no callback set, confirm still saves the list and dismisses.
     */
    private var selectionCallback: SelectionCallback? = null
    private val viewModel: NewsVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.fast.safe.hyper.browser.R.style.hu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.fast.safe.hyper.browser.R.layout.di, container)
    }

    /**
     * By onStart the dialog's view has a parent container, so its background can be set here.
     */
    override fun onStart() {
        super.onStart()
        val parent = view?.parent
        if (parent is ViewGroup) {
            parent.setBackgroundResource(com.fast.safe.hyper.browser.R.color.wn)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }

    private fun initListeners() {
        // Each emission replaces the select adapter; the fragment itself is the lifecycle owner,
        // not the view's.
        viewModel.selectCategories?.observe(this) { categories: MutableList<NewsCategory> ->
            this.onSelectListChanged(
                categories
            )
        }
        viewModel.categories?.observe(this) { categories: MutableList<NewsCategory> ->
            this.onRecommendListChanged(
                categories
            )
        }
        // Connectivity is checked only here; a network change later has no effect until reload is
        // tapped.
        noNetwork = !NetworkUtils.isNetworkAvailable()
        if (noNetwork) {
            requireView().findViewById<View>(R.id.fl_empty).visibility = View.VISIBLE
            val noNetworkView = requireView().findViewById<NoNetworkView>(R.id.empty_nonetwork)
            noNetworkView.hideReloadButton()
            requireView().findViewById<View>(R.id.btn_confirm).visibility = View.GONE
            requireView().findViewById<View>(R.id.btn_reload).visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.btn_reload).setOnIntervalClickListener {
                // Tapping reload while the network is still down does nothing, and the empty view
                // stays.
                if (noNetwork && NetworkUtils.isNetworkAvailable()) {
                    requireView().findViewById<View>(R.id.fl_empty).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.btn_reload).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.btn_confirm).visibility =
                        View.VISIBLE
                    viewModel.loadSelectCategory(false)
                }
            }
        } else {
            viewModel.loadSelectCategory(false)
        }
        val rlTop = requireView().findViewById<RelativeLayout>(R.id.rl_top)
        // Tapping the top area closes the dialog the same way cancel does, but through plain
        // dismiss.
        rlTop?.let { it.setOnIntervalClickListener { dismiss() } }
        val btnCancel = requireView().findViewById<Button>(R.id.btn_cancel)
        btnCancel?.let { it.setOnIntervalClickListener { dismissAllowingStateLoss() } }
        val btnConfirm = requireView().findViewById<Button>(R.id.btn_confirm)
        btnConfirm?.let {
            it.setOnIntervalClickListener {
                // The callback and the saved preference get the same list object that the select
                // adapter is displaying.
                selectionCallback?.onCategoriesSelected(selectAdapter?.data)
                PreferenceHelper.saveList(
                    "key_news_category_list_select",
                    selectAdapter?.data
                )
                dismissAllowingStateLoss()
            }
        }
    }

    private fun initRecommendListener() {
        recommendAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view1: View?, position: Int ->
            this.onRecommendItemClick(
                adapter!!, view1!!, position
            )
        }
    }

    private fun initSelectListener() {
        selectAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view1: View?, position: Int ->
            this.onSelectItemClick(
                adapter!!, view1!!, position
            )
        }
    }

    private fun onRecommendListChanged(recommendList: MutableList<NewsCategory>) {
        // Builds a new layout manager and adapter for each list emission; the item click listener
        // must be attached again after each one.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(0)
        view?.findViewById<RecyclerView>(R.id.recyclerview_recommend)?.setLayoutManager(layoutManager)
        recommendAdapter = NewsCategoryAdapter(recommendList)
        view?.findViewById<RecyclerView>(R.id.recyclerview_recommend)?.adapter = recommendAdapter
        initRecommendListener()
    }

    private fun onSelectListChanged(selectList: MutableList<NewsCategory>) {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(0)
        view?.findViewById<RecyclerView>(R.id.recyclerview_select)?.setLayoutManager(layoutManager)
        selectAdapter = NewsCategorySelectAdapter(selectList)
        view?.findViewById<RecyclerView>(R.id.recyclerview_select)?.adapter = selectAdapter
        initSelectListener()
        // The same list instance the adapter shows goes to the view model, so later removals and
        // additions in the adapter affect that list too.
        viewModel.updateCategories(selectList)
    }

    private fun onSelectItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view1: View,
        position: Int
    ) {
        // At least one selected category must remain, so tapping the last one shows a toast
        // instead of removing it.
        if ((selectAdapter?.data?.size ?: 0) > 1) {
            val category = selectAdapter?.getItem(position)
            if (category != null) {
                selectAdapter?.remove(position)
                lifecycleScope.launch {
                    // Put the category back before the first recommended one with a lower order_num, else at the end
                    var addIndex = -1
                    recommendAdapter?.data?.let {
                        for ((index, recommended) in it.withIndex()) {
                            if (recommended.order_num < category.order_num) {
                                addIndex = index
                                break
                            }
                        }
                    }
                    // With no recommend adapter the index stays -1, so the removed category is not
                    // added anywhere.
                    if (addIndex == -1) {
                        addIndex = recommendAdapter?.data?.size ?: -1
                    }
                    if (addIndex != -1) {
                        withContext(Dispatchers.Main) {
                            recommendAdapter?.addData(addIndex, category)
                        }
                    }
                    // The recommend title is hidden once nothing is left to recommend and shown
                    // again when an item returns.
                    view?.findViewById<TextView>(R.id.tv_recommend_title)
                        ?.setVisibility(if (!recommendAdapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE)
                }
            }
        } else {
            ToastUtils.show(com.fast.safe.hyper.browser.R.string.vl)
        }
    }

    private fun onRecommendItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Recommended items have no minimum; each tapped item is appended to the end of the
        // selected list, whatever its order_num.
        val item = recommendAdapter?.getItem(position)
        if (item != null) {
            recommendAdapter?.remove(position)
            selectAdapter?.addData(item)
            requireView().findViewById<TextView>(R.id.tv_recommend_title)
                ?.setVisibility(if (!recommendAdapter?.data.isNullOrEmpty()) View.VISIBLE else View.GONE)
        }
    }

    fun setSelectionCallback(callback: SelectionCallback) {
        this.selectionCallback = callback
    }

    /**
     * Both adapters bind only the category name into the same view id; they differ only in the row
     * layout they inflate.
     */
    inner class NewsCategoryAdapter(data: MutableList<NewsCategory>) :
        BaseQuickAdapter<NewsCategory, BaseViewHolder>(
            com.fast.safe.hyper.browser.R.layout.fm, data
        ) {
        override fun convert(helper: BaseViewHolder, item: NewsCategory) {
            helper.setText(com.fast.safe.hyper.browser.R.id.ago, item.name)
        }
    }

    inner class NewsCategorySelectAdapter(data: MutableList<NewsCategory>) :
        BaseQuickAdapter<NewsCategory, BaseViewHolder>(
            com.fast.safe.hyper.browser.R.layout.fn, data
        ) {
        override fun convert(helper: BaseViewHolder, item: NewsCategory) {
            helper.setText(com.fast.safe.hyper.browser.R.id.ago, item.name)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
