/*
 * Shows one news article as a list of typed rows fed by NewsVM. onCreate reads the id and an
 * optional JSON copy of the article, wires the observers and starts loading in the background. The
 * fetched article arrives through LiveData, is recorded as viewed and passes through refreshAds.
 * Only loadNewsContent builds the rows, and the contentLoaded flag lets that happen once. An
 * interstitial can defer the build: adPending makes onResume build the content when the ad screen
 * has closed. Related rows are appended after the article, with one fallback request for the
 * function-result list when none come. Several listener objects receive this activity and drive it
 * through its public getters and setters.
 */
package com.fast.tools.browser.ui.news

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.util.ToastUtils
import app.browser.core.stats.StatsTracker
import app.util.GsonHolder
import com.fast.safe.hyper.browser.R as AppR
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.NewsDetailItem
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.navigation.model.NeedUpdateReedList
import com.fast.tools.browser.vm.NewsVM
import com.fast.tools.browser.widget.BrowserMenuPopupWindow
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lib.common.app.base.ui.view.ScrollBarUtils
import org.greenrobot.eventbus.EventBus

/**
 * One news article: header, paragraphs, images and video from the cached or fetched [NewsInfo],
 * an ad slot, then the related items (or, when there are none, the function-result list). Showing
 * the content records the view and tells the feed to refresh its read flags.
 */
class NewsDetailActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_NEWS_ID = "news_id"
        private const val EXTRA_NEWS_INFO = "news_info"

        /** Opens the article with this id (from a push), fetching it if it isn't cached. */
        fun start(fragment: Fragment, newsId: Long) {
            val context = fragment.context ?: return
            fragment.startActivity(Intent(context, NewsDetailActivity::class.java).putExtra(EXTRA_NEWS_ID, newsId))
        }

        /** An intent for a feed item; NewsInfo is not Serializable, so it travels as JSON. */
        fun newIntent(context: Context?, news: NewsInfo): Intent {
            return Intent(context, NewsDetailActivity::class.java)
                .putExtra(EXTRA_NEWS_ID, news.news_id)
                .putExtra(EXTRA_NEWS_INFO, GsonHolder.getGson().toJson(news))
        }
    }

    private val newsVM: NewsVM by viewModels(factoryProducer = DefaultViewModelFactoryProvider(this))
    private val adapter = NewsDetailAdapter(mutableListOf())
    /**
     * A single ad-row instance: it is appended to the content and also handed out by
     * getNewsDetailItem, so callers see the same object.
     */
    private val adItem = NewsDetailItem("News_Detail_Native12", 8)
    private var newsId = 0L
    private var newsInfo: NewsInfo? = null
    private var webView: NewsWebView? = null
    private var lastPosition = 0
    private var readMode = false
    private var adPending = false
    private var contentLoaded = false
    private var funcResultTried = false
    /**
     * A public flag read back by isAdShown; nothing in this class sets it.
     */
    var insertAd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_news_detail)
        newsId = intent.getLongExtra(EXTRA_NEWS_ID, 0L)
        // A bad JSON copy is ignored; newsInfo then stays null and the article is loaded by id
        // alone.
        intent.getStringExtra(EXTRA_NEWS_INFO)?.let {
            try {
                newsInfo = GsonHolder.getGson().fromJson(it, NewsInfo::class.java)
            } catch (e: Throwable) {
            }
        }

        val recyclerView = findViewById<RecyclerView>(R.id.rv_news_detail)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.bindScrollExposure(recyclerView, ExposurePositionsListener(this))
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            val info = item?.newsInfo
            // Only rows of type 9 or 14 that carry an article open it, each time in a new instance
            // of this activity.
            if (info != null && (item.itemType == 9 || item.itemType == 14)) {
                startActivity(newIntent(this, info))
            }
        }

        findViewById<View>(R.id.iv_news_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_news_more).setOnClickListener { showMenu(it) }
        findViewById<FloatingActionButton>(R.id.fab_up).setOnClickListener {
            recyclerView.scrollToPosition(0)
        }

        newsVM.getMutableLiveDataForNewsInfo.observe(this) { fetched ->
            if (fetched == null) {
                // A null result means the fetch failed: the loading overlay is removed and a toast
                // is shown, and no content is built.
                ScrollBarUtils.hide(findViewById<ConstraintLayout>(R.id.cl_news_loading))
                ToastUtils.show(AppR.string.news_detail_load_failed)
                return@observe
            }
            // Stored before refreshAds runs, because loadNewsContent returns at once while
            // newsInfo is null.
            setNewsInfo(fetched)
            newsVM.recordView(fetched.news_id)
            refreshAds()
        }
        newsVM.getMutableLiveDataForNewsDetailList.observe(this) { list ->
            if (list.isNullOrEmpty()) {
                // No related items: the function-result list takes their place, once.
                if (!funcResultTried) {
                    // Set before the request, so a second empty result cannot ask again.
                    funcResultTried = true
                    newsVM.loadFuncResultNewsList()
                }
                return@observe
            }
            // For example, 6 related items become 7 rows with the ad fourth (index 3); with 4 or
            // fewer items, no ad is inserted.
            if (BrowserAdUtil.isNewsAdEnabled() && list.size > 4) {
                list.add(3, NewsDetailItem("News_list_recommend_Native", 10))
            }
            // Appended and never replaced, so these rows follow the article content and its ad
            // slot.
            adapter.addData(list)
        }

        // The extra id wins; otherwise the id of the JSON article is used, and 0 when neither is
        // present.
        val id = if (newsId != 0L) newsId else newsInfo?.news_id ?: 0L
        newsId = id
        lifecycleScope.launch(Dispatchers.IO) {
            // A feed item that is not cached yet is stored first, so readNewsData finds it.
            newsInfo?.let { if (NewsInfo.getNewsInfo(it.news_id) == null) NewsInfo.addNewsInfo(it) }
            readNewsData(id)
        }
    }

    override fun onResume() {
        super.onResume()
        // The adapter's pause state and the video web view follow the activity's lifecycle.
        adapter.setPaused(false)
        webView?.onResume()
        // Content waiting behind an interstitial shows once the ad has closed.
        if (adPending) {
            adPending = false
            // The guard inside loadNewsContent keeps this call from building the rows a second
            // time.
            loadNewsContent()
        }
    }

    override fun onPause() {
        super.onPause()
        adapter.setPaused(true)
        webView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.destroyAds()
        webView?.destroy()
    }

    fun getViewModel(): NewsVM = newsVM

    fun setNewsInfo(info: NewsInfo) {
        newsInfo = info
    }

    /** The video row's web view, paused and destroyed with the activity. */
    fun setNewsInfo(view: NewsWebView?) {
        webView = view
    }

    fun getNewsInfo(): NewsInfo? = newsInfo

    fun isAdReady(): Boolean = BrowserAdUtil.isAdReady()

    fun postAction(action: () -> Unit) {
        // Runs the action on the main thread after the work already queued for the window's root
        // view.
        window.decorView.post { action() }
    }

    /** Leaves the loading state: the interstitial first when one is ready, then the content. */
    fun refreshAds() {
        // Once the content is built, later calls (from a late fetch or from read mode) do nothing.
        if (contentLoaded) return
        showBannerAndInsertAd(isAdReady())
    }

    fun getAdapter(): NewsDetailAdapter = adapter

    fun getNewsDetailItem(): NewsDetailItem = adItem

    fun isActivityGone(): Boolean = isFinishing || isDestroyed

    fun trackEvent(name: String) {
        StatsTracker.logEvent(name)
    }

    fun isAdShown(): Boolean = insertAd

    fun setAdPending(pending: Boolean) {
        adPending = pending
    }

    /**
     * Builds the article rows from NewsInfo.content: one paragraph a line; a line that is an
     * http(s) URL is an image. Then the ad slot, and the related items are requested.
     */
    fun loadNewsContent() {
        val info = newsInfo ?: return
        // Whichever caller gets here first builds the rows; every later call returns here.
        if (contentLoaded) return
        contentLoaded = true
        ScrollBarUtils.hide(findViewById<ConstraintLayout>(R.id.cl_news_loading))
        val items = ArrayList<NewsDetailItem>()
        // The type 0 row always comes first; the type 3 row follows it only for a video article.
        items.add(NewsDetailItem(info, 0))
        if (info.isVideo) {
            items.add(NewsDetailItem(info, 3))
        }
        info.content?.split("\n")?.forEach { line ->
            val text = line.trim()
            if (text.isEmpty()) return@forEach
            if (text.startsWith("http://") || text.startsWith("https://")) {
                // Image rows get the article attached after they are built, because their
                // constructor takes only the text.
                items.add(NewsDetailItem(text).apply { newsInfo = info })
            } else {
                items.add(NewsDetailItem(info, text))
            }
        }
        if (BrowserAdUtil.isNewsAdEnabled()) {
            items.add(adItem)
        }
        // Replaces every row; the related rows come later through addData in the list observer.
        adapter.setNewData(items)
        lifecycleScope.launch {
            refreshNewsDetail()
        }
        newsVM.loadNewsRecommend(info.news_id)
        // RESULT_OK tells a caller that started this activity for a result that the article was
        // shown.
        setResult(Activity.RESULT_OK)
        // Posted each time the content is built, so the feed can redraw its read flags.
        EventBus.getDefault().post(NeedUpdateReedList())
    }

    /** Read mode offers the menu (exit read mode, report) and shows the content. */
    fun setReadMode(enabled: Boolean) {
        readMode = enabled
        findViewById<ImageView>(R.id.iv_news_more).visibility = if (enabled) View.VISIBLE else View.GONE
        if (enabled) {
            refreshAds()
        }
    }

    fun isReadMode(): Boolean = readMode

    fun getReportDialog(): ReportDialog = ReportDialogFactory()

    fun getLastPosition(): Int = lastPosition

    fun setLastPosition(position: Int) {
        lastPosition = position
    }

    /** The button stays hidden while the loading overlay covers the page. */
    fun updateFabVisibility() {
        if (findViewById<View>(R.id.cl_news_loading)?.visibility == View.VISIBLE) {
            // This only hides the button; nothing here shows it again when the overlay goes away.
            findViewById<View>(R.id.fab_up)?.visibility = View.GONE
        }
    }

    private fun showMenu(anchor: View) {
        // The click listener receives this same list, so the order of the entries is what ties a
        // tapped entry to its action.
        val items = listOf(
            getString(AppR.string.news_menu_exit_read_mode),
            getString(AppR.string.news_menu_report)
        )
        val menu = BrowserMenuPopupWindow(this, items)
        menu.setOnMenuItemClickListener(PopupMenuItemClickListener(menu, items, this))
        menu.showBelow(anchor)
    }
}
