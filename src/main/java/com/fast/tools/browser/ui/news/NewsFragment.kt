/*
 * Shows one news category as a pull-to-refresh, load-more list, mixes ad placeholder rows into it,
 * and renders native ads into those rows as they scroll into view. Each result from the view
 * model's newsListData either replaces the rows on a refresh, with a placeholder at index 2 when
 * ads are enabled, or is appended on load-more; pageNo and lastAdPosition carry paging and ad
 * spacing between calls. The exposure tracker on the RecyclerView reports visible positions, which
 * drive insertAdIfNeeded, the scroll-to-top button and NewsItemAdapter.exposeItem. Read flags are
 * refreshed after the detail screen returns RESULT_OK, or in onResume after a NeedUpdateReedList
 * event. categoryId is 0 until setCategory is called, so the category should be set before data is
 * requested.
 */
package com.fast.tools.browser.ui.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.base.coustom.view.refreshloadmore.NewsPullLoadMoreRecyclerView
import com.fast.tools.base.coustom.view.refreshloadmore.PullLoadMoreRecyclerView
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.baseui.widget.NoNetworkView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.data.model.NewsReadBean
import com.fast.tools.browser.navigation.model.ExpandedList
import com.fast.tools.browser.navigation.model.NeedUpdateReedList
import com.fast.tools.browser.ui.browser.BrowserTabFragment
import com.fast.tools.browser.utils.NewsRepository
import com.fast.tools.browser.vm.NewsVM
import com.fast.tools.browser.widget.HeadTipView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jalvator.ads.optAdApi.renderview.IRenderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import base.fragment.BaseFragment
import app.common.core.async.scope.AppScopes as AppScope
import app.base.util.AdConfig
import app.ui.util.ClickDebounce as ClickUtils
import hyper.internal.app.common.util.view.hide as gone
import app.ui.util.setOnSafeClickListener as singleClick
import hyper.internal.app.common.util.view.show as visible
import shared.common.core.widget.list.exposure.ExposureTracker
import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.TimeUnit

class NewsFragment : BaseFragment() {
    companion object {
    }

    private val viewModel: NewsVM by viewModels()

    /**
     * Read from AdConfig on first use and kept for the life of this fragment instance, so a later
     * config change is not picked up here.
     */
    private val adInterval: Int by lazy {
        AdConfig.getNewsAdInterval()
    }

    /**
     * Compared with BrowserTabFragment.currentNewsTabId to decide whether this fragment's tab is
     * the one currently shown.
     */
    val categoryId: Long get() = category?.category_id ?: 0
    /**
     * Sends whatever pageNo holds at call time, so callers set it first: onRefresh resets it to 1
     * and onLoadMore increments it.
     */
    private fun requestNews() {
        viewModel.loadNewsList(categoryId, pageNo)
    }

    /**
     * View type 0 binds NewsInfo rows and type 1 holds an ad container that is filled only on
     * exposure; it is an inner class so it can read categoryId and pendingExposePositions.
     */
    inner class NewsItemAdapter(data: MutableList<MultiItemEntity>): BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        /**
         * Maps an adapter position to the elapsedRealtime of the last ad render there; it is keyed
         * by position, not by item.
         */
        private val showTimes = SparseArray<Long>()
        init {
            addItemType(0, com.fast.safe.hyper.browser.R.layout.fk)
            addItemType(1, com.fast.safe.hyper.browser.R.layout.fl)
        }
        private var exposureHelper: ExposureTracker? = null
        /**
         * Negative positions such as RecyclerView.NO_POSITION return false before getItemViewType
         * is reached.
         */
        fun isAdItem(position: Int): Boolean {
            if (position < 0) return false
            return 1 == getItemViewType(position)
        }
        /**
         * Mirrors the host activity's paused state, pushed in from onPause and onResume; it stops
         * the ad callback in showNativeAd from rendering again.
         */
        private var paused = false
        fun isPaused(): Boolean {
            return paused
        }
        fun setPaused(paused: Boolean) {
            this.paused = paused
        }

        /**
         * Type 1 rows bind nothing here; their content comes from showNativeAd when the row is
         * exposed.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            if (item.itemType == 0) {
                val info = item as NewsInfo
                NewsRepository.bindNewsItem(info, helper, context)
            }
        }

        /**
         * requireFullVisible = false, so partly visible rows count as exposed. The tracker's
         * scroll listener is added to the RecyclerView, so each extra call adds another listener.
         */
        fun setupExposureListener(
            recyclerView: RecyclerView,
            callback: ((List<Int>) -> Unit)?
        ) {
            exposureHelper = ExposureTracker(recyclerView, object :
                ExposureTracker.OnExposeListener {
                override fun onExposed(positions: List<Int>) {
                    // The fragment callback runs first, so lastVisiblePosition and any inserted
                    // placeholder are updated before these positions are rendered.
                    callback?.invoke(positions)
                    for (position in positions) {
                        exposeItem(position, recyclerView)
                    }
                }
            }, requireFullVisible = false)
            exposureHelper?.scrollListener?.let(recyclerView::addOnScrollListener)
        }

        /**
         * Renders an ad into an exposed type 1 row, throttled per position. Example: an ad at
         * position 5 is rendered at t=100000 ms and its tag is set. Exposure at 106000 returns,
         * because 6 s is under 10 s. Exposure at 112000 continues with hasShown true and renders
         * again only if news ads are still enabled.
         */
        fun exposeItem(position: Int, recyclerView: RecyclerView) {
            // Positions can come from pendingExposePositions after the data has changed, so the
            // range is checked again.
            if (position !in 0 until itemCount) return
            if (!isAdItem(position)) return
            // Null when the row is not laid out; the safe cast then gives null and the method
            // returns.
            val viewHolder = recyclerView.findViewHolderForLayoutPosition(position)
            // A failed lookup of the container view is treated the same as no container.
            val adContainer = try {
                (viewHolder as? BaseViewHolder)?.getView<View>(com.fast.safe.hyper.browser.R.id.ir)
            } catch (e: Throwable) {
                null
            } ?: return
            val index = showTimes.indexOfKey(position)
            val hasShown = if (index < 0) false else {
                val lastShowTime = showTimes.valueAt(index)
                val currentTime = SystemClock.elapsedRealtime()
                // The tag is set to true on each render, so a non-null tag means this container
                // has already been filled.
                if (currentTime - lastShowTime < TimeUnit.SECONDS.toMillis(10)
                    && adContainer.tag != null
                ) {
                    return
                }
                true
            }
            // While another tab is current, the position is queued for onResume and showTimes is
            // left unchanged, so the replay is not throttled.
            if (categoryId != BrowserTabFragment.currentNewsTabId) {
                pendingExposePositions.add(position)
                return
            }
            // A repeat render at a position needs ads to be enabled at that moment.
            if (hasShown && !BrowserAdUtil.isNewsAdEnabled()) {
                return
            }
            // Time and tag are recorded before the render, so a re-exposure within 10 s is skipped
            // even if the render produced nothing.
            showTimes.put(position, SystemClock.elapsedRealtime())
            adContainer.setTag(true)
            showNativeAd(viewHolder)
        }

        private val renderViews = HashSet<IRenderView>()
        /**
         * The holder is cast to BaseViewHolder; a null holder or missing container throws and is
         * swallowed, so no ad appears. The third callback renders into the same holder again
         * unless the adapter is paused.
         */
        private fun showNativeAd(holder: RecyclerView.ViewHolder?) {
            try {
                val ad = BrowserAdUtil.showNativeAd(
                    (holder as BaseViewHolder).getView<ViewGroup>(com.fast.safe.hyper.browser.R.id.ir),
                    "News_List_Native",
                    {},
                    {},
                    {
                        // 未暂停时重新展示广告
                        if (!isPaused()) {
                            showNativeAd(holder)
                        }
                    }
                )
                if (ad != null) {
                    renderViews.add(ad)
                }
            } catch (e: Throwable) {
            }
        }

    }

    /**
     * Highest position in the latest exposure batch; insertAdIfNeeded measures ad spacing from it.
     */
    private var lastVisiblePosition = 0
    /**
     * Index of the newest placeholder: 2 after a first page gets one, -1 after onRefresh so the
     * next spacing check counts from before the top.
     */
    private var lastAdPosition = 0
    private var category: NewsCategory? = null
    private var newsAdapter: NewsItemAdapter? = null
    private var detailLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Debounced; the position is kept so onResume redraws that row. Only NewsInfo rows open the
     * detail screen, placeholder taps do nothing, and launch failures are swallowed.
     */
    private fun onNewsItemClick(adapter: BaseQuickAdapter<*, *>, view: View, pos: Int) {
        if (ClickUtils.isFastClick()) return
        clickedPosition = pos
        val adapterItem = newsAdapter?.getItem(pos)
        if (adapterItem is NewsInfo) {
            try {
                detailLauncher?.launch(NewsDetailActivity.newIntent(context, adapterItem))
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Set by the EventBus handler and consumed in onResume, so an event that arrives while the
     * fragment is in the background is applied when it returns.
     */
    private var needUpdateRead = false

    private fun updateReadState() {
        // Read flags are looked up off the main thread, and only rows whose flag actually changed
        // are redrawn on Main.
        val items = newsAdapter?.data?.filterIsInstance<NewsInfo>().orEmpty()
        // Runs in the app-wide scope rather than lifecycleScope, so it can finish after the view
        // is gone; adapter access stays null-safe.
        AppScope.get().launch(Dispatchers.Default) {
            val readStates = items.map { it to NewsReadBean.isRead(it.news_id) }
            withContext(Dispatchers.Main) {
                readStates.forEach { (entity, read) ->
                    if (entity.read != read) {
                        entity.read = read
                        // Found by identity because rows may be inserted between the snapshot and
                        // this step, which shifts indexes; an item no longer present gives -1 and
                        // is skipped.
                        val index = newsAdapter?.data?.indexOfFirst { item -> item === entity } ?: -1
                        if (index >= 0) {
                            newsAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Registered at the end of initView and unregistered in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun needUpdateReedList(bean: NeedUpdateReedList) {
        needUpdateRead = true
    }

    /**
     * Holds views of the current fragment view by id; it is cleared in onDestroyView so views from
     * a destroyed hierarchy are not returned after the view is recreated.
     */
    private val viewCache = mutableMapOf<Int, View?>()

    override fun getLayoutId(): Int {
        return com.fast.safe.hyper.browser.R.layout.ef
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        clearViewCache()
    }

    private var noNetwork = false

    override fun onPause() {
        super.onPause()
        if (activity is BaseActivity) {
            // Copies the activity's own isPaused value rather than forcing true, so a fragment
            // pause alone does not stop ad re-rendering.
            newsAdapter?.setPaused((activity as? BaseActivity)?.isPaused() ?: false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity is BaseActivity) {
            newsAdapter?.setPaused((activity as? BaseActivity)?.isPaused() ?: false)
        }
        // Replays positions queued by exposeItem. If a replay throws, the error is logged and the
        // queue is kept.
        if (pendingExposePositions.isNotEmpty()) {
            try {
                pendingExposePositions.forEach { position ->
                    newsAdapter?.exposeItem(position, (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView).getRecyclerView())
                }
                pendingExposePositions.clear()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // -1 means no row was opened since the last resume.
        if (-1 != clickedPosition) {
            try {
                newsAdapter?.notifyItemChanged(clickedPosition)
            } catch (e: Throwable) {
            }
            clickedPosition = -1
        }

        // Offline start: once connectivity is back, the no-network panel is hidden and autoRefresh
        // runs the refresh path.
        if (noNetwork) {
            if (NetworkUtils.isConnected()) {
                noNetwork = false
                showLoading()
                (findViewById(R.id.fl_empty) as NestedScrollView).visibility = View.GONE
                (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.autoRefresh()
            }
        }
        if (needUpdateRead) {
            needUpdateRead = false
            updateReadState()
        }
    }

    override fun initData() {
        // Results are split by whether the list is refreshing: a refresh replaces the rows and
        // load-more appends to them.
        viewModel.newsListData.observe(this) {
            if ((findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.isRefresh() == true) {
                // An empty refresh keeps any existing rows and shows a tip of 0; the empty state
                // appears only when nothing is listed.
                if (it?.list.isNullOrEmpty()) {
                    val empty = newsAdapter?.data.isNullOrEmpty()
                    if (empty) {
                        showEmpty()
                    } else {
                        showList()
                        (findViewById(R.id.headtipview) as HeadTipView?)?.showTip(0)
                    }
                } else {
                    showList()

                    // Rows are copied on Main before the switch to Default, because the adapter
                    // list is read only on Main.
                    val shownItems = newsAdapter?.data?.toList()
                    lifecycleScope.launch(Dispatchers.Default) {
                        val readRemains = mutableListOf<NewsInfo>()
                        shownItems?.forEach {
                            if (it is NewsInfo) {
                                readRemains.add(it)
                            }
                        }
                        // Shown news items that are still unread; the tip is 0 when the fresh page
                        // equals this list element by element, otherwise it shows the page size.
                        val needReadRemainsList = readRemains.filter { item -> !NewsReadBean.isRead(item.news_id) }
                        withContext(Dispatchers.Main) {
                            val size = it.list.size

                            if (it.list == needReadRemainsList) {
                                (findViewById(R.id.headtipview) as HeadTipView?)?.showTip(0)
                            } else {
                                (findViewById(R.id.headtipview) as HeadTipView?)?.showTip(size)
                            }
                            // Example: a 5-item page becomes [n0, n1, ad, n2, n3, n4] with
                            // lastAdPosition 2; a 2-item page gets the ad appended at index 2; a
                            // 1-item page gets no placeholder and lastAdPosition is left
                            // unchanged.
                            if (BrowserAdUtil.isNewsAdEnabled()) {
                                val listBeanList = ArrayList<MultiItemEntity>()
                                listBeanList.addAll(it.list)
                                if (size == 2) {
                                    lastAdPosition = 2
                                    listBeanList.add(AdPlaceholderItem())
                                } else if (size > 2) {
                                    lastAdPosition = 2
                                    listBeanList.add(2, AdPlaceholderItem())
                                }
                                newsAdapter?.setNewData(listBeanList)
                            } else {
                                newsAdapter?.setNewData(it.list.toMutableList<MultiItemEntity>())
                            }
                        }
                    }

                }
            } else {
                // An empty load-more shows the empty state only when the adapter holds no rows.
                if (it?.list.isNullOrEmpty()) {
                    val empty = newsAdapter?.data.isNullOrEmpty()
                    if (empty) {
                        showEmpty()
                    }
                } else {
                    showList()
                    // The first result into an empty adapter is placed like a refresh, with one
                    // placeholder. Later pages are appended as they are, and their placeholders
                    // come from insertAdIfNeeded while scrolling.
                    val empty = newsAdapter?.data.isNullOrEmpty()
                    if (empty) {
                        val list = it.list.size
                        (findViewById(R.id.headtipview) as HeadTipView?)?.showTip(list)
                        //如果是空，需要提前new处一条ad数据加进去,如果有2条数据，在2的位置加入一个广告占位，3条在第三的位置加入占位
                        if (BrowserAdUtil.isNewsAdEnabled()) {
                            val urlListBeans = it.list.toMutableList() as ArrayList<MultiItemEntity>
                            if (list == 2) {
                                lastAdPosition = 2
                                urlListBeans.add(AdPlaceholderItem())
                            } else if (list > 2) {
                                lastAdPosition = 2
                                urlListBeans.add(2, AdPlaceholderItem())
                            }
                            newsAdapter?.setNewData(urlListBeans)
                        } else {
                            newsAdapter?.setNewData(it.list.toMutableList<MultiItemEntity>())
                        }
                    } else {
                        newsAdapter?.addData(it.list.toMutableList())
                    }
                }
            }
            (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.setHasMore(it?.next_page_no != pageNo)
            (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.setToRefreshing(false)
            (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.setPullLoadMoreCompleted()

        }
        (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.setPullLoadMoreListener(object :
            PullLoadMoreRecyclerView.PullLoadMoreListener {
            override fun onRefresh() {
                // -1 lets spacing restart from the top after new data replaces the rows.
                lastAdPosition = -1
                pageNo = 1
                requestNews()
            }

            override fun onLoadMore() {
                pageNo++
                requestNews()
            }
        })
        // When offline at start, nothing is requested here; onResume or the retry button starts
        // loading once connected.
        if (!noNetwork) {
            viewModel.loadLatestNews(categoryId)
            (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.autoRefresh()
        }
    }

    private var pageNo = 1

    /**
     * 插入广告占位的时候在每次滑动到新的位置的时候计算
     */
    private fun insertAdIfNeeded() {
        if (BrowserAdUtil.isNewsAdEnabled()) {
            val nextPosition = lastVisiblePosition + 1
            val isReachEnd = nextPosition == (newsAdapter?.data?.size ?: 0)

            when {
                isReachEnd -> {
                    if (nextPosition - lastAdPosition > adInterval) {
                        newsAdapter?.addData(AdPlaceholderItem())
                        lastAdPosition = nextPosition
                    }
                }

                nextPosition < (newsAdapter?.data?.size ?: 0) -> {
                    if (nextPosition - lastAdPosition > adInterval) {
                        newsAdapter?.addData(nextPosition, AdPlaceholderItem())
                        lastAdPosition = nextPosition
                    }
                }
                // 超出范围的异常情况处理
                else -> return
            }
        }
    }

    /**
     * Positions can be queued more than once; each queued copy is replayed.
     */
    private val pendingExposePositions = mutableListOf<Int>()
    private var clickedPosition = -1


    override fun isLazyLoad(): Boolean = true
    /**
     * All three show helpers keep the list visible and differ only in the loading row and the
     * empty group.
     */
    private fun showList() {
        (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.visible()
        (findViewById(R.id.ll_loading) as LinearLayout?)?.gone()
        (findViewById(R.id.group_empty) as Group?)?.gone()
    }

    private fun showEmpty() {
        (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.visible()
        (findViewById(R.id.ll_loading) as LinearLayout?)?.gone()
        (findViewById(R.id.group_empty) as Group?)?.visible()
    }

    private fun showLoading() {
        (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.visible()
        (findViewById(R.id.ll_loading) as LinearLayout?)?.visible()
        (findViewById(R.id.group_empty) as Group?)?.gone()
    }

    override fun initView(view: View?, bundle: Bundle?) {
        // Registered in initView; the Activity Result API requires registration before the
        // fragment is started.
        detailLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    updateReadState()
                }
            }
        initBaseView()
        titleBar?.visibility = View.GONE
        // Connectivity is checked once here; later checks happen in onResume and in the retry
        // callback.
        noNetwork = !NetworkUtils.isConnected()
        if (!noNetwork) {
            showLoading()
            (findViewById(R.id.fl_empty) as NestedScrollView).visibility = View.GONE
        } else {
            (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.gone()
            (findViewById(R.id.ll_loading) as LinearLayout?)?.gone()
            (findViewById(R.id.group_empty) as Group?)?.gone()
            (findViewById(R.id.fl_empty) as NestedScrollView).visibility = View.VISIBLE
            (findViewById(R.id.fl_empty) as NestedScrollView).isNestedScrollingEnabled = true
            val noNetworkView = findViewById(R.id.empty_network) as NoNetworkView
            noNetworkView.setNoNetworkCallback(object : NoNetworkView.Callback {
                override fun onRetry() {
                    // Retry acts only when the device is connected again; otherwise the panel
                    // stays as it is.
                    if (noNetwork) {
                        if (NetworkUtils.isConnected()) {
                            (findViewById(R.id.fl_empty) as NestedScrollView).visibility = View.GONE
                            showLoading()
                            (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.autoRefresh()
                        }
                    }
                }
            })
        }

        (findViewById(R.id.plmrv) as SwipeRefreshLayout?)?.setColorSchemeResources(
            com.fast.safe.hyper.browser.R.color.b4
        )
        (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.setLinearLayout()

        // Created empty before the exposure listener and setAdapter, which both need the instance.
        newsAdapter = NewsItemAdapter(mutableListOf())
        newsAdapter?.setupExposureListener((findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView).getRecyclerView()) {
            // True when the top row is in the exposed batch; the scroll-to-top button is hidden
            // then.
            val disableRefresh = it[0] == 0
            val previousPosition = lastVisiblePosition
            lastVisiblePosition = it[it.size - 1]
            // Placeholders are inserted only when scrolling forward, never when moving back up.
            if (lastVisiblePosition > previousPosition) {
                insertAdIfNeeded()
            }
            // The button is wrong exactly when its visibility equals disableRefresh. Example:
            // button visible while the top row shows means it must be hidden; otherwise return
            // early.
            val needChangeFab = ((findViewById(R.id.fab_up) as FloatingActionButton?)?.visibility == View.VISIBLE) == disableRefresh
            if(!needChangeFab){
                return@setupExposureListener
            }
            (findViewById(R.id.fab_up) as FloatingActionButton?)?.visibility =
                if (disableRefresh) View.GONE else View.VISIBLE
            (findViewById(R.id.fab_up) as FloatingActionButton?)?.alpha = 0f
            (findViewById(R.id.fab_up) as FloatingActionButton?)?.animate()?.setDuration(300)
                ?.alpha(1f)
        }

        (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.setAdapter(newsAdapter)
        (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.setHasMore(true)
        // Paired with the unregister in onDestroyView; needUpdateReedList receives events only
        // between the two calls.
        EventBus.getDefault().register(this)
    }

    override fun initListener() {
        (findViewById(R.id.headtipview) as HeadTipView?)?.apply {
            bindRecyclerView(this@NewsFragment.findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView)
        }
        newsAdapter?.setOnItemClickListener { adapter, view, position ->
            onNewsItemClick(adapter, view, position)
        }
        (findViewById(R.id.fab_up) as FloatingActionButton?)?.singleClick {
            // From deeper than position 2, the list first jumps to 3 and then smooth-scrolls, so
            // the animation covers only a few rows; ExpandedList is posted in both cases.
            if (lastVisiblePosition < 3) {
                (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.scrollToPosition(0)
            } else {
                (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.scrollToPosition(3)
                (findViewById(R.id.plmrv) as NewsPullLoadMoreRecyclerView?)?.smoothScrollToPosition(0)
            }
            EventBus.getDefault().post(ExpandedList())
        }
    }

    fun setCategory(newsCategory: NewsCategory) {
        // Must run before initData requests news; until then categoryId is 0.
        category = newsCategory
    }

    inner class AdPlaceholderItem : MultiItemEntity {
        /**
         * 1 matches the ad layout type in NewsItemAdapter and the check in isAdItem.
         */
        override val itemType = 1
    }

    // 视图缓存
    fun clearViewCache() {
        viewCache.clear()
    }

    fun findViewById(id: Int): View?  {
        // getOrPut stores a null lookup but looks it up again on the next call, because only
        // non-null entries are returned as cached.
        return viewCache.getOrPut(id) {
            view?.findViewById(id)
        }
    }
}
