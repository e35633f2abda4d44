/*
 * Shows a web-store page with four top category tiles and up to five sections of navigation items,
 * filled from a network response or, failing that, from a copy saved in PrefsHelper. initListeners
 * picks the source. Online, it shows a progress dialog, runs getWebsite on the IO dispatcher and
 * then calls refreshCategories on the main thread. Offline, it loads the saved copy directly or
 * shows a no-network view. getWebsite and the offline branch fill the shared categories map and
 * the websiteResponse and cachedResponse fields, which refreshCategories and openCategory then
 * read. Views come through getCachedView, whose cache is emptied when the view is destroyed, and
 * an EventBus subscription held for each view forwards UpdateNavigation events to the visible
 * sections.
 */
package com.fast.tools.browser.navigation.fragment

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.fast.tools.base.utils.NetworkUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.fast.tools.baseui.widget.NoNetworkView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.navigation.activity.MoreNavigationActivity
import com.fast.tools.browser.navigation.model.Category
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.model.NavigationResponse
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.ui.NavigationCategoryView
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.ui.settings.FeedbackActivity
import app.core.util.PrefsHelper
import base.fragment.BaseFragment
import app.navigation.dialog.AddNavigationDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebstoreFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return com.fast.safe.hyper.browser.R.layout.fragment_webstore
    }

    val logTag: String = "WebstoreFragment"

    /**
     * Holds the latest AddNavigationDialog; showDialog replaces it on every call, so it never
     * refers to more than one dialog.
     */
    private var dialogFragment: AddNavigationDialog? = null
    /**
     * Maps tile position to Category in the order of website_category, so list element i becomes
     * key i. refreshCategories draws only keys 0 to 3, and openCategory looks up the same keys.
     */
    val categories: HashMap<Int, Category> = HashMap()
    /**
     * Result of the last successful fetch. When it is non-null, refreshCategories uses its
     * category_items instead of cachedResponse.
     */
    var websiteResponse: NavigationResponse? = null
    /**
     * Copy read back from PrefsHelper. It is loaded only on the offline path or when the fetch
     * returns a null response.
     */
    var cachedResponse: NavigationResponse? = null

    override fun initView(view: View?, savedInstanceState: Bundle?) {
    }

    override fun initData() {


        // Every binding here except the feedback one uses !!, so each of these ids must exist in
        // the layout or initData throws.
        getCachedView(R.id.scrollUpLl)!!.setOnClickListener(
            ::onScrollUpClick
        )

        getCachedView(R.id.iv_go_back)!!.setOnClickListener(
            ::onBackClick
        )
        getCachedView(R.id.firstCategory)!!.setOnClickListener(
            ::onFirstCategoryClick
        )
        getCachedView(R.id.secondCategory)!!.setOnClickListener(
            ::onSecondCategoryClick
        )
        getCachedView(R.id.thirdCategory)!!.setOnClickListener(
            ::onThirdCategoryClick
        )
        getCachedView(R.id.fourCategory)!!.setOnClickListener(
            ::onFourthCategoryClick
        )

        getCachedView(R.id.webStoreLl)!!.setOnClickListener(
            ::onWebStoreClick
        )

        // The only binding made with a safe call, so a layout without feedbackTv is tolerated and
        // simply gets no listener.
        getCachedView(R.id.feedbackTv)?.setOnClickListener(
            ::onFeedbackClick
        )
    }


    fun onScrollUpClick(view: View) {
        // The animation plays on the button itself while fullScroll(FOCUS_UP) jumps the
        // NestedScrollView straight to its top.
        val anim: Animation = AnimationUtils.loadAnimation(context, com.fast.safe.hyper.browser.R.anim.anim_small)
        getCachedView(R.id.scrollUpLl)!!.startAnimation(anim)
        (getCachedView(R.id.myScrollview) as NestedScrollView).fullScroll(View.FOCUS_UP)
    }

    fun onBackClick(view: View) {
        // The back button has no action in this fragment
    }

    /**
     * The four tile handlers pass tile positions 0 to 3; openCategory returns silently for a
     * position with no Category.
     */
    fun onFirstCategoryClick(view: View) {
        openCategory(0)
    }

    fun onSecondCategoryClick(view: View) {
        openCategory(1)
    }

    fun onThirdCategoryClick(view: View) {
        openCategory(2)
    }

    fun onFourthCategoryClick(view: View) {
        openCategory(3)
    }

    fun onWebStoreClick(view: View) {
        showDialog()
    }

    fun onFeedbackClick(view: View) {
        val intent = Intent(context, FeedbackActivity::class.java)
        startActivity(intent)
    }

    override fun initListeners() {
        // Chooses one of three states: online fetch, offline with a saved copy, or offline with
        // nothing, which shows the no-network view.
        val isConnected: Boolean = NetworkUtils.isConnected()
        // have network
        if (isConnected) {
            getCachedView(R.id.has_net_ll)!!.visibility = View.VISIBLE
            showProgressDialog(getString(com.fast.safe.hyper.browser.R.string.progress_message))
            // Runs in one coroutine so refreshCategories waits for getWebsite to return from the
            // IO dispatcher and then touches views on the main thread; swapping the calls would
            // draw empty data.
            lifecycleScope.launch(Dispatchers.Main) {
                getWebsite()
                refreshCategories()
            }
            // no network
        } else {
            // Same key that getWebsite writes after a successful fetch, so this reads the last
            // response stored on any earlier online visit.
            cachedResponse = PrefsHelper.getInstance()
                .get("LOCAL_NAVIGATION_RESPONSE_KEY", NavigationResponse::class.java)

            if (cachedResponse != null) {
                val resultModel = cachedResponse?.website_category
                if (resultModel != null) {
                    for (i in 0 until resultModel.size) {
                        categories[i] = resultModel[i]
                    }
                }
                // Unless an earlier fetch set websiteResponse, refreshCategories takes its
                // cachedResponse branch and draws the sections from this copy.
                refreshCategories()
            } else {
                // No live or saved data: the content area is swapped for the no-network view with
                // its reload button hidden, so this screen offers no retry.
                getCachedView(R.id.has_net_ll)!!.visibility = View.GONE
                getCachedView(R.id.no_net_ll)!!.visibility = View.VISIBLE
                (getCachedView(R.id.empty_nonetwork) as NoNetworkView).hideReloadButton()
            }
        }
    }


    /**
     * Cache keyed by resource id; only found views are stored, so a failed lookup is tried again
     * on the next call.
     */
    var viewCache4: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns the cached view for the id, or searches the fragment's current view and remembers
     * the result. It returns null before the view exists or after it is destroyed.
     */
    fun getCachedView(resourceId: Int): View? {
        var view = viewCache4[resourceId]
        if (view == null) {
            view = getView()?.findViewById(resourceId)
            if (view != null) {
                viewCache4[resourceId] = view
            }
        }
        return view
    }

    override fun clearViews() {
        viewCache4.clear()
    }

    fun showDialog() {
        // A new dialog is built on every tap. If the fragment has no activity, the dialog is
        // created but never shown.
        dialogFragment = null
        dialogFragment = AddNavigationDialog()
        activity?.supportFragmentManager?.let { fragmentManager ->
            dialogFragment?.show(fragmentManager, "")
        }
    }

    override fun onDestroyView() {
        // Pairs with the register call in onViewCreated, so each created view holds exactly one
        // subscription.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
        // Emptied after the view is gone, so lookups after a new onViewCreated search the new view
        // rather than returning views of the destroyed one.
        clearViews()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice without unregistering, so this
        // call must stay matched with the unregister in onDestroyView.
        EventBus.getDefault().register(this)
    }

    /**
     * Draws the item sections from websiteResponse or cachedResponse and the top tiles from
     * categories. It then reveals categoryAll and closes the progress dialog, which the online
     * path opened.
     */
    private fun refreshCategories() {

        val categorySize = categories.size
        // Fresh data wins over the saved copy. If the chosen response has null category_items, the
        // section views keep whatever state they already had.
        if (websiteResponse != null) {
            val categoryItems = websiteResponse?.category_items
            if (categoryItems != null) {
                //load data
                for (i in 0 until categoryItems.size) {
                    // Positions 0 to 4 map to five fixed section views, each given its own
                    // DATA_TYPE string; items at position 5 or beyond are ignored.
                    when (i) {
                        0 -> {
                            getCachedView(R.id.fineNavigationCategoryView)!!.visibility = View.VISIBLE
                            (getCachedView(R.id.fineNavigationCategoryView) as NavigationCategoryView).setData(
                                categoryItems[i].items as ArrayList<NavigationBean>,
                                categoryItems[i].category_name, categoryItems[i].category_id,
                                "COME_FROM_FEATURED"
                            )

                        }

                        1 -> {
                            getCachedView(R.id.firstNavigationCategoryView)!!.visibility = View.VISIBLE
                            (getCachedView(R.id.firstNavigationCategoryView) as NavigationCategoryView).setData(
                                categoryItems[i].items as ArrayList<NavigationBean>,
                                categoryItems[i].category_name, categoryItems[i].category_id,
                                "COME_FROM_SEARCH"
                            )
                        }

                        2 -> {
                            getCachedView(R.id.secondNavigationCategoryView)!!.visibility = View.VISIBLE
                            (getCachedView(R.id.secondNavigationCategoryView) as NavigationCategoryView).setData(
                                categoryItems[i].items as ArrayList<NavigationBean>,
                                categoryItems[i].category_name, categoryItems[i].category_id,
                                "COME_FROM_NEWS"
                            )
                        }

                        3 -> {
                            getCachedView(R.id.thirdNavigationCategoryView)!!.visibility = View.VISIBLE
                            (getCachedView(R.id.thirdNavigationCategoryView) as NavigationCategoryView).setData(
                                categoryItems[i].items as ArrayList<NavigationBean>,
                                categoryItems[i].category_name, categoryItems[i].category_id,
                                "COME_FROM_ENTERTAINMENT"
                            )
                        }

                        4 -> {
                            getCachedView(R.id.fourNavigationCategoryView)!!.visibility = View.VISIBLE
                            (getCachedView(R.id.fourNavigationCategoryView) as NavigationCategoryView).setData(
                                categoryItems[i].items as ArrayList<NavigationBean>,
                                categoryItems[i].category_name, categoryItems[i].category_id,
                                "COME_FROM_SNS"
                            )
                        }
                    }
                }

                // Hides the sections past the data, for example size 2 hides positions 2, 3 and 4;
                // position 5 has no branch, so the loop bound of 6 adds nothing.
                val size = categoryItems.size
                for (i in size until 6) {
                    when (i) {
                        0 -> getCachedView(R.id.fineNavigationCategoryView)!!.visibility = View.GONE
                        1 -> getCachedView(R.id.firstNavigationCategoryView)!!.visibility = View.GONE
                        2 -> getCachedView(R.id.secondNavigationCategoryView)!!.visibility = View.GONE
                        3 -> getCachedView(R.id.thirdNavigationCategoryView)!!.visibility = View.GONE
                        4 -> getCachedView(R.id.fourNavigationCategoryView)!!.visibility = View.GONE
                    }
                }
            }
        } else {

            // When both responses are null, the section views are left untouched and only the
            // tiles below are updated.
            if (cachedResponse != null) {
                val categoryItems = cachedResponse?.category_items
                if (categoryItems != null) {
                    //load data
                    for (i in 0 until categoryItems.size) {
                        when (i) {
                            0 -> {
                                getCachedView(R.id.fineNavigationCategoryView)!!.visibility = View.VISIBLE
                                (getCachedView(R.id.fineNavigationCategoryView) as NavigationCategoryView).setData(
                                    categoryItems[i].items as ArrayList<NavigationBean>,
                                    categoryItems[i].category_name, categoryItems[i].category_id,
                                    "COME_FROM_FEATURED"
                                )

                            }

                            1 -> {
                                getCachedView(R.id.firstNavigationCategoryView)!!.visibility = View.VISIBLE
                                (getCachedView(R.id.firstNavigationCategoryView) as NavigationCategoryView).setData(
                                    categoryItems[i].items as ArrayList<NavigationBean>,
                                    categoryItems[i].category_name, categoryItems[i].category_id,
                                    "COME_FROM_SEARCH"
                                )
                            }

                            2 -> {
                                getCachedView(R.id.secondNavigationCategoryView)!!.visibility = View.VISIBLE
                                (getCachedView(R.id.secondNavigationCategoryView) as NavigationCategoryView).setData(
                                    categoryItems[i].items as ArrayList<NavigationBean>,
                                    categoryItems[i].category_name, categoryItems[i].category_id,
                                    "COME_FROM_NEWS"
                                )
                            }

                            3 -> {
                                getCachedView(R.id.thirdNavigationCategoryView)!!.visibility = View.VISIBLE
                                (getCachedView(R.id.thirdNavigationCategoryView) as NavigationCategoryView).setData(
                                    categoryItems[i].items as ArrayList<NavigationBean>,
                                    categoryItems[i].category_name, categoryItems[i].category_id,
                                    "COME_FROM_ENTERTAINMENT"
                                )
                            }

                            4 -> {
                                getCachedView(R.id.fourNavigationCategoryView)!!.visibility = View.VISIBLE
                                (getCachedView(R.id.fourNavigationCategoryView) as NavigationCategoryView).setData(
                                    categoryItems[i].items as ArrayList<NavigationBean>,
                                    categoryItems[i].category_name, categoryItems[i].category_id,
                                    "COME_FROM_SNS"
                                )
                            }
                        }
                    }

                    val size = categoryItems.size
                    for (i in size until 6) {
                        when (i) {
                            0 -> getCachedView(R.id.fineNavigationCategoryView)!!.visibility = View.GONE
                            1 -> getCachedView(R.id.firstNavigationCategoryView)!!.visibility = View.GONE
                            2 -> getCachedView(R.id.secondNavigationCategoryView)!!.visibility = View.GONE
                            3 -> getCachedView(R.id.thirdNavigationCategoryView)!!.visibility = View.GONE
                            4 -> getCachedView(R.id.fourNavigationCategoryView)!!.visibility = View.GONE
                        }
                    }
                }
            }
        }

        // Starts with every tile marked unfilled; each key found in categories removes its own
        // number, and the loop after the tiles hides whatever remains.
        val unreadyCategories: HashSet<Int> = hashSetOf(0, 1, 2, 3)

        val entries = categories.entries
        // HashMap iteration order is not defined, but each key updates only its own tile, so the
        // order does not change the result. Keys of 4 or more are skipped.
        for (categoryEntry in entries) {
            if (categoryEntry.key == 0) {
                // Despite its name, this holds the display name passed to loadCategoryImage. The "
                // " default gives showNameInitial at least one character when category_name is
                // empty, since name[0] would throw on an empty string.
                var coverUrl: String? = " "
                if (!TextUtils.isEmpty(categoryEntry.value.icon_url)) {
                    val categoryName = categoryEntry.value.category_name
                    if (!TextUtils.isEmpty(categoryName)) {
                        coverUrl = categoryName
                    }
                    loadCategoryImage(
                        getCachedView(R.id.firstIv) as ImageView,
                        getCachedView(R.id.firstNameTv) as TextView,
                        categoryEntry.value?.icon_url,
                        coverUrl!!
                    )
                } else {
                    // With no icon, the tile gets a random background color instead, and its image
                    // view and initial text are left as they are.
                    setCategoryBackgroundColor("CATE_FIRST_TYPE")
                }

                categoryEntry.value.category_name?.let {
                    (getCachedView(R.id.firstTv) as TextView).text = it
                }
                unreadyCategories.remove(0)
                getCachedView(R.id.firstCategory)!!.visibility = View.VISIBLE

            } else if (categoryEntry.key == 1) {
                var coverUrl: String? = " "
                if (!TextUtils.isEmpty(categoryEntry.value?.icon_url)) {
                    val categoryName = categoryEntry.value?.category_name
                    if (!TextUtils.isEmpty(categoryName)) {
                        coverUrl = categoryName
                    }
                    loadCategoryImage(
                        getCachedView(R.id.secondIv) as ImageView,
                        getCachedView(R.id.secondNameTv) as TextView,
                        categoryEntry.value?.icon_url,
                        coverUrl!!
                    )
                } else {
                    setCategoryBackgroundColor("CATE_SECOND_TYPE")
                }
                categoryEntry.value?.category_name?.let {
                    (getCachedView(R.id.secondTv) as TextView).text = it
                }
                unreadyCategories.remove(1)
                getCachedView(R.id.secondCategory)!!.visibility = View.VISIBLE

            } else if (categoryEntry.key == 2) {
                var coverUrl: String? = " "
                if (!TextUtils.isEmpty(categoryEntry.value?.icon_url)) {
                    val categoryName = categoryEntry.value?.category_name
                    if (!TextUtils.isEmpty(categoryName)) {
                        coverUrl = categoryName
                    }
                    loadCategoryImage(
                        getCachedView(R.id.thirdIv) as ImageView,
                        getCachedView(R.id.thirdNameTv) as TextView,
                        categoryEntry.value?.icon_url,
                        coverUrl!!
                    )
                } else {
                    setCategoryBackgroundColor("CATE_THIRD_TYPE")
                }
                categoryEntry.value?.category_name?.let {
                    (getCachedView(R.id.thirdTv) as TextView).text = it
                }
                unreadyCategories.remove(2)
                getCachedView(R.id.thirdCategory)!!.visibility = View.VISIBLE

            } else if (categoryEntry.key == 3) {
                var coverUrl: String? = " "
                if (!TextUtils.isEmpty(categoryEntry.value?.icon_url)) {
                    val categoryName = categoryEntry.value?.category_name
                    if (!TextUtils.isEmpty(categoryName)) {
                        coverUrl = categoryName
                    }
                    loadCategoryImage(
                        getCachedView(R.id.fourIv) as ImageView,
                        getCachedView(R.id.fourNameTv) as TextView,
                        categoryEntry.value?.icon_url,
                        coverUrl!!
                    )
                } else {
                    setCategoryBackgroundColor("CATE_FOUR_TYPE")
                }
                categoryEntry.value?.category_name?.let {
                    (getCachedView(R.id.fourTv) as TextView).text = it
                }
                unreadyCategories.remove(3)
                getCachedView(R.id.fourCategory)!!.visibility = View.VISIBLE
            }
        }

        val iterator = unreadyCategories.iterator()
        while (iterator.hasNext()) {
            when (iterator.next()) {
                0 -> getCachedView(R.id.firstCategory)!!.visibility = View.GONE
                1 -> getCachedView(R.id.secondCategory)!!.visibility = View.GONE
                2 -> getCachedView(R.id.thirdCategory)!!.visibility = View.GONE
                3 -> getCachedView(R.id.fourCategory)!!.visibility = View.GONE
                else -> {

                }
            }
        }
        // Runs on every path that reaches here, even when nothing was drawn. On the offline path
        // no progress dialog was opened before this dismiss.
        getCachedView(R.id.categoryAll)!!.visibility = View.VISIBLE
        dismissProgressDialog()
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. It passes the changed
     * NavigationBean to each section currently visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNavigation(updateNavigation: UpdateNavigation) {
        val navigationBean = updateNavigation.navigationBean
        if (navigationBean != null) {
            // Hidden sections are skipped; they get fresh data only on the next setData from
            // refreshCategories.
            if ((getCachedView(R.id.fineNavigationCategoryView) as NavigationCategoryView).visibility == View.VISIBLE) {
                (getCachedView(R.id.fineNavigationCategoryView) as NavigationCategoryView)
                    .updateStatus(navigationBean)
            }
            if ((getCachedView(R.id.firstNavigationCategoryView) as NavigationCategoryView).visibility == View.VISIBLE) {
                (getCachedView(R.id.firstNavigationCategoryView) as NavigationCategoryView).updateStatus(
                    navigationBean
                )
            }

            if ((getCachedView(R.id.secondNavigationCategoryView) as NavigationCategoryView).visibility == View.VISIBLE) {
                (getCachedView(R.id.secondNavigationCategoryView) as NavigationCategoryView).updateStatus(
                    navigationBean
                )
            }

            if ((getCachedView(R.id.thirdNavigationCategoryView) as NavigationCategoryView).visibility == View.VISIBLE) {
                (getCachedView(R.id.thirdNavigationCategoryView) as NavigationCategoryView).updateStatus(
                    navigationBean
                )
            }

            if ((getCachedView(R.id.fourNavigationCategoryView) as NavigationCategoryView).visibility == View.VISIBLE) {
                (getCachedView(R.id.fourNavigationCategoryView) as NavigationCategoryView).updateStatus(
                    navigationBean
                )
            }
        }
    }

    /**
     * Opens the full list for a tile using the Category stored under the same position. Nothing
     * happens if that entry is missing or lacks a name or id.
     */
    fun openCategory(index: Int) {
        if (!categories.containsKey(index)) {
            return
        }
        val categoryName = categories[index]?.category_name
        val categoryId = categories[index]?.category_id
        if (categoryName != null && categoryId != null) {
            // The DATA_TYPE for a tile is shifted by one from the sections. For example, tile 0
            // sends COME_FROM_SEARCH, which refreshCategories gives to the section at position 1,
            // and no tile sends COME_FROM_FEATURED.
            when (index) {
                0 -> openMoreNavigation(categoryName, categoryId, "COME_FROM_SEARCH")
                1 -> openMoreNavigation(categoryName, categoryId, "COME_FROM_NEWS")
                2 -> openMoreNavigation(categoryName, categoryId, "COME_FROM_ENTERTAINMENT")
                3 -> openMoreNavigation(categoryName, categoryId, "COME_FROM_SNS")
            }
        }
    }

    /**
     * Replaces the image with the first character of name, so "News" shows "N". The caller must
     * pass a non-empty name, or name[0] throws.
     */
    fun showNameInitial(imageView: ImageView, nameTv: TextView, name: String) {
        imageView.visibility = View.GONE
        nameTv.visibility = View.VISIBLE
        nameTv.text = name[0].toString()
    }

    fun loadCategoryImage(
        imageView: ImageView,
        nameTv: TextView,
        url: String?,
        name: String
    ) {

        // An empty or null url goes straight to the initial letter without starting a Glide
        // request.
        if (TextUtils.isEmpty(url)) {
            showNameInitial(imageView, nameTv, name)
        } else {
            Glide
                .with(this)
                .load(url)
                .placeholder(ColorDrawable())
                .listener(
                    object : RequestListener<Drawable> {
                        // On a failed load, the initial letter replaces the image. Returning false
                        // leaves Glide to finish its own failure handling on the target.
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            showNameInitial(imageView, nameTv, name)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide set the loaded drawable into imageView as
                            // usual.
                            return false
                        }
                    }
                )
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(imageView)
        }
    }


    /**
     * Paints the tile frame named by type with a color from DragUtil.getRandomColor. An unknown
     * type, a missing context, or a -1 result leaves the frame unchanged.
     */
    fun setCategoryBackgroundColor(type: String) {
        val colorValue = context?.let { DragUtil.getRandomColor(it) }
        var background: GradientDrawable? = null
        when (type) {
            "CATE_FIRST_TYPE" -> {
                // The cast requires the tile's layout background to be a GradientDrawable, such as
                // a shape drawable; any other background throws here.
                background = (getCachedView(R.id.firstRl) as RelativeLayout).background as GradientDrawable
            }

            "CATE_SECOND_TYPE" -> {
                background = (getCachedView(R.id.secondRl) as RelativeLayout).background as GradientDrawable
            }

            "CATE_FOUR_TYPE" -> {
                background = (getCachedView(R.id.fourRl) as RelativeLayout).background as GradientDrawable
            }

            "CATE_THIRD_TYPE" -> {
                background = (getCachedView(R.id.thirdRl) as RelativeLayout).background as GradientDrawable
            }
        }


        // -1 means no color is available
        if ((colorValue == null || colorValue != -1) && background != null) {
            if (colorValue != null) {
                background.setColor(colorValue)
            }
        }
    }

    /**
     * Runs on the IO dispatcher and fills websiteResponse, categories and possibly cachedResponse.
     * It returns nothing; refreshCategories reads these fields afterwards.
     */
    suspend fun getWebsite() = withContext(Dispatchers.IO) {
        try {
            websiteResponse = DataManager.instance.getWebsite()?.data
            // Cleared only after the request returns, so if getWebsite throws, the previous
            // categories survive, and websiteResponse and cachedResponse keep their old values.
            categories.clear()

            if (websiteResponse != null) {
                // Saves the whole response under the key that the offline path in initListeners
                // and the fallback below read back.
                PrefsHelper.getInstance().put("LOCAL_NAVIGATION_RESPONSE_KEY", websiteResponse)
                val resultModel = websiteResponse?.website_category
                if (resultModel != null) {
                    for (i in 0 until resultModel.size) {
                        categories[i] = resultModel[i]
                    }
                }
            } else {
                // A null response falls back to the saved copy. categories stays empty when no
                // copy exists, and refreshCategories then hides all four tiles.
                cachedResponse = PrefsHelper.getInstance()
                    .get("LOCAL_NAVIGATION_RESPONSE_KEY", NavigationResponse::class.java)
                if (cachedResponse != null) {
                    val resultModel = cachedResponse?.website_category
                    if (resultModel != null) {
                        for (i in 0 until resultModel.size) {
                            categories[i] = resultModel[i]
                        }
                    }
                }
            }
        } catch (error: Throwable) {
            // Every Throwable is swallowed here, so the caller still runs refreshCategories with
            // whatever state existed before the failure.
            error.printStackTrace()
        }
    }

    /**
     * Starts MoreNavigationActivity with the category name, id and DATA_TYPE as extras under the
     * keys CATEGORY_NAME, CATEGORY_ID and DATA_TYPE.
     */
    fun openMoreNavigation(categoryName: String, categoryId: Int, type: String) {
        val intent = Intent(context, MoreNavigationActivity::class.java)
        intent.putExtra("CATEGORY_NAME", categoryName)
        intent.putExtra("CATEGORY_ID", categoryId)
        intent.putExtra("DATA_TYPE", type)
        startActivity(intent)
    }


}
