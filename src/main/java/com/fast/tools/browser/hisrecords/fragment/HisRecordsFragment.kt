/*
 * Shows browsing history as a list grouped by day, with a header row before each day's records,
 * fed by HistoryRecordsVM LiveData. initData builds the RecyclerView first, then observes
 * historyRecords; each non-empty result is copied into databaseRecords and turned into the adapter
 * rows by buildGroupedList. That method also records per-day counts in dayCountMap. Search text
 * from HisOrBookmarkSearchView filters databaseRecords and rebuilds the same rows. A per-row popup
 * deletes, bookmarks, creates a shortcut or adds to navigation, and a HistoryRecordsDelete event
 * on EventBus opens the clear-all dialog; EventBus registration is paired between onViewCreated
 * and onDestroy.
 */
package com.fast.tools.browser.hisrecords.fragment

import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fast.tools.base.utils.NetworkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R as BrowserR
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.hisrecords.adapter.HistoryRecordsAdapter
import com.fast.tools.browser.hisrecords.ui.HisOrBookmarkSearchView
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.hisrecords.vm.HistoryRecordsVM
import com.fast.tools.browser.navigation.model.HistoryRecordsDelete
import com.fast.tools.browser.navigation.model.HistoryRecordsHead
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.vm.BrowserVM
import device.info.DensityUtils
import app.core.AppContextHolder
import com.fast.tools.base.widget.dialog.DialogFactory
import app.core.util.PrefsHelper
import app.base.util.ToastUtils
import app.tools.core.browser.widget.background.applyBackground
import app.browser.cleanup.TimeUtils
import app.browser.misc.tabs.TabManagerFacade
import app.shortcut.HistoryUtil
import app.shortcut.ShortcutCreator
import base.fragment.BaseFragment
import hyper.internal.app.browser.bookmark.event.BookmarksChanged
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the search view's listener: onTextChanged2 drives filtering, while cancel, delete and
 * onEditTouched only log.
 */
class HisRecordsFragment : BaseFragment(), HisOrBookmarkSearchView.SearchListener {
    val TAG = "HisRecordsFragment"

    /**
     * Created in initData, so it stays null until then and every use goes through a safe call.
     */
    var historyRecordsVM: HistoryRecordsVM? = null
    /**
     * Backing list shared with the adapter: HistoryRecordsHead rows (itemType 0) mixed with
     * HistoryRecords rows (itemType 1). It is mutated in place, so each change must be followed by
     * an adapter notify.
     */
    val items = ArrayList<MultiItemEntity>()
    /**
     * Full, unfiltered list from the last non-empty LiveData delivery; searches filter from here
     * and clearing the search rebuilds from here.
     */
    private val databaseRecords = ArrayList<HistoryRecords>()
    private var historyAdapter: HistoryRecordsAdapter? = null

    /**
     * Holds the last non-empty search text, which the search button opens as a URL.
     */
    private var currentUrl: String? = ""

    /**
     * Name and URL set by the popup's bookmark and shortcut actions; read later by the bookmark
     * observer and by onResume.
     */
    var linkName: String? = ""
    var linkUrl: String? = ""

    /**
     * Id of the record chosen for bookmarking, passed to the view model once the bookmark is
     * added.
     */
    var recordId: String? = ""

    var bookmarkManager: ShortcutCreator? = null

    //每天对应的记录数量
    private val dayCountMap = HashMap<Long, Int?>()

    /**
     * Created in initData and used only to add bookmarks.
     */
    private var browserVM: BrowserVM? = null

    /**
     * Runs only when history sync is on. The preference flag is set to false before any network
     * check, so an offline device returns early with the flag still false.
     */
    private fun deleteAllHistoryRecords() {
        if (!AuthHelper.isNeedSynchHistoryRecords) {
            return
        }
        PrefsHelper.getInstance().putBoolean(
            "delete_all_history_records_is_upload_success_key",
            false
        )
        if (!NetworkUtils.isConnected()) {
            return
        }
        // Launched on lifecycleScope, so the server delete is cancelled if the fragment's
        // lifecycle ends first.
        this.lifecycleScope.launch(Dispatchers.Main) {
            UploadOrGetServerDataUtil.deleteAllHistoryRecords()
        }
    }

    /**
     * Removes one record from the rows and from databaseRecords, keeping dayCountMap in step. If
     * the day's count is 3, it becomes 2 and only that row is removed with notifyItemRemoved. If
     * the count is 1, the record row and its day header are both removed and the whole list is
     * refreshed. Returns false if the id is in neither list, or is in the rows but not in
     * databaseRecords.
     */
    fun deleteLocalRecord(id: String): Boolean {
        //删除items上的数据
        val key = items.indexOfFirst {
            // Rows of type 1 are the HistoryRecords that buildGroupedList added, so the cast holds
            // for them.
            it.itemType == 1 && id == (it as HistoryRecords).id
        }
        if (key == -1) {
            return false
        }
        val historyRecordsItem = items[key] as HistoryRecords
        // The map lookup only succeeds if this day start equals the createTime key that
        // buildGroupedList stored for the group. Otherwise the row stays in items.
        val dayTime = TimeUtils.dayStartOf(
            historyRecordsItem
                .create_time
        )
        Log.d(TAG, "dayTime is:$dayTime")

        if (dayCountMap.containsKey(dayTime)) {
            val count = dayCountMap[dayTime]
            if (count != null) {
                Log.d(TAG, "count is:$count")
                if (count > 1) {
                    dayCountMap[dayTime] = count - 1
                    items.removeAt(key)
                    historyAdapter?.notifyItemRemoved(key)
                } else if (count == 1) {
                    dayCountMap.remove(dayTime)
                    items.removeAt(key)
                    // The header comes before its records, so removing the record at key does not
                    // shift the header's index.
                    val dateIndex = items.indexOfFirst {
                        it.itemType == 0 && (it as HistoryRecordsHead).date == dayTime
                    }
                    Log.e(TAG, "updateDeleteId: dateIndex is $dateIndex")
                    if (dateIndex != -1) {
                        items.removeAt(dateIndex)
                    }
                    Log.e(TAG, "updateDeleteId: index is $key and dateIndex is $dateIndex")

                    // A full refresh is used because two rows at different positions were removed.
                    historyAdapter?.notifyDataSetChanged()

                    // Once the last row is gone, the empty message is shown and the search view is
                    // hidden.
                    if (items.size == 0) {
                        view?.findViewById<TextView>(BrowserR.id.tv_history_empty)?.visibility =
                            View.VISIBLE
                        view?.findViewById<HisOrBookmarkSearchView>(BrowserR.id.hisOrbookmakSearchView)?.visibility =
                            View.GONE
                    }
                }
            }
        }

        //删除databaseRecords数据
        val localKey = databaseRecords.indexOfFirst { id == it.id }
        // By this point the row may already have been removed from items, so false here does not
        // mean nothing changed.
        if (localKey == -1) {
            return false
        }
        databaseRecords.removeAt(localKey)
        return true
    }

    /**
     * The search button opens currentUrl in the current tab when no page is open, or in a new tab
     * otherwise. It then finishes the activity either way.
     */
    override fun initListeners() {
        Log.d(TAG, "initListener start")
        view?.findViewById<HisOrBookmarkSearchView>(BrowserR.id.hisOrbookmakSearchView)?.listener =
            this

        view?.findViewById<Button>(BrowserR.id.btn_search)?.setOnClickListener {
            currentUrl?.apply {
                val url = TabManagerFacade.getCurrentUrl()
                Log.e(TAG, "initListener: currentUrl is $url")
                if (TextUtils.isEmpty(url)) {
                    TabManagerFacade.openUrl(this)
                } else {
                    TabManagerFacade.openInNewTab(this)
                }
            }
            activity?.finish()
        }
    }

    /**
     * setupRecyclerView must run before observing, so historyAdapter exists when buildGroupedList
     * notifies it. A null delivery changes nothing. An empty one hides the search view and shows
     * the empty text, but leaves databaseRecords and items as they were.
     */
    override fun initData() {
        Log.d(TAG, "initData start")
        browserVM = BrowserVM()
        view?.findViewById<LinearLayout>(BrowserR.id.ll_empty_search)?.visibility = View.GONE
        historyRecordsVM = HistoryRecordsVM()
        setupRecyclerView()
        historyRecordsVM?.historyRecords?.observe(this, Observer {
            if (it != null) {
                if (it.isEmpty()) {
                    view?.findViewById<HisOrBookmarkSearchView>(BrowserR.id.hisOrbookmakSearchView)?.visibility =
                        View.GONE
                    view?.findViewById<TextView>(BrowserR.id.tv_history_empty)?.visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<HisOrBookmarkSearchView>(BrowserR.id.hisOrbookmakSearchView).visibility =
                        View.VISIBLE
                    databaseRecords.clear()
                    databaseRecords.addAll(it)
                    view?.findViewById<TextView>(BrowserR.id.tv_history_empty)?.visibility =
                        View.GONE
                    buildGroupedList(it)
                }
            }
            it.forEach { item ->
                Log.d(TAG, "historyRecords?.historyRecordsLD?.observe  it is:${item}")
            }
        })
        // Starts the load whose result reaches the observer above.
        historyRecordsVM?.getHistoryRecords()

        observeBookmarkResult()

        // Needs a context, so it stays null if the fragment is not attached here.
        bookmarkManager = context?.let { ShortcutCreator(it) }

    }

    /**
     * Handles the result of getAddBookmarkRecords, which the popup's bookmark action requests. A
     * non-empty result is treated as already bookmarked: a toast is shown and nothing is added.
     * Otherwise the bookmark is added with linkName and linkUrl. Its callback posts
     * BookmarksChanged only while this fragment is registered and toasts through
     * AppContextHolder.post. addBookMark(recordId) is then called right away, without waiting for
     * that callback.
     */
    private fun observeBookmarkResult() {
        historyRecordsVM?.bookmarkRecords?.observe(this, Observer {
            Log.d(TAG, "setAddBookmarkListen: setAddBookmarkListen it" + it?.size)
            if (!it.isNullOrEmpty()) {
                context?.let { it1 -> ToastUtils.toast(it1.getString(R.string.y_)) }
                return@Observer
            }
            linkUrl?.apply {
                linkName?.apply apply2@{
                    browserVM?.addBookmark(this@apply2, this@apply) {
                        if (EventBus.getDefault().isRegistered(this@HisRecordsFragment)) {
                            EventBus.getDefault().post(BookmarksChanged())
                            AppContextHolder.post {
                                context?.let {
                                    ToastUtils.toast(it.getString(R.string.a6w))
                                }
                            }
                        }
                    }
                    recordId?.apply {
                        historyRecordsVM?.addBookMark(this)
                    }
                }
            }
        })
    }

    /**
     * On confirm, the view model's data, both local lists and the visible rows are cleared, the
     * empty state is shown and server-side deletion is attempted. The negative button only
     * dismisses.
     */
    private fun showClearAllDialog() {
        val dialog = DialogFactory.showConfirmDialog(context,
            getString(R.string.a4z),
            getString(R.string.a47),
            R.string.zr,
            R.string.yr,
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                //进行删除所有数据的操作
                historyRecordsVM?.deleteAllHistoryRecords()
                databaseRecords.clear()
                items.clear()
                historyAdapter?.notifyDataSetChanged()
                view?.findViewById<TextView>(BrowserR.id.tv_history_empty)?.visibility =
                    View.VISIBLE
                view?.findViewById<HisOrBookmarkSearchView>(BrowserR.id.hisOrbookmakSearchView)?.visibility =
                    View.GONE
                view?.findViewById<LinearLayout>(BrowserR.id.ll_empty_search)?.visibility =
                    View.GONE
                deleteAllHistoryRecords()
            },
            { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
            })
        // Touching outside does not close the dialog, so one of the two buttons must be pressed.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Unregisters from EventBus to match the register in onViewCreated, and drops both LiveData
     * observers tied to this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        historyRecordsVM?.historyRecords?.removeObservers(this)
        historyRecordsVM?.bookmarkRecords?.removeObservers(this)
    }

    /**
     * On each resume, the last name and URL set by a popup action go to flushPending when both are
     * non-empty. Nothing shown clears these fields, so the same pair is passed again on later
     * resumes.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(linkName) && !TextUtils.isEmpty(linkUrl)
        ) {
            bookmarkManager?.flushPending(linkName!!, linkUrl!!)
        }
    }

    /**
     * Holds the latest row popup; each "more" tap replaces it.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Registering here and unregistering in onDestroy keeps updateNavigation active for the view's
     * lifetime.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread because it opens a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNavigation(historyRecordsDelete: HistoryRecordsDelete) {
        showClearAllDialog()
    }

    /**
     * Builds and shows the per-row popup anchored to the tapped view; the third argument receives
     * the adapter position. It opens upward if less than 200dp of screen remains below the anchor.
     * For example, with a 2000px screen at 3px per dp, 200dp is 600px, so an anchor at y=1500
     * leaves 500px and gets a -660px offset instead of -60px. It is always shifted 130dp to the
     * left.
     */
    private val moreClickListener = { bean: HistoryRecords, summaryTv: View, moreIv: Int ->
        Log.d(TAG, "bean is $bean")
        val view = LayoutInflater.from(context)
            .inflate(R.layout.i8, null)
        context?.resources?.getColor(R.color.ay)?.let { color ->
            view.applyBackground(
                1,
                color,
                DensityUtils.dp(4f),
                context?.resources?.getColor(R.color.vu)!!,
                DensityUtils.dp(8f),
                0,
                DensityUtils.dp(5f)
            )
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)

        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )
        val deleteLayout = view.findViewById<LinearLayout>(R.id.ls)
        val typeTv = view.findViewById<TextView>(R.id.br)
        val shareLink = view.findViewById<TextView>(R.id.bt)
        val addNavigation = view.findViewById<TextView>(R.id.bv)
        val addLayout = view.findViewById<LinearLayout>(R.id.a04)
        val contentWeay = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        val contentWspec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        addLayout.measure(contentWeay, contentWspec)
        popupWindow?.setTouchable(true)
        popupWindow?.setFocusable(true)
        popupWindow?.setOutsideTouchable(true)
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        val loc = IntArray(2)
        summaryTv.getLocationOnScreen(loc)
        val spaceBelow = DensityUtils.screenHeight() - loc[1]
        val showUp = spaceBelow < DensityUtils.dp(200f)   // 剩余空间不足时向上弹出
        val verticalOffset = if (showUp) -DensityUtils.dp(220f) else -DensityUtils.dp(20f)

        popupWindow?.showAsDropDown(summaryTv, -DensityUtils.dp(130f), verticalOffset)

        deleteLayout.setOnClickListener {
            popupWindow?.dismiss()
            // Removal is requested from the view model for storage, and the rows are updated
            // directly without waiting for a new LiveData delivery.
            val deleteId = bean.id
            //删除数据库数据
            historyRecordsVM?.deleteHistoryRecordsById(deleteId)
            //删除本地数据
            val deleteLocalData = deleteLocalRecord(deleteId)
            Log.d(TAG, "deleteLocalData is:$deleteLocalData")
        }
        typeTv.setOnClickListener {
            // Only stores the target and asks whether it is already bookmarked; the actual add
            // happens in observeBookmarkResult.
            linkName = bean.name
            linkUrl = bean.url
            recordId = bean.id
            recordId?.apply {
                historyRecordsVM?.getAddBookmarkRecords(this)
            }
            popupWindow?.dismiss()
        }
        shareLink.setOnClickListener {
            popupWindow?.dismiss()
            linkName = bean.name
            linkUrl = bean.url
            // TextUtils.isEmpty is true for null, so the !! below only run on non-null values.
            if (!TextUtils.isEmpty(linkName) && !TextUtils.isEmpty(linkUrl)) {
                Log.d(
                    TAG,
                    "linkName is:$linkName"
                )
                Log.d(
                    TAG,
                    "linkUrl is:$linkUrl"
                )
                bookmarkManager?.addShortcut(linkName!!, linkUrl!!)
            }
        }
        addNavigation.setOnClickListener {
            // Name and URL must both be non-empty before the link is added to navigation.
            if (!TextUtils.isEmpty(bean.url) && !TextUtils.isEmpty(bean.name)) {
                DragUtil.addUrlNavigation(
                    bean.url!!,
                    bean.name!!,
                    bean.backgroundNumber,
                    bean.localIconPath,
                    bean.icon_url
                )
            }
            popupWindow?.dismiss()
        }
    }

    /**
     * The adapter wraps the same items instance, which is why later in-place edits plus notify
     * calls are enough.
     */
    private fun setupRecyclerView() {
        historyAdapter = HistoryRecordsAdapter(items)
        view?.findViewById<RecyclerView>(BrowserR.id.historyRecordsRv)?.adapter = historyAdapter
        val layoutManager = LinearLayoutManager(activity)
        view?.findViewById<RecyclerView>(BrowserR.id.historyRecordsRv)?.layoutManager = layoutManager
        // Whole-row clicks only log; actions come from child views.
        historyAdapter?.setOnItemClickListener { adapter, view, position ->
            Log.d(
                TAG,
                "setOnItemClickListener start position is:$position" + "value is:" + items[position].toString()
            )
        }
        historyAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Guards against a position that is stale after rows were removed.
                if (position >= this@HisRecordsFragment.items.size) return
                val info = this@HisRecordsFragment.items[position]
                // Header rows have no actions.
                if (info.itemType != 1) {
                    return
                }
                info as HistoryRecords
                Log.d(TAG, "unInstalledAdapter info is:$info")
                when (view.id) {
                    // Opens the record in the current tab and closes the screen; records without a
                    // URL do nothing.
                    R.id.sl -> {
                        info.url?.let {
                            TabManagerFacade.openUrl(it)
                            activity?.finish()
                        }
                    }
                    // The tapped child view becomes the popup's anchor.
                    R.id.a3p -> {
                        Log.d(
                            TAG,
                            "moreIv R.id.moreIv has happen"
                        )
                        moreClickListener.invoke(info, view, position)
                    }
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.eb
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        Log.d(TAG, "initView start")
    }

    /**
     * Empty text rebuilds the full list from databaseRecords. Other text is kept as currentUrl,
     * filtered through HistoryUtil.searchRecords and shown grouped, with the "no results" view
     * toggled.
     */
    override fun onTextChanged2(content: String?) {
        Log.d(TAG, "content is:$content")
        if (TextUtils.isEmpty(content)) {
            view?.findViewById<LinearLayout>(BrowserR.id.ll_empty_search)?.visibility =
                View.GONE
            buildGroupedList(databaseRecords)
            if (databaseRecords.size == 0) {
                view?.findViewById<TextView>(BrowserR.id.tv_history_empty)?.visibility =
                    View.VISIBLE
            }
        } else {
            content?.let {
                currentUrl = it
                val searchRecords = HistoryUtil.searchRecords(it, databaseRecords)
                if (searchRecords.size == 0) {
                    view?.findViewById<LinearLayout>(BrowserR.id.ll_empty_search)?.visibility =
                        View.VISIBLE
                    view?.findViewById<TextView>(BrowserR.id.tv_history_empty)?.visibility =
                        View.GONE
                } else {
                    view?.findViewById<LinearLayout>(BrowserR.id.ll_empty_search)?.visibility =
                        View.GONE
                    view?.findViewById<TextView>(BrowserR.id.tv_history_empty)?.visibility =
                        View.GONE
                }
                buildGroupedList(searchRecords)
            }
        }
    }

    /**
     * Rebuilds every row. Records from two days with 3 and 2 entries become header, 3 records,
     * header, 2 records: 7 rows, with dayCountMap holding 3 and 2. The map is not cleared, so keys
     * for days missing from the new list keep their old counts. After a search, the counts reflect
     * the filtered list.
     */
    private fun buildGroupedList(records: List<HistoryRecords>) {
        val grouped = HistoryUtil.groupByDate(records)
        items.clear()

        grouped.forEach { group ->
            val day = group.createTime
            items.add(HistoryRecordsHead().apply {
                date = day
            })
            group.list.forEach {
                items.add(it.apply {
                    // Navigation state is recomputed on each rebuild and written onto the record
                    // objects themselves, which are the same instances held in databaseRecords.
                    this.isAddNavi = DragUtil.isUrlInNavigation(this.url)
                })
            }
            //保存处理后的数据的数量
            dayCountMap[day] = group.list?.size
        }
        historyAdapter?.notifyDataSetChanged()
    }

    /**
     * Search view callbacks that only log here.
     */
    override fun cancel() {
        Log.d(TAG, "cancel: start")
    }

    override fun delete() {
        Log.d(TAG, "delete: start")
    }

    override fun onEditTouched() {
        Log.d(TAG, "onclick: start")
    }

}
