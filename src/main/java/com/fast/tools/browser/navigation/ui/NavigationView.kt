/*
 * Shows the home-screen shortcut grid: a 5-column RecyclerView whose items are the shared
 * DragUtil.navigationList, which setData first fills from stored bookmarks and then extends with
 * fixed tiles. Taps go through onItemClick and a 500 ms debounce to onBeanClick, which opens a URL
 * or starts the screen for CLEAN, BOOST, BOOKMARK, ADD or default-browser tiles. A long press on
 * an ordinary tile does two things: it starts a drag through itemTouchHelper, and it opens a popup
 * with "open in new page" and "delete" actions. Starting a drag dismisses that popup. Deleting
 * removes the tile from the shared list, clears the matching history and bookmark "added to
 * navigation" flags, and saves the list again.
 */
package com.fast.tools.browser.navigation.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.permission.StorageResult
import com.blankj.utilcode.util.PermissionUtils
import app.core.util.PrefsHelper
import app.ui.util.setOnSafeClickListener as setDebounceClick
import com.fast.tools.base.widget.dialog.DialogFactory
import app.home.navigation.NavigationAdapter
import app.tools.core.browser.navigation.drag.ItemTouchCallback
import app.tools.core.browser.navigation.drag.RecyclerLongClickListener
import app.tools.core.browser.web.CacheHelper
import app.browser.misc.tabs.TabManagerFacade
import app.tools.core.browser.widget.background.applyBackground
import device.info.DensityUtils
import app.common.core.async.scope.AppScopes
import app.browser.core.stats.StatsTracker
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.utils.CleanPermissionHelper
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.hisrecords.activity.BookmarkHisRecordsActivity
import com.fast.tools.browser.navigation.model.DefaultLocalNavigation
import com.fast.tools.browser.navigation.model.NavigationBean
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.filelib.process.ProcessActivity
import com.fast.tools.filelib.ui.clean.TrashListActivity
import kotlinx.coroutines.launch

class NavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), NavigationAdapter.ItemEventListener,
    ItemTouchCallback.DragStateListener {

    val TAG = "NavigationView"

    var mContext: Activity? = null
    var recyclerViewAdapter: NavigationAdapter? = null
    /**
     * Time in ms of the last tap seen by onItemClick. It is overwritten on every tap, even one
     * that is rejected.
     */
    var lastClickTime = 0L
    /**
     * Kept as a field so onDragStateChanged can dismiss the popup when a drag begins.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Created in setData and used by the long-click listener to start a drag. It stays null until
     * setData runs.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    var onItemTouchListener: RecyclerView.OnItemTouchListener? = null

    /**
     * Builds and shows the long-press popup for the tile at position. The position is captured
     * when the popup opens and is read from DragUtil.navigationList only when an action is tapped,
     * so the list should not change while the popup is up.
     */
    private val moreClickListener: (NavigationBean, View, Int) -> Unit =
        { bean, view, position ->
            val popupView = LayoutInflater.from(context)
                .inflate(R.layout.i9, null)

            popupView.applyBackground(
                1,
                ContextCompat.getColor(context, R.color.ay),
                DensityUtils.dp(8f),
                ContextCompat.getColor(context, R.color.vu),
                DensityUtils.dp(8f),
                0,
                DensityUtils.dp(5f)
            )

            val location = IntArray(2)
            popupView.getLocationOnScreen(location)
            popupWindow = PopupWindow(
                popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )

            val newPageLayout = popupView.findViewById<LinearLayout>(R.id.a16)
            val deleteLayout = popupView.findViewById<LinearLayout>(R.id.a0g)

            val contentLayout = popupView.findViewById<LinearLayout>(R.id.a04)


            val measureSpec = View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            )
            contentLayout.measure(measureSpec, measureSpec)

            popupWindow?.isTouchable = true
            popupWindow?.isFocusable = true
            popupWindow?.isOutsideTouchable = true
            popupWindow?.setBackgroundDrawable(BitmapDrawable())

            val imgCoords = IntArray(2)
            view.getLocationOnScreen(imgCoords)
            val screenHeight = DensityUtils.screenHeight()
            // Show the popup above the item when there is little room below it
            val isShowUp =
                (screenHeight - imgCoords[1] < DensityUtils.dp(200f))
            popupWindow?.showAsDropDown(
                view,
                -DensityUtils.dp(5f),
                if (isShowUp) -DensityUtils.dp(170f) else DensityUtils.dp(5f)
            )

            newPageLayout?.setDebounceClick {
                // The popup is dismissed before the action, so a second tap cannot reach it again.
                popupWindow?.dismiss()
                if (position < 0) return@setDebounceClick
                val navigation = DragUtil.navigationList[position]
                openBeanUrl(navigation)
            }

            deleteLayout?.setDebounceClick {
                popupWindow?.dismiss()
                onDeleteClick(position)
            }
        }

    /** Removes the tile at [position] (popup "delete" or the adapter's delete), keeping an ADD tile when it frees a slot. */
    override fun onDeleteClick(position: Int) {
        if (position < 0) return
        if (position >= DragUtil.navigationList.size) return
        val name = DragUtil.navigationList[position].name
        val url = DragUtil.navigationList[position].url

        // Tiles with no name or URL are the fixed ones (CLEAN, BOOST, BOOKMARK, ADD). They have no
        // database rows to update, so only the list changes.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            // Runs in the background: it clears the "added to navigation" flag on only the first
            // history record and the first bookmark whose URL matches. Any later duplicates keep
            // their flag. A null or empty query result skips that step.
            AppScopes.getScope().launch {
                val hisRecordsDao = BrowserDB.getInstance().historyDao()
                val historyRecordss = hisRecordsDao.queryByUrl(url)
                val firstHistoryRecords = if (historyRecordss != null) {
                    if (historyRecordss.isNotEmpty()) {
                        historyRecordss[0]
                    } else {
                        null
                    }
                } else {
                    null
                }
                firstHistoryRecords?.let {
                    hisRecordsDao.updateAddNavi(it.id, false)
                }

                val bookmarkDaob = BrowserDB.getInstance().bookmarkDao()
                val bookmarks = bookmarkDaob.queryByUrl(url)
                val firstBookmark = if (bookmarks != null) {
                    if (bookmarks.isNotEmpty()) {
                        bookmarks[0]
                    } else {
                        null
                    }
                } else {
                    null
                }
                firstBookmark?.let {
                    bookmarkDaob.setAddNavi(it.uuid, false)
                }
            }
        }
        try {
            // When the grid is at its limit and has no ADD tile, deleting frees a slot, so an ADD
            // tile is appended at the end. Example: with a limit of 10 and 10 tiles and no ADD,
            // removing index 3 leaves 9, and the ADD tile brings it back to 10.
            if (DragUtil.getNavigationLimit()
                == DragUtil.navigationList.size
            ) {
                if (!DragUtil.containsAddType(
                        DragUtil.navigationList
                    )
                ) {
                    DragUtil.navigationList.removeAt(position)
                    // Item-level notifications keep the adapter, which wraps the same list object,
                    // in step with each removeAt and add. This matters because setData turned off
                    // the item animator.
                    recyclerViewAdapter?.notifyItemRemoved(position)
                    val newNavigation = NavigationBean()
                    newNavigation.type = "ADD_TYPE"
                    DragUtil.navigationList.add(newNavigation)
                    recyclerViewAdapter?.notifyItemInserted(DragUtil.navigationList.size - 1)
                } else {
                    DragUtil.navigationList.removeAt(position)
                    recyclerViewAdapter?.notifyItemRemoved(position)
                }
            } else {
                DragUtil.navigationList.removeAt(position)
                recyclerViewAdapter?.notifyItemRemoved(position)
            }
            // The new order is written both to preferences under DEFAULT_LOCAL_NAVIGATION and
            // through DragUtil.saveNavigationList. The grid restored later therefore matches what
            // the user sees now.
            val model =
                DefaultLocalNavigation(DragUtil.navigationList)
            PrefsHelper.instance()
                .put("DEFAULT_LOCAL_NAVIGATION", model)
            DragUtil.saveNavigationList(DragUtil.navigationList)
        } catch (t: Throwable) {

        }
    }

    /**
     * Inflates the layout holding navigationRv. Nothing is bound until setData is called.
     */
    init {
        initLayout(context)
    }

    /**
     * Must be called before anything that reads recyclerViewAdapter or itemTouchHelper. Every call
     * clears and refills the shared list, then builds a new adapter, touch helper and long-click
     * listener.
     */
    fun setData(localData: java.util.ArrayList<NavigationBean>) {
        val isFrist = PrefsHelper.instance().getBoolean("IS_FIRST_OPEN_APP", true)
        // The list is filled before the adapter is created because the adapter is given
        // DragUtil.navigationList itself, not a copy.
        fillDragData(localData)
        val gridLayoutManager = GridLayoutManager(context, 5)
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {

            // Every tile takes a single column, so each row holds 5 tiles.
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        })
        findViewById<RecyclerView>(com.fast.tools.browser.R.id.navigationRv)
            ?.layoutManager = gridLayoutManager
        recyclerViewAdapter = NavigationAdapter(context, DragUtil.navigationList)
        recyclerViewAdapter?.setListener(this)
        findViewById<RecyclerView>(com.fast.tools.browser.R.id.navigationRv)?.adapter = recyclerViewAdapter
        // A null animator means inserts and removals from onDeleteClick and from drags appear at
        // once, without animation.
        findViewById<RecyclerView>(com.fast.tools.browser.R.id.navigationRv)?.itemAnimator = null


        val callBack =
            (recyclerViewAdapter?.let {
                ItemTouchCallback(
                    it,
                    this
                )
            })
        itemTouchHelper = callBack?.let { ItemTouchHelper(it) }
        // 将 ItemTouchHelper 附加到 RecyclerView 上
        itemTouchHelper?.attachToRecyclerView(
            findViewById<RecyclerView>(com.fast.tools.browser.R.id.navigationRv)
        )

        findViewById<RecyclerView>(com.fast.tools.browser.R.id.navigationRv)
            ?.apply {
                addOnItemTouchListener(
                    object : RecyclerLongClickListener(
                        findViewById(com.fast.tools.browser.R.id.navigationRv)
                    ) {
                        // Fixed tiles (those in DragUtil.specialTypes) cannot be dragged.
                        // vh.layoutPosition is used as an index into the same list the adapter
                        // shows.
                        override fun onLongClick(vh: RecyclerView.ViewHolder) {
                            val type =
                                DragUtil.navigationList.get(vh.layoutPosition).type
                            if (DragUtil.specialTypes.contains(type)) {
                                return
                            }
                            itemTouchHelper?.startDrag(vh)
                        }
                    }
                )
            }
    }

    /**
     * Clears the shared list and the web cache, then rebuilds the list. Stored entries come first,
     * followed by CLEAN, BOOST and BOOKMARK tiles, plus an ADD tile only when there is room.
     */
    private fun fillDragData(list: java.util.ArrayList<NavigationBean>) {
        DragUtil.navigationList.clear()
        CacheHelper.clearCache(context)
        val newInitData = list
        val localDataSize = newInitData?.size

        localDataSize?.let {
            // If the stored list would take up all the room left after the three fixed tiles, it
            // is cut to getMaxNavigationCount() - 3 and no ADD tile is added. Example: with a
            // maximum of 10, a stored list of 9 keeps 7, and the three fixed tiles make 10.
            if (it >= DragUtil.getMaxNavigationCount() - 3) {
                newInitData.let {
                    val subList =
                        it.subList(
                            0,
                            DragUtil.getMaxNavigationCount() - 3
                        )
                    DragUtil.navigationList.addAll(subList)
                }
                val newCleanNavigation = NavigationBean()
                newCleanNavigation.type = "CLEAN_TYPE"
                DragUtil.navigationList.add(newCleanNavigation)

                val newBoostNavigation = NavigationBean()
                newBoostNavigation.type = "BOOST_TYPE"
                DragUtil.navigationList.add(newBoostNavigation)

                val newBookmarkNavigation = NavigationBean()
                newBookmarkNavigation.type = "BOOKMARK_TYPE"
                DragUtil.navigationList.add(newBookmarkNavigation)
            } else {
                // Example: with a maximum of 10, a stored list of 4 keeps all 4. Adding CLEAN,
                // BOOST, BOOKMARK and ADD gives 8 tiles.
                DragUtil.navigationList.addAll(newInitData)
                val newCleanNavigation = NavigationBean()
                newCleanNavigation.type = "CLEAN_TYPE"
                DragUtil.navigationList.add(newCleanNavigation)

                val newBoostNavigation = NavigationBean()
                newBoostNavigation.type = "BOOST_TYPE"
                DragUtil.navigationList.add(newBoostNavigation)

                val newBookmarkNavigation = NavigationBean()
                newBookmarkNavigation.type = "BOOKMARK_TYPE"
                DragUtil.navigationList.add(newBookmarkNavigation)

                val newAddNavigation = NavigationBean()
                newAddNavigation.type = "ADD_TYPE"
                DragUtil.navigationList.add(newAddNavigation)
            }
        }
    }

    /**
     * Rebinds only the first CLEAN_TYPE tile so it can redraw its state. The position is -1, and
     * nothing happens, when the adapter is not yet created or holds no such tile.
     */
    fun notifyCleanItemChanged() {
        try {
            val position = recyclerViewAdapter?.navigations?.indexOfFirst {
                it.type == "CLEAN_TYPE"
            } ?: -1
            if (position != -1) {
                recyclerViewAdapter?.notifyItemChanged(position)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Same lookup as notifyCleanItemChanged, but for the first BOOST_TYPE tile.
     */
    fun notifyBoostItemChanged() {
        try {
            val position = recyclerViewAdapter?.navigations?.indexOfFirst {
                it.type == "BOOST_TYPE"
            } ?: -1
            if (position != -1) {
                recyclerViewAdapter?.notifyItemChanged(position)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Rebinds every tile. Use this after the shared list has been changed somewhere other than
     * this view.
     */
    fun refreshAdapter() {
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    /**
     * Used by the popup's "new page" action. Both branches open the tile's URL in a new tab
     * through TabManagerFacade.
     */
    private fun openBeanUrl(navigation: NavigationBean?) {
        navigation?.let { navigationBean ->
            val url = navigationBean.url
            if ("SERVER_TYPE" == navigationBean.type) {
                TabManagerFacade.openInNewTab(url)
            } else {
                TabManagerFacade.openInNewTab(url)
            }
        }
    }

    /**
     * The adapter position comes from the tapped child view. A detached view gives a negative
     * position and is ignored before the list is indexed.
     */
    override fun onItemClick(view: View?) {
        val position =
            view?.let {
                findViewById<RecyclerView>(
                    com.fast.tools.browser.R.id.navigationRv
                )?.getChildAdapterPosition(it)
            }
        position?.let {
            if (position < 0) return
            val navigation = DragUtil.navigationList[position]
            // Debounce: a tap within 500 ms of the previous one is dropped. Because lastClickTime
            // is updated first, taps at 0, 300 and 900 ms mean the 300 ms tap is dropped and the
            // 900 ms tap (600 ms after the 300 ms one) goes through.
            val nowMillis = System.currentTimeMillis()
            val millisDiff = nowMillis - lastClickTime
            lastClickTime = nowMillis
            if (millisDiff < 500) return
            onBeanClick(navigation)
        }
    }

    /**
     * The grid's GridLayoutManager is a LinearLayoutManager subclass, so the cast matches the
     * manager set in setData. findViewByPosition returns null for an item that is off screen, and
     * in that case no popup is shown.
     */
    override fun onItemLongClick(viewHolderPosition: Int) {
        val viewByPosition =
            (findViewById<RecyclerView>(
                com.fast.tools.browser.R.id.navigationRv
            )?.layoutManager as LinearLayoutManager).findViewByPosition(
                viewHolderPosition
            )

        // These bounds checks run before the list is indexed, so a stale position from the adapter
        // cannot go past the end of the list.
        if (viewHolderPosition < 0) return
        if (viewHolderPosition >= DragUtil.navigationList.size) return
        val navigation = DragUtil.navigationList[viewHolderPosition]

        val type = navigation.type

        // Fixed tiles get no popup, just as they cannot be dragged. This leaves open and delete
        // for ordinary shortcuts only.
        if (DragUtil.specialTypes.contains(type)) {
            return
        }
        viewByPosition?.let { view ->
            moreClickListener(
                navigation, view,
                viewHolderPosition
            )
        }
    }

    /**
     * ItemTouchCallback reports the start of a drag here. The same long press can open the popup,
     * so it is closed to keep it from sitting over a moving tile.
     */
    override fun onDragStateChanged(isDragging: Boolean) {
        if (isDragging) {
            popupWindow?.dismiss()
        }
    }

    private fun initLayout(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.hx, this)
    }

    //正文内容的点击事件
    private fun onBeanClick(navigation: NavigationBean?) {
        navigation?.let { navigationBean ->
            if ("ADD_TYPE" == navigationBean.type) {
                context?.let { DragUtil.startNavigationActivity(it) }
            } else if ("BOOKMARK_TYPE" == navigationBean.type) {
                context?.let {
                    val intent =
                        Intent(it, BookmarkHisRecordsActivity::class.java)
                    intent.putExtra(
                        BookmarkHisRecordsActivity.EXTRA_FROM,
                        BookmarkHisRecordsActivity.BOOKMARK_INDEX
                    )
                    it.startActivity(intent)
                }
            } else if ("BOOST_TYPE" == navigationBean.type) {
                context?.let {
                    ProcessActivity.start(
                        getContext(),
                        2
                    )
                }
            } else if ("CLEAN_TYPE" == navigationBean.type) {
                // The permission helper needs an AppCompatActivity. If the view sits in any other
                // context, tapping CLEAN does nothing.
                val appCompatActivity = context as? AppCompatActivity
                appCompatActivity?.let {
                    CleanPermissionHelper.requestAllStoragePermissions(
                        it,
                        object : CleanPermissionHelper.PermissionCallback {
                            override fun onResult(result: com.tbruyelle.rxpermissions2.Permission?) {
                                result?.let {
                                    // Full access opens the trash list straight away.
                                    if (it.granted) {
                                        TrashListActivity.start(
                                            appCompatActivity, 2
                                        )
                                    } else if ((it as? StorageResult)?.limited == true) {
                                        val isDeep = PrefsHelper.instance()
                                            .getBoolean("is_deep", false)
                                        if (isDeep) {
                                            TrashListActivity.start(
                                                appCompatActivity,
                                                2
                                            )
                                        }
                                    } else {
                                        // On a denial below Android R, a confirm dialog is shown,
                                        // but only while the activity is still alive. If the user
                                        // accepts, the app-details settings page opens.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                            if (!appCompatActivity.isFinishing &&
                                                !appCompatActivity.isDestroyed
                                            ) {
                                                val dialog = DialogFactory.createConfirmDialog(
                                                    appCompatActivity,
                                                    appCompatActivity.getString(R.string.mw),
                                                    appCompatActivity.getString(R.string.a47),
                                                    R.string.a3p,
                                                    R.string.yr,
                                                    { di, _ ->
                                                        di?.dismiss()
                                                        PermissionUtils.launchAppDetailsSettings()

                                                        // Once the user leaves for settings, a
                                                        // lifecycle-bound check reports whether access was
                                                        // granted when they come back. If it was not, the
                                                        // "is_deep" rule applies as before.
                                                        CleanPermissionHelper.bindStorageCheckToLifecycle(appCompatActivity) { granted ->
                                                            if (granted) {
                                                                TrashListActivity.start(
                                                                    appCompatActivity, 2
                                                                )
                                                            } else {
                                                                val isDeep = PrefsHelper.instance()
                                                                    .getBoolean("is_deep", false)
                                                                if (isDeep) {
                                                                    TrashListActivity.start(
                                                                        appCompatActivity,
                                                                        2
                                                                    )
                                                                }
                                                            }
                                                        }
                                                    },
                                                    { di, _ -> di?.dismiss() }
                                                )
                                                dialog.show()
                                            }
                                        } else {
                                            // From Android R on there is no dialog; the "is_deep"
                                            // preference alone decides whether the trash list
                                            // opens.
                                            val isDeep = PrefsHelper.instance()
                                                .getBoolean("is_deep", false)
                                            if (isDeep) {
                                                TrashListActivity.start(
                                                    appCompatActivity,
                                                    2
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        })
                }

            } else if ("DEFAULT_BROWSER_TYPE" == navigationBean.type) {
                context?.let { it1 ->
                    DragUtil.showSetDefaultBrowser(
                        it1
                    )
                }
            } else if ("SERVER_TYPE" == navigationBean.type) {
                // Server-supplied tiles and ordinary shortcuts both open their URL in the current
                // tab and log "Shortcut_Click". An empty URL means no navigation and no event.
                val url = navigationBean.url
                if (!TextUtils.isEmpty(url)) {
                    TabManagerFacade.openUrl(url)
                    StatsTracker.event("Shortcut_Click")
                }
            } else {
                val url = navigationBean.url

                if (!TextUtils.isEmpty(url)) {
                    TabManagerFacade.openUrl(url)
                    StatsTracker.event("Shortcut_Click")
                }
            }
        }
    }
}
