/*
 * Shows the browsing history as a list grouped by day, and supports search, a per-row popup menu,
 * navigation shortcuts, single and bulk deletion, and hiding records. Records arrive from
 * HistoryRecordsVM's LiveData and are copied into allHistoryRecords. refreshRecords then flattens
 * them into datas, which holds day headers (itemType 0) followed by that day's records (itemType
 * 1), and the adapter renders that list. Search filters allHistoryRecords and re-runs the same
 * rebuild. EventBus is registered in onViewCreated and unregistered in onDestroy, and its events
 * drive navigation refreshes, the clear dialog, hiding and select-all.
 */
package com.fast.tools.browser.navigation.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import hyper.internal.app.browser.bookmark.event.BookmarksChanged
import app.shortcut.HistoryUtil
import app.shortcut.ShortcutCreator
import app.tools.core.browser.widget.background.applyBackground
import app.browser.misc.tabs.TabManagerFacade
import base.fragment.BaseFragment
import app.browser.cleanup.TimeUtils
import app.browser.misc.tabs.TabManagerFacade as WebPageManager
import app.core.AppContextHolder as UiThread
import app.core.util.PrefsHelper
import com.fast.tools.base.widget.dialog.DialogFactory
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils
import device.info.DensityUtils
import com.fast.tools.base.utils.NetworkUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.hisrecords.ui.HisOrBookmarkSearchView
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.hisrecords.vm.HistoryRecordsVM
import com.fast.tools.browser.navigation.adapter.WebHistoryRecordsAdapter
import com.fast.tools.browser.navigation.model.ClosePrivateActivity
import com.fast.tools.browser.navigation.model.HideBottom
import com.fast.tools.browser.navigation.model.HideSafeBox
import com.fast.tools.browser.navigation.model.HistoryRecordsDelete
import com.fast.tools.browser.navigation.model.HistoryRecordsHead
import com.fast.tools.browser.navigation.model.UpdateHideCoount
import com.fast.tools.browser.navigation.model.UpdateNavigation
import com.fast.tools.browser.navigation.model.UpdateSelectAll
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.vm.BrowserVM
import com.fast.tools.browser.vm.ConfigRepo
import kotlinx.android.synthetic.main.eo.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment hosting the history list; it also acts as the search view's listener.
 */
@SuppressLint("NotifyDataSetChanged")
class WebHistoryFragment : BaseFragment(), HisOrBookmarkSearchView.SearchListener {
    val TAG = "WebHistoryFragment"
    var adapter: WebHistoryRecordsAdapter? = null

    /**
     * Flat list backing the adapter; adapter positions index straight into it, and rows are cast
     * to HistoryRecordsHead or HistoryRecords by itemType.
     */
    val datas = ArrayList<MultiItemEntity>()
    /**
     * Unfiltered records from the last non-empty load; search, hide and delete all work against
     * this copy rather than against datas.
     */
    private val allHistoryRecords = ArrayList<HistoryRecords>()
    private var hideCount = 0
    /**
     * Keeps the last non-empty search text, because onTextChanged2 only assigns it in the
     * non-empty branch; clearing the box does not reset it.
     */
    private var searchContent: String? = ""
    private var browserVM: BrowserVM? = null
    /**
     * Link name, URL and record id picked in the popup menu; they are read later by the bookmark
     * result handler and by onResume, and never reset after use.
     */
    var presenter: ShortcutCreator? = null
    var linkName: String? = ""
    var linkUrl: String? = ""
    var selectedId: String? = ""
    var historyRecordsVM: HistoryRecordsVM? = null
    /**
     * Number of records listed under each day header, keyed by the header's date value;
     * deleteLocalRecord uses it to decide whether the header must go too.
     */
    private val dayCounts = hashMapOf<Long, Int>()
    /**
     * Serializes the navigation database updates launched from addNavigation, so an add and a
     * remove for a row cannot interleave.
     */
    val mutex = Mutex()

    override fun getLayoutId(): Int {
        return R.layout.eo
    }

    /**
     * Connects the search view to this fragment and the search button to onCloseClick.
     */
    override fun initData() {
        "$TAG initListener start"
        hisOrbookmakSearchView?.listener = this
        btn_search?.setOnClickListener(this::onCloseClick)
    }

    /**
     * Opens the remembered search text, then posts ClosePrivateActivity and finishes the host
     * activity.
     */
    private fun onCloseClick(v: View) {
        searchContent?.let { content ->
            val currentUrl = WebPageManager.getCurrentUrl()
            "$TAG initListener: currentUrl is $currentUrl"
            // With no current URL there is no page to reuse, so the text is opened through
            // openUrl; otherwise the existing page loads it.
            if (TextUtils.isEmpty(currentUrl)) {
                WebPageManager.openUrl(content)
            } else {
                WebPageManager.loadUrl(content)
            }
        }
        EventBus.getDefault().post(ClosePrivateActivity())
        activity?.finish()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        "$TAG initView start"
    }

    /**
     * setupRecyclerView runs before the observer is attached, so the adapter exists when the first
     * list arrives; getHistoryRecords then triggers the load.
     */
    override fun initListeners() {
        "$TAG initData start"
        browserVM = BrowserVM()
        ll_empty_search?.visibility = View.GONE
        historyRecordsVM = HistoryRecordsVM()
        setupRecyclerView()

        historyRecordsVM?.historyRecords?.observe(
            this,
            ::onHistoryUpdated
        )
        historyRecordsVM?.getHistoryRecords()
        setAddBookmarkListen()
        // Stays null when the fragment has no context, which turns the shortcut calls in onResume
        // and onCopyLink into no-ops.
        presenter = context?.let { ShortcutCreator(it) }
        // The search view stays hidden until onHistoryUpdated receives a non-empty list.
        hisOrbookmakSearchView?.visibility = View.GONE
    }

    /**
     * Balances the EventBus registration made in onViewCreated and detaches both LiveData
     * observers registered in initListeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        historyRecordsVM?.historyRecords?.removeObservers(this)
        historyRecordsVM?.bookmarkRecords?.removeObservers(this)
    }

    override fun cancel() {
        "$TAG cancel: start"
    }

    override fun onEditTouched() {
        "$TAG onclick: start"
    }

    override fun delete() {
        "$TAG delete: start"
    }

    /**
     * Empty text restores the full list from allHistoryRecords. Other text is filtered through
     * HistoryUtil.searchRecords, and the no-match view is shown only when the filter returns
     * nothing.
     */
    override fun onTextChanged2(content: String?) {
        "$TAG content is:$content"
        if (TextUtils.isEmpty(content)) {
            ll_empty_search?.visibility = View.GONE
            refreshRecords(allHistoryRecords)
            // The general empty hint only appears when no history exists at all, not merely when a
            // filter matched nothing.
            if (allHistoryRecords.size == 0) {
                tv_history_empty?.visibility = View.VISIBLE
            }
        } else {
            searchContent = content
            content?.run {
                val showRecords = HistoryUtil.searchRecords(this, allHistoryRecords)
                if (showRecords.size == 0) {
                    ll_empty_search?.visibility = View.VISIBLE
                    tv_history_empty?.visibility = View.GONE
                } else {
                    ll_empty_search?.visibility = View.GONE
                    tv_history_empty?.visibility = View.GONE
                }
                refreshRecords(showRecords)
            }
        }
    }

    /**
     * The adapter wraps datas directly, so every change to that list must be followed by a notify
     * call.
     */
    fun setupRecyclerView() {
        adapter = WebHistoryRecordsAdapter(datas)
        historyRecordsRv?.adapter = adapter
        val layoutManager = LinearLayoutManager(activity)
        historyRecordsRv?.layoutManager = layoutManager
        adapter?.setOnItemClickListener { adapter, view, position ->
            "$TAG setOnItemClickListener start position is:${position}value is:${datas[position]}"
        }
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val time2 = System.currentTimeMillis()
            "$TAG onItemChildClick: oldTime is $lastClickTime"
            "$TAG onItemChildClick: newTime is $time2"
            // Ignore clicks that follow the previous one within 500 ms
            if ((time2 - lastClickTime) < 500) {
                // Even an ignored click moves lastClickTime forward. For example, taps at 1000,
                // 1300 and 1700 ms are all dropped after the first, because each gap is measured
                // from the previous tap.
                lastClickTime = time2
                "$TAG onItemChildClick: time < 1 stop"
                return@setOnItemChildClickListener
            }
            lastClickTime = time2
            // Guards against a stale position after rows were removed between layout and click.
            if (position >= datas.size) {
                return@setOnItemChildClickListener
            }
            val multiItemEntity = datas[position]
            // Header rows have no actions, so only record rows continue.
            if (multiItemEntity.itemType != 1) {
                return@setOnItemChildClickListener
            }
            val unInstalledAdapter = multiItemEntity as HistoryRecords
            "$TAG unInstalledAdapter info is:$unInstalledAdapter"
            when (view.id) {
                // The row body and the status icon both toggle the navigation entry; the third id
                // opens the popup menu.
                R.id.w0 -> {
                    "$TAG itemMainRl info is:$unInstalledAdapter"
                    addNavigation(unInstalledAdapter, position)
                }
                R.id.a5i -> {
                    "$TAG navigationStatusIvLl info is:$unInstalledAdapter"
                    addNavigation(unInstalledAdapter, position)
                }
                R.id.a3p -> onMoreClick(unInstalledAdapter, view, position)
            }
        }
    }


    /**
     * Answers to getAddBookmarkRecords arrive here and are handled by onAddBookmarkResult.
     */
    fun setAddBookmarkListen() {
        historyRecordsVM?.bookmarkRecords?.observe(this) { result ->
            onAddBookmarkResult(result)
        }
    }

    /**
     * A non-empty list replaces allHistoryRecords and rebuilds the view. An empty list shows the
     * empty hint and posts HideBottom, but leaves the current lists untouched.
     */
    private fun onHistoryUpdated(historyRecords: List<HistoryRecords>?) {
        historyRecords?.let { list ->
            if (list.isEmpty()) {
                hisOrbookmakSearchView?.visibility = View.GONE
                tv_history_empty?.visibility = View.VISIBLE
                EventBus.getDefault().post(HideBottom())
            } else {
                hisOrbookmakSearchView?.visibility = View.VISIBLE
                allHistoryRecords.clear()
                allHistoryRecords.addAll(list)
                tv_history_empty?.visibility = View.GONE
                refreshRecords(list)
            }
        }
        historyRecords!!.forEach {
            "$TAG historyRecords?.historyRecordsLD?.observe  it is:$it"
        }
        if (historyRecords.isEmpty()) {
            hisOrbookmakSearchView?.visibility = View.GONE
        }
    }

    /**
     * HistoryUtil.groupByDate supplies per-day groups, each written as a header followed by its
     * records. For example, two records on day A and one on day B give [headA, r1, r2, headB, r3]
     * and dayCounts {A: 2, B: 1}.
     */
    fun refreshRecords(historyRecords: List<HistoryRecords>) {
        val dataList = HistoryUtil.groupByDate(historyRecords)
        datas.clear()
        dataList.forEach {
            val date = it.createTime
            val weekdayData = HistoryRecordsHead().apply {
                this.date = date
            }
            datas.add(weekdayData)
            it.list.forEach { his ->
                his.isAddNavi = DragUtil.isUrlInNavigation(his.url)
                datas.add(his)
            }
            // Entries are written per day here; they are only removed in deleteLocalRecord.
            dayCounts[date] = it.list?.size ?: 0
        }
        adapter?.notifyDataSetChanged()
        // The hidden-record count is re-posted after every rebuild, since the visible rows may
        // have changed.
        updateHideCount()
    }

    /**
     * Toggles whether the record is on the navigation page. Adding runs synchronously and persists
     * afterwards, while removal runs entirely in a coroutine and switches to the UI thread. Both
     * branches need a non-empty URL and name.
     */
    fun addNavigation(info: HistoryRecords, position: Int) {
        val isAddNavi = info.isAddNavi
        if (!isAddNavi) {
            if (!TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.name)) {
                val result = DragUtil.addUrlNavigation(
                    info.url!!,
                    info.name!!,
                    info.backgroundNumber,
                    info.localIconPath,
                    info.icon_url
                )
                // Only this exact status string from DragUtil counts as success; any other result
                // leaves the row and the database unchanged.
                if ("SUCCESS_STATUS" == result) {
                    "$TAG addNavigation: add susccess"
                    val status = !isAddNavi
                    info.isAddNavi = status
                    "$TAG addNavigation: info is $info"
                    // Stores the same object back at the clicked position; the notify call is what
                    // redraws the row.
                    datas[position] = info
                    adapter?.notifyItemChanged(position)
                    // The flag is written to the database off the main thread, under the mutex
                    // shared with the removal path.
                    AppScopes.getScope().launch {
                        mutex.withLock {
                            BrowserDB.getInstance().historyDao().updateAddNavi(info.id)
                        }
                    }
                }
            }
        } else {
            if ((!TextUtils.isEmpty(info.url) && !TextUtils.isEmpty(info.name))) {
                AppScopes.getScope().launch {
                    mutex.withLock {
                        // A non-null result is the removed navigation entry; a null result leaves
                        // everything unchanged.
                        val result = DragUtil.removeByHistoryRecord(info)
                        if (result != null) {
                            BrowserDB.getInstance().historyDao()
                                .updateAddNavi(info.id, false)
                            // The adapter and the toast must run on the main thread; if the
                            // activity is gone, the database is already updated but the UI step is
                            // skipped.
                            activity?.runOnUiThread {
                                ToastUtils.showToast(getString(R.string.a2p))
                                info.isAddNavi = !isAddNavi
                                datas[position] = info
                                adapter?.notifyItemChanged(position)
                                val updateNavigation = UpdateNavigation()
                                updateNavigation.navigationBean = result
                                result.status = "DO_NOT_ADD_STATUS"
                                // Sticky posting lets subscribers that register later still
                                // receive the removal. This fragment's own UpdateNavigation
                                // handler also receives it and rescans every row.
                                EventBus.getDefault().postSticky(updateNavigation)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-derives the navigation flag of every visible record from DragUtil, then redraws the whole
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNavigation(updateNavigation: UpdateNavigation) {
        datas.forEach {
            if (it is HistoryRecords) {
                it.apply {
                    isAddNavi = DragUtil.isUrlInNavigation(url)
                }
            }
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * A delete-all request only opens the confirmation dialog; clearing happens in onClearConfirm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateNavigation(historyRecordsDelete: HistoryRecordsDelete) {
        showClearDialog()
    }

    /**
     * Only records currently in datas are considered, so with a search active just the matching
     * rows are checked. Rows flagged isHide are removed from allHistoryRecords, the list is
     * rebuilt, and the hidden records are passed to insertAll in the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideSafeBox(hideSafeBox: HideSafeBox) {
        // Marks the tab manager dirty before the history list changes.
        TabManagerFacade.setDirty(true)
        "$TAG hideSafeBox: start.."
        val newList = ArrayList<MultiItemEntity>()
        val needList = ArrayList<HistoryRecords>()
        val size = datas.size
        for (i in 0 until size) {
            val multiItemEntity = datas[i]
            if (multiItemEntity.itemType == 1) {
                val historyRecords = multiItemEntity as HistoryRecords
                if (historyRecords.isHide) {
                    needList.add(historyRecords)
                } else {
                    newList.add(multiItemEntity)
                }
            } else {
                newList.add(multiItemEntity)
            }
        }

        // removeAll matches by equality against the collected records.
        allHistoryRecords.removeAll(needList)
        "$TAG hideSafeBox: allDatabaseHis size is ${allHistoryRecords.size}"
        refreshRecords(allHistoryRecords)
        // An emptied list shows the same state as an empty load, including the HideBottom event.
        if (allHistoryRecords.size == 0) {
            hisOrbookmakSearchView?.visibility = View.GONE
            tv_history_empty?.visibility = View.VISIBLE
            EventBus.getDefault().post(HideBottom())
        }
        AppScopes.getScope().launch {
            BrowserDB.getInstance().historyDao().insertAll(needList)
        }
        ToastUtils.showToast(getString(R.string.a6w))
    }

    /**
     * Deletes all records through the view model, clears both local lists right away without
     * waiting for the LiveData update, shows the empty state, then attempts the server-side
     * delete.
     */
    private fun onClearConfirm(di: DialogInterface, i: Int) {
        di.dismiss()
        historyRecordsVM?.deleteAllHistoryRecords()

        allHistoryRecords.clear()
        datas.clear()
        adapter?.notifyDataSetChanged()

        tv_history_empty?.visibility = View.VISIBLE
        hisOrbookmakSearchView?.visibility = View.GONE
        ll_empty_search?.visibility = View.GONE
        deleteAllHistoryRecordsUpload()
    }

    /**
     * Kept in the companion so it can be passed as a method reference without touching fragment
     * state.
     */
    companion object {
        private fun onDialogCancel(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    /**
     * Touching outside does not close the dialog, so only the two buttons end it.
     */
    @SuppressLint("StringFormatInvalid")
    fun showClearDialog() {
        val alertDialog = DialogFactory.createConfirmDialog(
            context,
            getString(R.string.a4z),
            getString(R.string.a47),
            R.string.zr,
            R.string.yr,
            this::onClearConfirm,
            Companion::onDialogCancel
        )
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    /**
     * Runs only when history syncing is enabled.
     */
    fun deleteAllHistoryRecordsUpload() {
        val isNeedSynchHistoryRecords = AuthHelper.isNeedSynchHistoryRecords
        if (!isNeedSynchHistoryRecords) {
            return
        }
        // The flag is set to false before the network check, so an offline return still records
        // that the server delete has not gone through.
        PrefsHelper.getInstance()
            .putBoolean("delete_all_history_records_is_upload_success_key", false)
        //首先检查网络状态
        if (!NetworkUtils.isConnected()) {
            return
        }
        // The server call is tied to the fragment's lifecycle and started on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            UploadOrGetServerDataUtil.deleteAllHistoryRecords()
        }
    }

    /**
     * Uses the current context when the callback fires, and shows nothing if the fragment is
     * detached by then.
     */
    private fun showAddedToast() {
        context?.let { ctx ->
            ToastUtils.showToast(ctx.getString(R.string.a6w))
        }
    }

    /**
     * A non-empty answer means the record is already bookmarked, so only a notice is shown.
     * Otherwise the link is added through BrowserVM, and the record is marked as bookmarked in the
     * view model using selectedId.
     */
    private fun onAddBookmarkResult(it: List<HistoryRecords>?) {
        "$TAG setAddBookmarkListen: setAddBookmarkListen it${it?.size}"
        if (!it.isNullOrEmpty()) {
            context?.let { ctx ->
                ToastUtils.showToast(ctx.getString(R.string.y_))
            }
        } else {
            if (linkUrl != null && linkName != null) {
                val bookmarkRootFolder = ConfigRepo.getLastSaveFolder().second
                browserVM?.addBookmark(
                    linkName!!,
                    linkUrl!!
                ) {
                    // The completion may arrive after onDestroy has unregistered this fragment; in
                    // that case no event or toast is produced.
                    if (EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().post(BookmarksChanged())
                        UiThread.post(::showAddedToast)
                    }
                }
                selectedId?.let {
                    historyRecordsVM?.addBookMark(it)
                }
            }
        }
    }

    /**
     * Because linkName and linkUrl are never cleared, every resume re-submits the last link chosen
     * in the menu to flushPending.
     */
    override fun onResume() {
        super.onResume()
        if (!TextUtils.isEmpty(linkName) && !TextUtils.isEmpty(linkUrl)) {
            presenter?.flushPending(
                linkName!!,
                linkUrl!!
            )
        }
    }

    /**
     * Registration here is paired with the unregister call in onDestroy.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Counts the isHide records among the visible rows and broadcasts the total. For example,
     * datas [head, r1(hidden), r2, r3(hidden)] posts a count of 2.
     */
    fun updateHideCount() {
        hideCount = 0
        val size = datas.size
        for (i in 0 until size) {
            val multiItemEntity = datas[i]
            if (multiItemEntity.itemType == 1) {
                val adapter = multiItemEntity as HistoryRecords
                if (adapter.isHide) {
                    hideCount++
                }
            }
        }
        val updateHideCoount = UpdateHideCoount()
        updateHideCoount.count = hideCount
        EventBus.getDefault().post(updateHideCoount)
    }

    /**
     * Sets isHide on every visible record to the event's flag, redraws the list, then re-posts the
     * hidden count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSelectAll(updateSelectAll: UpdateSelectAll) {
        val p = updateSelectAll.isSelectAll
        val size = datas.size
        for (i in 0 until size) {
            val multiItemEntity = datas[i]
            if (multiItemEntity.itemType == 1) {
                val adapter = multiItemEntity as HistoryRecords
                adapter.isHide = p
                datas[i] = adapter
            }
        }
        adapter?.notifyDataSetChanged()
        updateHideCount()
    }

    /**
     * Time of the last accepted or ignored row child click, used by the debounce in
     * setupRecyclerView.
     */
    var lastClickTime = 0L
    /**
     * Adds the link through DragUtil when both URL and name are non-empty, and closes the menu
     * either way.
     */
    private fun onAddNavigation(it: HistoryRecords, v: View) {
        if (!TextUtils.isEmpty(it.url) && !TextUtils.isEmpty(it.name)) {
            DragUtil.addUrlNavigation(
                it.url!!,
                it.name!!,
                it.backgroundNumber,
                it.localIconPath,
                it.icon_url
            )
        }
        popupWindow?.dismiss()
    }

    /**
     * The menu currently on screen; every menu action dismisses it through this field.
     */
    var popupWindow: PopupWindow? = null

    /**
     * Builds the row menu and places it under the anchor, shifted 130 dp left. If at least 200 dp
     * of screen remain below the anchor, it is raised only by the 20 dp shadow; otherwise it is
     * lifted 220 dp. For example, at 3 px per dp, 200 dp is 600 px, so an anchor at y=1500 on a
     * 2000 px screen leaves 500 px and the menu is lifted 660 px.
     */
    private val onMoreClick = { bean: HistoryRecords, imageView: View, position: Int ->
        "$TAG bean is $bean"
        val picView = LayoutInflater.from(context).inflate(R.layout.i8, null)
        context?.resources?.let {
            val radius = DensityUtils.dpToPx(8f)
            val strokeSize = DensityUtils.dpToPx(4f)
            picView.applyBackground(
                1,
                it.getColor(R.color.ay),
                strokeSize,
                context?.resources?.getColor(R.color.vu)!!,
                radius,
                0,
                DensityUtils.dpToPx(5f)
            )
        }
        val local = IntArray(2)
        picView.getLocationOnScreen(local)

        popupWindow = PopupWindow(picView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val deleteLl = picView.findViewById<LinearLayout>(R.id.ls)
        val addBookmarkTv = picView.findViewById<TextView>(R.id.br)
        val copyLinkTv = picView.findViewById<TextView>(R.id.bt)
        val addNavigationTv = picView.findViewById<TextView>(R.id.bv)
        val shareLl = picView.findViewById<LinearLayout>(R.id.a04)
        shareLl.measure(0, 0)

        popupWindow?.isTouchable = true
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.setBackgroundDrawable(BitmapDrawable())
        val all = IntArray(2)
        imageView.getLocationOnScreen(all)
        // Show the menu above the anchor when there is too little room below it
        val result = DensityUtils.screenHeight() - all[1] >= DensityUtils.dpToPx(200f)
        val topShadowH = DensityUtils.dpToPx(20f)
        val y = if (result) -topShadowH else -DensityUtils.dpToPx(220f)
        val xOff = -DensityUtils.dpToPx(130f)
        popupWindow?.showAsDropDown(imageView, xOff, y)
        deleteLl.setOnClickListener {
            // Each action receives the record captured when the menu was opened, not the current
            // row at that position.
            this.onDeleteRecord(bean, it)
        }
        addBookmarkTv.setOnClickListener {
            this.onAddBookmark(bean, it)
        }
        copyLinkTv.setOnClickListener {
            this.onCopyLink(bean, it)
        }
        addNavigationTv.setOnClickListener {
            this.onAddNavigation(bean, it)
        }
    }

    /**
     * The link fields are set before the lookup because onAddBookmarkResult reads them when the
     * answer arrives through the bookmarkRecords observer.
     */
    private fun onAddBookmark(it: HistoryRecords, v: View) {
        linkName = it.name
        linkUrl = it.url
        selectedId = it.id
        selectedId?.let {
            historyRecordsVM?.getAddBookmarkRecords(it)
        }
        popupWindow?.dismiss()
    }

    /**
     * Deletes the record in the database through the view model and removes it from the local
     * lists at once, without waiting for a reload.
     */
    private fun onDeleteRecord(it: HistoryRecords, v: View) {
        popupWindow?.dismiss()
        val id = it.id
        historyRecordsVM?.deleteHistoryRecordsById(id)
        val res = deleteLocalRecord(id)
        "$TAG deleteLocalData is:$res"
    }

    /**
     * Records the link in the shared fields, then passes name and URL to
     * ShortcutCreator.addShortcut only when both are non-empty.
     */
    private fun onCopyLink(it: HistoryRecords, v: View) {
        popupWindow?.dismiss()
        linkName = it.name
        linkUrl = it.url
        if (!TextUtils.isEmpty(linkName) && !TextUtils.isEmpty(linkUrl)) {
            "$TAG linkName is:$linkName"
            "$TAG linkUrl is:$linkUrl"
            presenter?.addShortcut(linkName!!, linkUrl!!)
        }
    }

    /**
     * Returns true only when the id is found both among the visible rows and in allHistoryRecords.
     * A missing visible row returns before allHistoryRecords is touched.
     */
    fun deleteLocalRecord(id: String): Boolean {
        var index = -1
        var bean: HistoryRecords? = null
        val size = datas.size
        for (i in 0 until size) {
            if (1 == datas[i].itemType && id == (datas[i] as HistoryRecords).id) {
                index = i
                bean = (datas[i] as HistoryRecords)
                break
            }
        }
        if (index == -1) {
            return false
        }

        // The day key must equal the header date that groupByDate produced; if dayCounts has no
        // entry for it, the row stays in datas.
        val dayOf = TimeUtils.dayOf(bean!!.create_time.toLong())
        "$TAG dayTime is:$dayOf"
        if (dayCounts.containsKey(dayOf)) {
            val count = dayCounts[dayOf]
            if (count != null) {
                "$TAG count is:$count"
                // With other records left that day, only the row goes and a targeted remove
                // animation is used.
                if (count > 1) {
                    dayCounts[dayOf] = count - 1
                    datas.removeAt(index)
                    adapter?.notifyItemRemoved(index)
                } else if (count == 1) {
                    dayCounts.remove(dayOf)
                    datas.removeAt(index)
                    var dateIndex = -1
                    for (i in datas.indices) {
                        if (datas[i].itemType == 0 && (datas[i] as HistoryRecordsHead).date == dayOf) {
                            dateIndex = i
                            break
                        }
                    }
                    "$TAG updateDeleteId: dateIndex is $dateIndex"
                    if (dateIndex != -1) {
                        datas.removeAt(dateIndex)
                    }
                    "$TAG updateDeleteId: index is $index and dateIndex is $dateIndex"
                    adapter?.notifyDataSetChanged()
                    if (datas.size == 0) {
                        tv_history_empty?.visibility = View.VISIBLE
                        hisOrbookmakSearchView?.visibility = View.GONE
                    }
                }
            }
        }

        val size2 = allHistoryRecords.size
        var index2 = -1
        for (i in 0 until size2) {
            if (id == allHistoryRecords[i].id) {
                index2 = i
                break
            }
        }
        // The row may already be gone from datas here, but the result is still false when
        // allHistoryRecords lacks the id.
        if (index2 == -1) {
            return false
        }
        allHistoryRecords.removeAt(index2)
        return true
    }
}
