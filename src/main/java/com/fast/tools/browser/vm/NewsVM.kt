/*
 * Loads news categories and article lists for the browser's news screens and publishes them
 * through LiveData. Each public load method launches a coroutine on AppScopes' scope with
 * Dispatchers.IO and calls one of the three suspend fetch methods, which wrap DataManager requests
 * and turn any failure into null. It then drops articles NewsReadBean marks as read, registers the
 * rest with NewsInfo, and posts the result with postValue. The category selection and the first
 * page of one feed are also kept in preferences, so later loads can show them without a request.
 * VideoSniffer.lastTime links these paths: loadSelectCategory sets it, and loadNewsList and
 * loadLatestNews only write or read that cached page for the category id equal to it.
 */
package com.fast.tools.browser.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.browser.core.VideoSniffer
import app.common.core.async.scope.AppScopes
import app.util.GsonHolder
import app.core.AppContextHolder
import app.settings.PreferenceHelper
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.NewsCategory
import com.fast.tools.browser.data.model.NewsDetailItem
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.data.model.NewsReadBean
import com.fast.tools.browser.navigation.model.NewDetailModel
import com.fast.tools.browser.navigation.model.NewsInfoListBean
import com.fast.tools.browser.navigation.model.NewsReportCountListModel
import com.fast.tools.browser.navigation.model.NewsReportCountModel
import com.fast.tools.browser.navigation.model.PageByCategoryModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsVM : ViewModel() {

    /**
     * Built fresh on each call, with titles read from string resources, so a title is null when no
     * application is available. Used only when no saved selection can be read.
     */
    private fun defaultCategories(): ArrayList<NewsCategory> {
        val categories = ArrayList<NewsCategory>()

        val category1 = NewsCategory(
            1,
            101,
            AppContextHolder.getInstance().getApplication()?.getString(R.string.v5),
            11990
        )
        categories.add(category1)

        val category2 = NewsCategory(
            3, 301, AppContextHolder.getInstance().getApplication()?.getString(R.string.v6),
            100 * 19
        )
        categories.add(category2)

        val category3 =
            NewsCategory(
                5,
                501,
                AppContextHolder.getInstance().getApplication()?.getString(R.string.v7),
                3 * 167
            )
        categories.add(category3)

        val category4 = NewsCategory(
            24, 2401, AppContextHolder.getInstance().getApplication()?.getString(R.string.v8),
            1 * 599
        )
        categories.add(category4)

        val category5 = NewsCategory(
            20, 2001, AppContextHolder.getInstance().getApplication()?.getString(R.string.v9),
            1199
        )
        categories.add(category5)

        val category6 = NewsCategory(
            18, 1802, AppContextHolder.getInstance().getApplication()?.getString(R.string.v_),
            1 * 1488
        )
        categories.add(category6)

        val category7 = NewsCategory(
            4, 401, AppContextHolder.getInstance().getApplication()?.getString(R.string.va),
            899
        )
        categories.add(category7)
        return categories
    }

    /**
     * Filled only by updateCategories; getMutableLiveDataForCategories returns this same object.
     */
    val categories =
        MutableLiveData<MutableList<NewsCategory>>()


    val getMutableLiveDataForCategories: MutableLiveData<MutableList<NewsCategory>>
        get() = categories

    val selectCategories = MutableLiveData<MutableList<NewsCategory>>()
    val getMutableLiveDataForSelectCategories: MutableLiveData<MutableList<NewsCategory>>
        get() = selectCategories

    /**
     * Reads the saved selection or falls back to the defaults, optionally puts an extra entry in
     * front, then keeps only entries that still match the current category list. isMain controls
     * both the extra entry and whether VideoSniffer.lastTime is updated.
     */
    fun loadSelectCategory(isMain: Boolean) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            // Saved selection is stored as one JSON entry per index plus a count
            val categoryList = ArrayList<NewsCategory>()
            // One try covers the whole loop, so a bad JSON entry stops the reading: entries parsed
            // before it are kept and the rest are dropped.
            try {
                val count = PrefsHelper.getInstance()
                    .getInt("key_news_category_list_select" + "_array_index")
                for (i in 0 until count) {
                    val value = PrefsHelper.getInstance().getString("key_news_category_list_select$i", null)
                    if (!TextUtils.isEmpty(value)) {
                        val gson: Gson = GsonHolder.getGson()
                        categoryList.add(gson.fromJson<NewsCategory>(value, object : TypeToken<NewsCategory>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            val resultArr = ArrayList<NewsCategory>()
            // Empty here covers no saved data, a count of zero and a failure on the first entry;
            // the defaults are then saved so the next call finds a selection.
            if (categoryList.isEmpty()) {
                resultArr.addAll(defaultCategories())
                PreferenceHelper.saveList("key_news_category_list_select", resultArr)
            } else {
                resultArr.addAll(categoryList)
            }
            // Inserted at index 0 on each call after the save above, so it never enters the stored
            // selection; its category_id becomes VideoSniffer.lastTime, which lets it pass the
            // filter below.
            if (isMain) {
                val news = NewsCategory(
                    0,
                    0,
                    AppContextHolder.getInstance().getApplication()?.getString(R.string.v4),
                    9999
                )
                resultArr.add(0, news)
                VideoSniffer.lastTime = news.category_id
            }

            val curData = NewsCategory.getNewsCategoryList()
            val data =
                ArrayList(
                    resultArr.filter {
                        // With no current list every entry is kept; otherwise an entry stays if
                        // some current category shares its id or its id equals
                        // VideoSniffer.lastTime. Example: saved ids 1 and 3, current list holding
                        // only id 1, isMain true: the front entry and id 1 are posted.
                        curData == null
                                || curData.isEmpty()
                                || curData.any { info ->
                            info.category_id == it.category_id || VideoSniffer.lastTime == it.category_id
                        }
                    }.toMutableList()
                )
            selectCategories.postValue(data)
        }
    }

    private val newsInfoList =
        MutableLiveData<NewsInfoListBean?>()

    val newsListData: MutableLiveData<NewsInfoListBean?>
        get() = newsInfoList

    private val newsInfo =
        MutableLiveData<NewsInfo?>()

    // 详情
    val getMutableLiveDataForNewsInfo: MutableLiveData<NewsInfo?>
        get() = newsInfo

    /**
     * Shared by loadFuncResultNewsList and loadNewsRecommend, so whichever finishes last decides
     * what observers see.
     */
    private val newsDetailList =
        MutableLiveData<MutableList<NewsDetailItem>?>()

    // 相关推荐
    val getMutableLiveDataForNewsDetailList: MutableLiveData<MutableList<NewsDetailItem>?>
        get() = newsDetailList

    // 功能结果相关列表
    fun loadFuncResultNewsList() {
        // Always asks for page 1 of category 501; an empty list is posted when the request fails
        // or every article is already read.
        AppScopes.getScope().launch(Dispatchers.IO) {
            val response = fetchNewsPage(501, 1)
            var pageList = response?.list
            if (pageList.isNullOrEmpty()) {
                newsDetailList.postValue(ArrayList())
            } else {
                // Read state is checked only here, so articles marked through recordView later
                // stay in the posted list.
                pageList = pageList.filter {
                    !NewsReadBean.isRead(it.news_id)
                }.toMutableList()

                NewsInfo.addNewsInfoList(pageList)
                response?.list = pageList
                val newsList = response?.list ?: arrayListOf()
                val list = ArrayList<NewsDetailItem>()
                // At most 20 articles, each wrapped with item type 14. Example: 25 unread articles
                // give 20 wrapped items plus the two markers, 22 in all.
                for (item in newsList.take(20)) {
                    val detailItem = NewsDetailItem(item, 14)
                    list.add(detailItem)
                }
                // 相关头部标识
                if (list.isNotEmpty()) {
                    // The type 13 header and type 12 footer are added only around a non-empty
                    // list, so an all-read page posts an empty list rather than markers alone.
                    list.add(0, NewsDetailItem(13))

                    // 添加列表底部item
                    list.add(NewsDetailItem(12))
                }
                newsDetailList.postValue(list)
            }
        }
    }

    /**
     * Works like loadFuncResultNewsList but on the recommendations for newsId, keeping at most 10
     * articles with item type 9 under a type 11 header. Example: 3 unread recommendations give 5
     * items.
     */
    fun loadNewsRecommend(newsId: Long) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            val response = fetchNewsRecommend(newsId)
            // A null response or empty list posts an empty list and ends the coroutine; otherwise
            // the result list is started here.
            val list = if (response?.list.isNullOrEmpty()) {
                newsDetailList.postValue(ArrayList())
                return@launch
            } else {
                ArrayList<NewsDetailItem>()
            }

            var pageList = response?.list

            if (pageList.isNullOrEmpty()) {
                newsDetailList.postValue(ArrayList())
            } else {
                pageList = pageList.filter {
                    !NewsReadBean.isRead(it.news_id)
                }.toMutableList()

                NewsInfo.addNewsInfoList(pageList)
                response?.list = pageList

                val newsList = response?.list?.take(10) ?: arrayListOf()
                for (item in newsList) {
                    val detailItem = NewsDetailItem(item, 9)
                    list.add(detailItem)
                }
                // 相关头部标识
                if (list.isNotEmpty()) {
                    list.add(0, NewsDetailItem(11))

                    // 添加列表底部item
                    list.add(NewsDetailItem(12))
                }
                newsDetailList.postValue(list)
            }
        }
    }

    /**
     * Publishes the categories not in selectList; removal goes by NewsCategory's equals, not by id
     * alone.
     */
    fun updateCategories(selectList: MutableList<NewsCategory>) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            val newsCategories: MutableList<NewsCategory> =
                NewsCategory.getNewsCategoryList() as? MutableList<NewsCategory> ?: return@launch
            newsCategories.removeAll(selectList)
            categories.postValue(newsCategories)
            // If DataManager also returns a non-empty list, a second value is posted after the
            // first, so observers end on this filtered list.
            val dataNewsCategories = DataManager.instance.getNewsCategories() as? MutableList<NewsCategory>
            if (!dataNewsCategories.isNullOrEmpty()) {
                dataNewsCategories.removeAll(selectList)
                categories.postValue(dataNewsCategories)
            }
        }
    }

    /**
     * Posts the first page cached by loadNewsList, but only for the category id equal to
     * VideoSniffer.lastTime; any other id returns without posting.
     */
    fun loadLatestNews(categoryId: Long) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            if (VideoSniffer.lastTime != categoryId) {
                return@launch
            }
            // Cached first page is stored as one JSON entry per index plus a count
            val newsList = ArrayList<NewsInfo>()
            // As in loadSelectCategory, a parse failure keeps only the entries read before it.
            try {
                val count = PrefsHelper.getInstance().getInt("key_news_list" + "_array_index")
                for (i in 0 until count) {
                    val value = PrefsHelper.getInstance().getString("key_news_list$i", null)
                    if (!TextUtils.isEmpty(value)) {
                        val gson: Gson = GsonHolder.getGson()
                        newsList.add(gson.fromJson<NewsInfo>(value, object : TypeToken<NewsInfo>() {}.type))
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            val newList = newsList.filter {
                !NewsReadBean.isRead(it.news_id)
            }
            // Nothing is posted when the cache is empty or fully read, so observers keep their
            // previous value.
            if (newList.isNotEmpty()) {
                newsInfoList.postValue(
                    NewsInfoListBean(ArrayList(newList))
                )
            }
        }
    }

    /**
     * An empty bean is posted when fetchNewsPage returns null or the list is empty; otherwise the
     * response itself is posted with only its unread articles.
     */
    fun loadNewsList(categoryId: Long, pageNo: Int) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            val response = fetchNewsPage(categoryId, pageNo)

            var pageList = response?.list

            if (pageList.isNullOrEmpty()) {
                // 获取数据为空
                newsInfoList.postValue(NewsInfoListBean(arrayListOf()))
            } else {
                pageList = pageList.filter {
                    !NewsReadBean.isRead(it.news_id)
                }.toMutableList()

                // Only page 1 of the VideoSniffer.lastTime category is cached, after read articles
                // are removed; this is what loadLatestNews reads back.
                if (1 == pageNo && VideoSniffer.lastTime == categoryId) {
                    PreferenceHelper.saveList("key_news_list", pageList)
                }
                NewsInfo.addNewsInfoList(pageList)
                response?.list = pageList
                newsInfoList.postValue(response)
            }
        }
    }

    /**
     * Marks the article read and tells the server it was viewed once.
     */
    fun recordView(newsId: Long) {
        // Marked read before the coroutine starts, so later loads filter this article even if the
        // report fails; report errors are dropped.
        NewsReadBean.addRead(newsId)
        AppScopes.getScope().launch(Dispatchers.IO) {
            val report = NewsReportCountModel().apply {
                news_id = newsId
                count = 1
            }
            try {
                DataManager.instance.newsReportCount(NewsReportCountListModel().apply { read_report = listOf(report) })
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * On success the article is registered with NewsInfo and posted; a failed request posts null.
     */
    fun loadNewsDetail(newsId: Long) {
        AppScopes.getScope().launch(Dispatchers.IO) {
            val response = fetchNewsDetail(newsId)
            response?.let {
                NewsInfo.addNewsInfo(it)
                newsInfo.postValue(it)
            } ?: newsInfo.postValue(null)
        }
    }

    /**
     * Returns null on an exception, a code other than 0 or an empty list, so callers treat all
     * three alike.
     */
    suspend fun fetchNewsPage(categoryId: Long, pageNo: Int): NewsInfoListBean? {
        val data = PageByCategoryModel().apply {
            this.category_id = categoryId
            this.page_no = pageNo
        }
        val response = try {
            DataManager.instance.getPageByCategory(data)
        } catch (e: Throwable) {
            return null
        }
        return if (response?.code == 0 && !response.data?.list.isNullOrEmpty()) {
            response.data
        } else {
            null
        }
    }

    /**
     * Unlike fetchNewsPage, a code 0 response with an empty list is still returned, so callers
     * check the list themselves.
     */
    suspend fun fetchNewsRecommend(newsId: Long): NewsInfoListBean? {
        val query = NewDetailModel().apply {
            this.news_id = newsId
        }
        val response = try {
            DataManager.instance.getNewsRecommendByNewsId(query)
        } catch (e: Throwable) {
            return null
        }
        return if (response?.code == 0 && response.data != null) {
            response.data
        } else {
            null
        }
    }

    /**
     * Returns the article only for code 0 with data present, and null on any exception or other
     * response.
     */
    suspend fun fetchNewsDetail(newsId: Long): NewsInfo? {
        val query = NewDetailModel().apply {
            this.news_id = newsId
        }
        val response = try {
            DataManager.instance.getNewsDetail(query)
        } catch (e: Throwable) {
            return null
        }
        return if (response?.code == 0 && response.data != null) {
            response.data
        } else {
            null
        }
    }
}
