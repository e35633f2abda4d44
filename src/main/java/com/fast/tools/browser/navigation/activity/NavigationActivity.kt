/*
 * Builds a navigation screen of website categories from a server response, or from a copy of that
 * response cached in preferences when the device is offline. initData picks the source and fills
 * categoryMap. On the network path it runs getWebsite on the IO dispatcher, then
 * updateCategoryViews back on Main, so the map is filled before the views read it.
 * updateCategoryViews feeds item lists to up to five NavigationCategoryView widgets, fills four
 * category headers and sets which widgets are visible. Header taps look up categoryMap again to
 * open MoreNavigationActivity, and EventBus UpdateNavigation events are passed on to the visible
 * widgets.
 */
package com.fast.tools.browser.navigation.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.fast.tools.base.utils.NetworkUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.widget.VectorImageButton
import com.fast.tools.baseui.widget.NoNetworkView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.navigation.model.Category
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.NavigationResponse
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.ui.NavigationCategoryView
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.ui.settings.FeedbackActivity
import app.core.util.PrefsHelper
import app.navigation.dialog.AddNavigationDialog
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationActivity : BaseActivity() {

    /**
     * Keyed by position in the response's website_category list, so keys run 0, 1, 2… and line up
     * with the CATE_INT_* constants; its size decides how many category widgets are shown.
     */
    private val categoryMap = hashMapOf<Int, Category>()
    /**
     * Latest server response; updateCategoryViews prefers it over localResponse.
     */
    private var netResponse: NavigationResponse? = null
    /**
     * Response read back from preferences, used when there is no network or the server returned no
     * data.
     */
    private var localResponse: NavigationResponse? = null
    private var dialog: AddNavigationDialog? = null
    /**
     * Keyed by view id; filled lazily by findCachedView.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * Registers for EventBus here, paired with the unregister in onDestroy; updateNavigation only
     * receives events between the two.
     */
    override fun initData() {
        EventBus.getDefault().register(this)

        // get network status.
        val hasNet = NetworkUtils.isConnected()
        // The early return means the cached response is not read on this path, although getWebsite
        // still falls back to it when the server returns no data.
        if (hasNet) {
            findCachedView<LinearLayout>(R.id.has_net_ll).visibility = View.VISIBLE
            // getWebsite suspends while it works on IO, so updateCategoryViews runs on Main only
            // after categoryMap and netResponse are set.
            lifecycleScope.launch(Dispatchers.Main) {
                getWebsite()
                updateCategoryViews()
            }
            return
        }

        // try to get data from local.
        localResponse = PrefsHelper.getInstance().getObject(LOCAL_NAVIGATION_RESPONSE_KEY, NavigationResponse::class.java)
        // Offline with a cached copy: the map is filled the same way as from a live response, then
        // views are built from localResponse.
        if (localResponse != null) {
            localResponse?.website_category?.let {
                for (i in it.indices) {
                    categoryMap[i] = it[i]
                }
            }

            // update views.
            updateCategoryViews()
        } else {
            // Neither network nor cached data: show the empty placeholder.
            findCachedView<LinearLayout>(R.id.has_net_ll).visibility = View.GONE
            findCachedView<LinearLayout>(R.id.no_net_ll).visibility = View.VISIBLE
            findCachedView<NoNetworkView>(R.id.empty_nonetwork).hideReloadButton()
        }
    }

    /**
     * Wires every click target; feedbackTv is looked up as nullable, so a layout without it just
     * gets no listener.
     */
    override fun 초기화() {
        findCachedView<LinearLayout>(R.id.scrollUpLl).setOnClickListener(this::onScrollUpClick)
        findCachedView<VectorImageButton>(R.id.iv_go_back).setOnClickListener(this::onBackClick)
        findCachedView<LinearLayout>(R.id.firstCategory).setOnClickListener(this::onFirstCategoryClick)
        findCachedView<LinearLayout>(R.id.secondCategory).setOnClickListener(this::onSecondCategoryClick)
        findCachedView<LinearLayout>(R.id.thirdCategory).setOnClickListener(this::onThirdCategoryClick)
        findCachedView<LinearLayout>(R.id.fourCategory).setOnClickListener(this::onFourCategoryClick)
        findCachedView<LinearLayout>(R.id.webStoreLl).setOnClickListener(this::onWebStoreClick)
        findCachedView<TextView?>(R.id.feedbackTv)?.setOnClickListener(this::onFeedbackClick)
    }

    /**
     * Each call builds a fresh dialog, keeps it in the field and shows it with an empty tag.
     */
    fun showWebStoreDialog() {
        dialog = null
        dialog = AddNavigationDialog()
        dialog?.show(supportFragmentManager, "")
    }

    fun getCategoryMap(): HashMap<Int, Category> {
        return categoryMap
    }

    fun setNetResponse(netResponse: NavigationResponse?) {
        this.netResponse = netResponse
    }

    fun getNetResponse(): NavigationResponse? {
        return netResponse
    }

    /**
     * Works in three passes: item lists from category_items into the widgets, headers from
     * categoryMap keys 0 to 3, then visibility from the map's size. Because the item lists and the
     * map come from different lists in the response, the two can differ in length.
     */
    fun updateCategoryViews() {

        // get category map.
        val categoryMapSize = getCategoryMap().size
        var list: List<NavigationBean>?

        // Prefer the network response, fall back to the cached one.
        (getNetResponse() ?: localResponse)?.category_items?.let {
            for (i in it.indices) {
                val single = it[i]
                when {
                    // Index 0 only counts as the featured list when its category_id is 0; with any
                    // other id it is skipped. Indices past 4 are ignored.
                    i == 0 && single.category_id == 0 -> {
                        list = single.items

                        findCachedView<NavigationCategoryView>(R.id.fineNavigationCategoryView)
                                .setData(
                                        list as ArrayList<NavigationBean>,
                                        single.category_name,
                                        single.category_id,
                                        "COME_FROM_FEATURED"
                                )
                    }

                    // category_items index 1 feeds the first widget, one ahead of the header keys,
                    // where key 0 is the first header. Its type string matches the one
                    // openCategory uses for CATE_INT_FIRST.
                    i == 1 -> {
                        list = single.items

                        findCachedView<NavigationCategoryView>(R.id.firstNavigationCategoryView).setData(list as ArrayList<NavigationBean>,
                                single.category_name,
                                single.category_id,
                                "COME_FROM_SEARCH")
                    }
                    i == 2 -> {
                        list = single.items

                        findCachedView<NavigationCategoryView>(R.id.secondNavigationCategoryView).setData(list as ArrayList<NavigationBean>,
                                single.category_name,
                                single.category_id,
                                "COME_FROM_NEWS")
                    }
                    i == 3 -> {
                        list = single.items

                        findCachedView<NavigationCategoryView>(R.id.thirdNavigationCategoryView).setData(list as ArrayList<NavigationBean>,
                                single.category_name,
                                single.category_id,
                                "COME_FROM_ENTERTAINMENT")
                    }
                    i == 4 -> {
                        list = single.items

                        findCachedView<NavigationCategoryView>(R.id.fourNavigationCategoryView).setData(list as ArrayList<NavigationBean>,
                                single.category_name,
                                single.category_id,
                                "COME_FROM_SNS")
                    }
                }
            }
        }

        // Category headers: icon (or name initial) and title.
        for (i in getCategoryMap().entries) {
            // Each header is tinted and gets an icon only when its category has an icon_url; the
            // title text is set whenever a name exists. An empty name becomes " " so
            // showNameInitial can still take one character.
            when (i.key) {
                CATE_INT_FIRST -> {
                    if (!TextUtils.isEmpty(i.value?.icon_url)) {
                        tintCategoryBackground(CATE_FIRST_TYPE)
                        loadCategoryIcon(findCachedView(R.id.firstIv),
                                findCachedView(R.id.firstNameTv),
                                i.value?.icon_url,
                                i.value?.category_name?.takeIf { it.isNotEmpty() } ?: " ")
                    }
                    i.value?.category_name?.let {
                        (findCachedView<TextView>(R.id.firstTv)).text = it
                    }
                }

                CATE_INT_SECOND -> {
                    if (!TextUtils.isEmpty(i.value?.icon_url)) {
                        tintCategoryBackground(CATE_SECOND_TYPE)
                        loadCategoryIcon(findCachedView(R.id.secondIv),
                                findCachedView(R.id.secondNameTv),
                                i.value?.icon_url,
                                i.value?.category_name?.takeIf { it.isNotEmpty() } ?: " ")
                    }
                    i.value?.category_name?.let {
                        (findCachedView<TextView>(R.id.secondTv)).text = it
                    }
                }

                CATE_INT_THIRD -> {
                    if (!TextUtils.isEmpty(i.value?.icon_url)) {
                        tintCategoryBackground(CATE_THIRD_TYPE)
                        loadCategoryIcon(findCachedView(R.id.thirdIv),
                                findCachedView(R.id.thirdNameTv),
                                i.value?.icon_url,
                                i.value?.category_name?.takeIf { it.isNotEmpty() } ?: " ")
                    }
                    i.value?.category_name?.let {
                        (findCachedView<TextView>(R.id.thirdTv)).text = it
                    }
                }

                CATE_INT_FOUR -> {
                    if (!TextUtils.isEmpty(i.value?.icon_url)) {
                        tintCategoryBackground(CATE_FOUR_TYPE)
                        loadCategoryIcon(findCachedView(R.id.fourIv),
                                findCachedView(R.id.fourNameTv),
                                i.value?.icon_url,
                                i.value?.category_name?.takeIf { it.isNotEmpty() } ?: " ")
                    }
                    i.value?.category_name?.let {
                        (findCachedView<TextView>(R.id.fourTv)).text = it
                    }
                }
            }
        }

        // Show as many category views as there are categories.
        when (categoryMapSize) {
            1 -> {
                findCachedView<NavigationCategoryView?>(R.id.firstNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.secondNavigationCategoryView)?.visibility = View.GONE
                findCachedView<NavigationCategoryView?>(R.id.thirdNavigationCategoryView)?.visibility = View.GONE
                findCachedView<NavigationCategoryView?>(R.id.fourNavigationCategoryView)?.visibility = View.GONE
            }

            2 -> {
                findCachedView<NavigationCategoryView?>(R.id.firstNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.secondNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.thirdNavigationCategoryView)?.visibility = View.GONE
                findCachedView<NavigationCategoryView?>(R.id.fourNavigationCategoryView)?.visibility = View.GONE
            }

            3 -> {
                findCachedView<NavigationCategoryView?>(R.id.firstNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.secondNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.thirdNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.fourNavigationCategoryView)?.visibility = View.GONE
            }

            4 -> {
                findCachedView<NavigationCategoryView?>(R.id.firstNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.secondNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.thirdNavigationCategoryView)?.visibility = View.VISIBLE
                findCachedView<NavigationCategoryView?>(R.id.fourNavigationCategoryView)?.visibility = View.VISIBLE
            }
        }

        // Runs on every path through this method, including when both responses are null.
        onLoadFinish()
    }

    /**
     * Each type picks one header container. Its background must be a GradientDrawable, or the cast
     * throws ClassCastException. A returned color of -1 leaves the existing color in place.
     */
    fun tintCategoryBackground(type: String) {

        var colorValue = DragUtil.getRandomColor(this)
        var background: GradientDrawable? = null
        when (type) {
            CATE_FIRST_TYPE -> {
                background = findCachedView<RelativeLayout>(R.id.firstRl).background as GradientDrawable
            }

            CATE_SECOND_TYPE -> {
                background = findCachedView<RelativeLayout>(R.id.secondRl).background as GradientDrawable
            }

            CATE_FOUR_TYPE -> {
                background = findCachedView<RelativeLayout>(R.id.fourRl).background as GradientDrawable
            }

            CATE_THIRD_TYPE -> {
                background = findCachedView<RelativeLayout>(R.id.thirdRl).background as GradientDrawable
            }
        }

        if (colorValue != -1 && background != null) {
            val message = "$TAG showRandomBackgroundColor: colorValue is: $colorValue"
            background.setColor(colorValue)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN, so it can touch views directly. A null
     * navigationBean is ignored, and widgets that are hidden or gone are not updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateNavigation(updateNavigation: UpdateNavigation) {
        val navigationBean = updateNavigation.navigationBean
        navigationBean?.let {

            if (findCachedView<NavigationCategoryView>(R.id.fineNavigationCategoryView).visibility == View.VISIBLE) {
                findCachedView<NavigationCategoryView>(R.id.fineNavigationCategoryView).updateStatus(navigationBean)
            }

            if (findCachedView<NavigationCategoryView>(R.id.firstNavigationCategoryView).visibility == View.VISIBLE) {
                findCachedView<NavigationCategoryView>(R.id.firstNavigationCategoryView).updateStatus(navigationBean)
            }

            if (findCachedView<NavigationCategoryView>(R.id.secondNavigationCategoryView).visibility == View.VISIBLE) {
                findCachedView<NavigationCategoryView>(R.id.secondNavigationCategoryView).updateStatus(navigationBean)
            }

            if (findCachedView<NavigationCategoryView>(R.id.thirdNavigationCategoryView).visibility == View.VISIBLE) {
                findCachedView<NavigationCategoryView>(R.id.thirdNavigationCategoryView).updateStatus(navigationBean)
            }

            if (findCachedView<NavigationCategoryView>(R.id.fourNavigationCategoryView).visibility == View.VISIBLE) {
                findCachedView<NavigationCategoryView>(R.id.fourNavigationCategoryView).updateStatus(navigationBean)
            }
        }
    }

    fun setLocalResponse(localResponse: NavigationResponse?) {
        this.localResponse = localResponse
    }

    override fun 상태바초기화(savedInstanceState: Bundle?) = 상태바색상(com.fast.safe.hyper.browser.R.color.ay)

    private fun onSecondCategoryClick(v: View?) {
        openCategory(CATE_INT_SECOND)
    }

    /**
     * Everything, including onLoadStart, runs inside the IO context. Any throwable is caught and
     * printed, so the caller still goes on to updateCategoryViews with whatever categoryMap holds,
     * which may already be cleared.
     */
    suspend fun getWebsite() {
        withContext(Dispatchers.IO) {
            try {
                onLoadStart()
                val response = DataManager.getWebsite()
                setNetResponse(response?.data)

                // 清空。
                categoryMap.clear()

                // 同时存一份到本地。
                getNetResponse()?.let {
                    val message = "$TAG getWebsite: put value is $it"
                    // Saved under the same key that initData and the fallback below read, so the
                    // next offline launch can use this response.
                    PrefsHelper.getInstance().putObject(LOCAL_NAVIGATION_RESPONSE_KEY, it)
                }

                // When the server returns no data, the cached copy is read instead and netResponse
                // stays null, so updateCategoryViews also uses localResponse.
                if (getNetResponse() != null) {
                    val message = "$TAG getWebsite: net start.."
                    // put it into map.
                    getNetResponse()?.website_category?.let {
                        for (i in it.indices) {
                            categoryMap[i] = it[i]
                        }
                    }
                } else {
                    val startMessage = "$TAG getWebsite: local start.."
                    localResponse = PrefsHelper.getInstance().getObject(LOCAL_NAVIGATION_RESPONSE_KEY, NavigationResponse::class.java)
                    val valueMessage = "$TAG getWebsite: put value is ${localResponse.toString()}"
                    localResponse?.website_category?.let {
                        for (i in it.indices) {
                            categoryMap[i] = it[i]
                        }
                    }
                }
            } catch (throwable: Throwable) {
                val message = "$TAG getWebsite: has error"
                throwable.printStackTrace()
            }
        }
    }

    /**
     * Hides the icon and shows the first character of the name, so "News" shows "N". An empty name
     * would make substring throw, which is why the callers in updateCategoryViews pass " "
     * instead.
     */
    fun showNameInitial(icon: ImageView, title: TextView, categoryName: String) {
        icon.visibility = View.GONE
        title.visibility = View.VISIBLE
        title.text = categoryName.substring(0, 1)
    }

    fun loadCategoryIcon(
            icon: ImageView,
            title: TextView,
            url: String?,
            categoryName: String
    ) {
        // The calls in updateCategoryViews only come here with a non-empty url, so this branch
        // covers other callers.
        if (TextUtils.isEmpty(url)) {
            showNameInitial(icon, title, categoryName)
            return
        }

        // Shows a blank ColorDrawable while loading and crops the result to a circle. A failed
        // load switches to the name initial.
        Glide.with(this)
                .load(url)
                .placeholder(ColorDrawable())
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                    ): Boolean {
                        showNameInitial(icon, title, categoryName)
                        // Returning false lets Glide continue its own handling of the failure on
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves it to Glide to put the image into the ImageView.
                        return false
                    }
                })
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(icon)
    }

    override fun getLayoutId() = com.fast.safe.hyper.browser.R.layout.t

    private fun onFirstCategoryClick(v: View?) {
        openCategory(CATE_INT_FIRST)
    }

    /**
     * The three extras are the only inputs handed to MoreNavigationActivity; the type string is
     * one of the COME_FROM_* values also used in updateCategoryViews.
     */
    fun openMoreNavigation(categoryName: String, categoryId: Int, type: String) {
        Intent(this, MoreNavigationActivity::class.java).run {
            putExtra(CATEGORY_NAME, categoryName)
            putExtra(CATEGORY_ID, categoryId)
            putExtra(DATA_TYPE, type)
            startActivity(this)
        }
    }

    private fun onThirdCategoryClick(v: View?) {
        openCategory(CATE_INT_THIRD)
    }

    private fun onFourCategoryClick(v: View?) {
        openCategory(CATE_INT_FOUR)
    }

    private fun onWebStoreClick(v: View?) {
        showWebStoreDialog()
    }

    /**
     * type is a categoryMap key from 0 to 3. A missing entry, a null name or a null id makes the
     * tap do nothing. Example: tapping secondCategory passes 1, reads categoryMap[1] and opens
     * with "COME_FROM_NEWS".
     */
    fun openCategory(type: Int) {
        if (!getCategoryMap().containsKey(type)) return

        val categoryName = getCategoryMap()[type]?.category_name
        val categoryId = getCategoryMap()[type]?.category_id
        if (categoryName == null || categoryId == null) return

        when (type) {
            CATE_INT_FIRST -> {
                openMoreNavigation(categoryName, categoryId, "COME_FROM_SEARCH")
            }

            CATE_INT_SECOND -> {
                openMoreNavigation(categoryName, categoryId, "COME_FROM_NEWS")
            }

            CATE_INT_THIRD -> {
                openMoreNavigation(categoryName, categoryId, "COME_FROM_ENTERTAINMENT")
            }

            CATE_INT_FOUR -> {
                openMoreNavigation(categoryName, categoryId, "COME_FROM_SNS")
            }
        }
    }

    private fun onFeedbackClick(v: View?) = startActivity(Intent(this, FeedbackActivity::class.java))

    /**
     * Plays the button animation and jumps the scroll view to its top at the same time.
     */
    private fun onScrollUpClick(v: View?) {
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_small)
        findCachedView<LinearLayout>(R.id.scrollUpLl).startAnimation(animation)
        findCachedView<NestedScrollView>(R.id.myScrollview).fullScroll(View.FOCUS_UP)
    }

    private fun onBackClick(v: View?) = finish()

    // Looks up a view by id, caching the result.
    @Suppress("UNCHECKED_CAST")
    fun <T : View?> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

    companion object {
        /**
         * Preferences key shared by the save in getWebsite and both reads of the cached response.
         */
        const val LOCAL_NAVIGATION_RESPONSE_KEY = "LOCAL_NAVIGATION_RESPONSE_KEY"

        /**
         * Header selectors for tintCategoryBackground only; they are not used as map keys.
         */
        const val CATE_FIRST_TYPE = "CATE_FIRST_TYPE"
        const val CATE_SECOND_TYPE = "CATE_SECOND_TYPE"
        const val CATE_THIRD_TYPE = "CATE_THIRD_TYPE"
        const val CATE_FOUR_TYPE = "CATE_FOUR_TYPE"

        /**
         * categoryMap keys, that is positions in website_category, used for the four headers,
         * their tap handlers and openCategory.
         */
        const val CATE_INT_FIRST = 0
        const val CATE_INT_SECOND = 1
        const val CATE_INT_THIRD = 2
        const val CATE_INT_FOUR = 3

        /**
         * Intent extra names read by MoreNavigationActivity for the values set in
         * openMoreNavigation.
         */
        const val CATEGORY_NAME = "CATEGORY_NAME"
        const val CATEGORY_ID = "CATEGORY_ID"
        const val DATA_TYPE = "DATA_TYPE"
    }
}
