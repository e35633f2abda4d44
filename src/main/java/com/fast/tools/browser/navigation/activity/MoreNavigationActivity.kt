/*
 * Shows the websites of one navigation category as a list and lets the user add each one to their
 * navigation or remove it. With a network connection, the intent's category name and id pick the
 * category. A main-dispatcher coroutine then fetches a page on the IO dispatcher, tags each site
 * by whether its URL is already in navigation, appends the sites to newDatas, and only then builds
 * the adapter over that list. A tap flips a row through DragUtil, refreshes it and posts an
 * UpdateNavigation event.
 */
package com.fast.tools.browser.navigation.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.navigation.adapter.NavigationCategoryAdapter
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.NavigationCategoryParameterModel
import com.fast.tools.browser.navigation.model.NavigationCategoryResponse
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.model.UploadNavigationBean
import com.fast.tools.browser.navigation.util.DragUtil
import app.core.util.ListUtils
import app.base.util.ToastUtils
import kotlinx.android.synthetic.main.activity_more_navigation.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.util.UUID

open class MoreNavigationActivity : BaseActivity() {

    /**
     * Holds the data of the last fetch; it becomes null when the server returns no data, which
     * switches the screen to the no-network view.
     */
    var response: NavigationCategoryResponse? = null
    var categoryId = 0
    var adapter: NavigationCategoryAdapter? = null
    var categoryName = ""
    /**
     * These page numbers start at 1 and 2 and are overwritten by the response's page and next_page
     * fields whenever those are non-null.
     */
    var currentPage = 1
    var nextPage = 2

    /**
     * These are the rows the adapter is built with; each fetch appends to it, and toggleNavigation
     * indexes it by adapter position.
     */
    var newDatas = arrayListOf<NavigationBean>()
    /**
     * This is a scratch list for a single page; it is cleared at the start of every fetch.
     */
    var oldDatas = arrayListOf<NavigationBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_more_navigation
    }

    override fun initData() {
        // Connectivity is checked only once here; without a connection nothing is fetched and no
        // adapter is ever created.
        if (NetworkUtils.isConnected()){

        } else {
            showNoNetwork()
            return
        }
        if (!ListUtils.isEmpty(intent.getStringExtra("CATEGORY_NAME"))) {
            categoryName = intent.getStringExtra("CATEGORY_NAME") ?: ""
            navigationNameTv.text = categoryName
        }
        // The category id falls back to 0 when the extra is missing.
        categoryId = intent.getIntExtra("CATEGORY_ID", 0)

        // getWebsiteCategory suspends until the fetch finishes, so initRecyclerView runs
        // afterwards and the first page is already in newDatas when the adapter is built.
        lifecycleScope.launch(Dispatchers.Main) {
            getWebsiteCategory(currentPage)
            initRecyclerView()
        }


        if (!ListUtils.isEmpty(intent.getStringExtra("DATA_TYPE"))) {
            intent.getStringExtra("DATA_TYPE")
        }

    }

    override fun initListener() {
        more_iv_go_back.setOnClickListener { finish() }
    }


    /**
     * The position must be a valid index into newDatas. Any status other than DO_NOT_ADD_STATUS
     * counts as added, so tapping that row removes it.
     */
    fun toggleNavigation(position: Int) {
        val navigationBean = newDatas[position]

        if ("DO_NOT_ADD_STATUS" == navigationBean.status) {
            // Every add gets a new random id, so removing a site and adding it again gives it a
            // different id.
            navigationBean.id = UUID.randomUUID().toString()
            val result = DragUtil.addNavigationBean(navigationBean)
            if ("SUCCESS_STATUS" == result) {
                ToastUtils.showToast(getString(R.string.toast_added))
                navigationBean.status = "HAS_ADD_STATUS"
                newDatas[position] = navigationBean
                adapter?.notifyItemChanged(position)

                val updateNavigation = UpdateNavigation()
                updateNavigation.navigationBean = navigationBean
                EventBus.getDefault().post(updateNavigation)
            } else if ("FULL_STATUS" == result) {
                ToastUtils.showToast(getString(R.string.text_navigation_full))
            } else {
                ToastUtils.showToast(getString(R.string.text_add_failed1))
            }
        } else {
            val delResult = DragUtil.removeNavigation(navigationBean)
            // If removal fails, nothing changes and no toast is shown.
            if (delResult) {
                ToastUtils.showToast(getString(R.string.text_remove_navigation))
                navigationBean.status = "DO_NOT_ADD_STATUS"
                newDatas[position] = navigationBean
                adapter?.notifyItemChanged(position)

                val updateNavigation = UpdateNavigation()
                updateNavigation.navigationBean = navigationBean
                EventBus.getDefault().post(updateNavigation)
            }
        }
    }

    fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        navicationMoreRv?.layoutManager = linearLayoutManager

        StringBuilder().append(getLogTag()).append(" newDatas size is").append(newDatas.size).toString()
        adapter =
            NavigationCategoryAdapter(R.layout.item_navigation_category, newDatas)

        if (adapter == null){
            "${getLogTag()} adapter == null".toString()
        } else {
            "${getLogTag()} adapter != null".toString()
        }
        for (item in newDatas){
            "${getLogTag()} it is${item.toString()}"
        }
        StringBuilder().append(getLogTag()).append(" newDatas size is").append(newDatas.size).toString()

        navicationMoreRv?.adapter = adapter

        "${getLogTag()} onLoadMoreRequested currentPage is:${currentPage}".toString()
        "${getLogTag()} onLoadMoreRequested nextPage is:${nextPage}".toString()

        // A tap on a row and a tap on its child view both go through the same toggle.
        adapter?.setOnItemClickListener { adapter, view, position ->
            toggleNavigation(position)
        }

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            toggleNavigation(position)
        }

        // This hides the loading indicator shown at the start of getWebsiteCategory, and it runs
        // even when the fetch threw.
        hideLoading()
    }

    fun showNoNetwork() {
        navicationMoreRv.visibility = View.GONE
        no_net_ll.visibility = View.VISIBLE
        // The reload button is hidden, so this view offers no retry.
        empty_nonetwork.hideReloadButton()
    }

    override fun setStatusBar(savedInstanceState: Bundle?) {
        setStatusBar(R.color.status_bar_color)
    }


    /**
     * get website list detail
     */
    private suspend fun getWebsiteCategory(page: Int){
        // The network call and the list building run off the main thread; showNoNetwork is posted
        // with runOnUiThread because it changes views.
        withContext(Dispatchers.IO) {
            try {
                showLoading()
                val navigationCategoryParameterModel = NavigationCategoryParameterModel()
                navigationCategoryParameterModel.category_id = categoryId
                navigationCategoryParameterModel.page_no = page
                val baseResponse =
                    DataManager.getWebsiteCategory(navigationCategoryParameterModel)
                response = baseResponse?.data
                if (response == null) {
                    runOnUiThread { showNoNetwork() }
                    return@withContext
                }

                response?.page?.let { currentPage = it }
                response?.next_page?.let { nextPage = it }


                // Any exception below is only printed, which leaves newDatas as it was.
                oldDatas.clear()
                val items = response?.items
                if (items != null) {
                    for (item in items) {
                        val navigationBean = UploadNavigationBean.convert(item)
                        oldDatas.add(navigationBean)
                    }
                }

                // Example: if a page has three items and only the second URL is already in
                // navigation, the statuses become DO_NOT_ADD_STATUS, HAS_ADD_STATUS,
                // DO_NOT_ADD_STATUS.
                val size = oldDatas.size
                var navigationBean: NavigationBean
                for (i in 0 until size) {
                    navigationBean = oldDatas[i]
                    if (DragUtil.isUrlInNavigation(navigationBean.url)) {
                        navigationBean.status = "HAS_ADD_STATUS"
                    } else {
                        navigationBean.status = "DO_NOT_ADD_STATUS"
                    }
                    oldDatas[i] = navigationBean
                }
                // Rows are appended rather than replaced, so loaded pages build up in order.
                newDatas.addAll(oldDatas)
                // For page 1 the adapter does not exist yet, so only later pages need a full
                // refresh.
                if (page > 1) {
                    adapter?.notifyDataSetChanged()
                }
            }catch (e: Throwable) {
                e.printStackTrace()
            }
        }

    }

    companion object

}
