/*
 * Shows the list of downloaded and downloading files, grouped under date headers, with a search
 * box, a bar of recommended sites and actions per row. Rows come from DownloadListVM LiveData,
 * which onResume observes; each update goes through updateDownloadList, which filters by
 * searchKeyword, groups by day into items and refreshes DownloadFileAdapter. Row taps and
 * child-button taps reach the companion handlers, which open, resume, delete or rename files.
 * Renaming needs an order: the popup sets currentFile and fileExtension, then the name dialog
 * calls back onFileNameConfirmed, which updates the disk file and the database row on a background
 * coroutine.
 */
package com.fast.tools.browser.download.fragment

import android.content.Intent
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.fragment.BaseFragment
import app.common.core.async.scope.AppScopes as CoroutineScopes
import app.base.util.ToastUtils
import app.download.dialog.FileRenameDialog
import app.download.trash.TrashDataUtil
import browser.dialogs.BrowserDialogManager as NameDialogHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.browser.cleanup.OpenFileUtil
import app.browser.cleanup.UrlUtils
import app.browser.misc.tabs.TabManagerFacade as BrowserController
import device.info.DensityUtils
import device.info.FileUtils
import app.core.util.PrefsHelper
import app.ui.util.setOnSafeClickListener as setDebouncedClick
import com.fast.tools.base.widget.dialog.DialogFactory as DialogHelper
import app.kit.core.media.provider.uri.FileUriUtils as UriUtils
import app.browser.core.stats.StatsTracker as EventTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.RecommendWebsiteItem
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.DownloadFileHead
import com.fast.tools.browser.download.adapter.DownloadFileAdapter
import com.fast.tools.browser.download.cancelNotificationDelayed
import com.fast.tools.browser.download.deleteDownloadFile
import com.fast.tools.browser.download.removeDownloadTask
import com.fast.tools.browser.download.service.DownloadService
import com.fast.tools.browser.download.startDownloadTask
import com.fast.tools.browser.download.ui.DownloadHelpActivity
import com.fast.tools.browser.download.vm.DownloadListVM
import com.fast.tools.browser.hisrecords.ui.HisOrBookmarkSearchView
import com.fast.tools.browser.navigation.model.ShowDownloadRed
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.vm.ConfigRepo
import com.fast.tools.browser.widget.BrowserMenuPopupWindow
import com.fast.tools.browser.widget.VectorImageButton
import com.fast.tools.filelib.data.model.MsImageInfo
import com.fast.tools.filelib.data.model.MsVideoInfo
import com.fast.tools.filelib.ui.browser.PhotoBrowseActivity
import com.fast.tools.filelib.ui.browser.VideoBrowseActivity
import java.io.File
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.core.ad.bus.EventBus as RxBus
import app.core.base.file.event.FileDeleteEvent
import io.reactivex.disposables.Disposable

/**
 *@Description :  下载列表展示页面
 */
class DownloadFragment : BaseFragment(), HisOrBookmarkSearchView.SearchListener, FileRenameDialog.FileNameCallback {

    private val tag = "DownloadFragment"

    /**
     * Assigned in onFragmentReady, after the list views are set up; onResume and onTextChanged2
     * read it, so they must not run before that.
     */
    lateinit var downloadListVM: DownloadListVM

    //下载相关代码
    //下载列表数据
    private val items: ArrayList<MultiItemEntity> = ArrayList()

    /**
     * Built over the items list in initDownloadList. updateDownloadList refills items and then
     * calls notifyDataSetChanged on this adapter.
     */
    var downloadAdapter: DownloadFileAdapter? = null

    /**
     * When true, onResume detaches this fragment instead of loading data.
     */
    private var shouldDetach = false

    /**
     * The row being renamed. It is set from the popup before the name dialog opens, and
     * onFileNameConfirmed reads it.
     */
    var currentFile: DownloadFile? = null
    /**
     * Empty means no filter. A whitespace-only query is stored as empty, and any other query is
     * kept untrimmed.
     */
    private var searchKeyword: String = ""
    /**
     * True until the first non-empty sort, so only the first pass forces unfinished rows to the
     * paused state.
     */
    private var firstSort: Boolean = true
    /**
     * The suffix split off the name when the rename dialog opens; it is added back to the
     * confirmed name.
     */
    var fileExtension: String = "";
    /**
     * Holds the file-delete bus subscription from initView until onDestroy disposes it.
     */
    private var fileDeleteSubscription: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Sets the shared companion flag, so any code can check whether an instance is attached.
        isAttached = true
    }

    override fun onDestroy() {
        super.onDestroy()
        fileDeleteSubscription?.dispose()
        DragUtil.onNeedSynchChanged(true)
    }

    override fun onDetach() {
        super.onDetach()
        isAttached = false
    }

    override fun onResume() {
        super.onResume()
        // Detaching here skips data loading when a route is pending or shouldDetach is set.
        // commitAllowingStateLoss lets the detach run even after state has been saved.
        var mainActivity = activity as? MainActivity
        if (mainActivity != null && !mainActivity.isFinishing && !mainActivity.isDestroyed
            && (mainActivity.pendingRouteMode != -1 || shouldDetach)
        ) {
            mainActivity.supportFragmentManager.beginTransaction().detach(this@DownloadFragment)
                .commitAllowingStateLoss()
            return;
        }
        // Each resume asks the view model for LiveData and observes it with this fragment as
        // owner, so updates stop when the fragment's lifecycle ends.
        lifecycleScope.launch(Dispatchers.Main) {
            val liveData: LiveData<List<DownloadFile>>? =
                downloadListVM.initData()
            liveData?.observe(this@DownloadFragment, Observer<List<DownloadFile>> {
                updateDownloadList(it)
            })
        }
    }

    override fun onFragmentReady() {
        // The red dot is cleared in both places: the stored flag is set to false, and a
        // ShowDownloadRed with isShow false is passed to EventBus.
        PrefsHelper.getInstance()
            .put("SHOW_DOWNLOAD_RED_POINT_KEY", false)
        var showDownloadRed = ShowDownloadRed()
        showDownloadRed.isShow = false
        EventBus.getDefault()
            .postSticky(showDownloadRed)
        // The empty view starts hidden; updateEmptyView shows it later if the list is empty.
        getView()?.findViewById<ConstraintLayout>(R.id.emptyLl)?.visibility = View.GONE
        initDownloadList()
        downloadListVM = ViewModelProviders.of(this).get(DownloadListVM::class.java)
        // Hides the settings button and its label only when the layout has that button.
        if (null != getView()?.findViewById<VectorImageButton>(R.id.iv_setting)) {
            getView()?.findViewById<VectorImageButton>(R.id.iv_setting)?.visibility = View.GONE
            getView()?.findViewById<View>(R.id.i34_more_word)?.visibility = View.GONE
        }
    }

    override fun finishActivity(): Boolean {
        // Finishes the whole host activity and returns true, which onBackPressed passes back as
        // the result of the back press.
        requireActivity().finish()
        return true
    }

    override fun onBackPressed(): Boolean {
        return finishActivity()
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        // Counts one use of the download screen each time the view is set up.
        EventTracker.track("Download_function_use")
        if (activity is BaseActivity) {
            (activity as BaseActivity).setFullScreen(true)
        }
        // The loading layout is never shown on this screen.
        loadingLayout?.visibility = View.GONE
        initRecommend()
        // The photo and video viewers post the files they deleted; their rows leave the list.
        fileDeleteSubscription = RxBus.getDefault().toObservable(FileDeleteEvent::class.java).subscribe { event ->
            CoroutineScopes.scope().launch {
                // Deletes every row whose file path matches a deleted file. It runs on a coroutine
                // scope so the database is not touched on the bus thread.
                val dao = BrowserDB.getInstance().downloadDao()
                event.list.forEach { info -> dao.findByFilePath(info.data).forEach { dao.deleteFile(it) } }
            }
        }
    }

    /**
     * Returns the input list unchanged when there is no keyword; otherwise only rows whose names
     * match the keyword are kept.
     */
    private fun filterFiles(list: List<DownloadFile>): List<DownloadFile> {
        if (searchKeyword.isEmpty()) {
            // 如果没有搜索关键字，则返回原始列表
            return list
        }

        return TrashDataUtil.helper.filterFilesByName(searchKeyword, list.toMutableList())
    }

    /**
     * Appends to items and does not clear it; updateDownloadList clears items first. Each date
     * group adds one DownloadFileHead followed by that day's files.
     */
    private fun sortData(list: List<DownloadFile>) {
        if (list.isNotEmpty()) {
            val groupByDate = TrashDataUtil.helper.groupByCreateDay(list.toMutableList())
            for (value in groupByDate) {
                val head = DownloadFileHead()
                head.setDate(value.createTime)
                items.add(head)
                for (it in value.list) {
                    // 首次排序时，未下载完成的任务状态归为暂停
                    if(firstSort) {
                        // For example, a row with downloadSize 500 and contentLength 1000 gets
                        // stateType 3 on the first pass. This changes the DownloadFile object
                        // itself, not a copy.
                        if (it.downloadSize != it.contentLength) {
                            it.stateType = 3
                        }
                    }
                    items.add(it)
                }
            }
            // Set once the whole first pass is done, so every date group's unfinished rows are
            // shown paused.
            firstSort = false
        }
    }

    /**
     * A query of "  " becomes "", while " ab " is kept as " ab ". The list is then rebuilt from
     * the view model's currentDownloads.
     */
    override fun onTextChanged2(s: String?) {
        if (TextUtils.isEmpty(s?.trim())) {
            searchKeyword = ""
        } else {
            searchKeyword = s!!
        }
        updateDownloadList(downloadListVM.currentDownloads)
    }

    override fun onEditTouched() {
    }

    /**
     * Builds the new name from the dialog text plus the saved suffix. For example, "b" with
     * extension "mp4" at "/sdcard/Download/a.mp4" gives "/sdcard/Download/b.mp4".
     */
    override fun onFileNameConfirmed(name: String) {
        var name = name

        var newFileStartPath: CharSequence? = null
        var newFilePath: String = ""

        name = "$name." + fileExtension
        var urlStirng = currentFile?.url
        if (TextUtils.isEmpty(urlStirng)) {
            return
        }
        if (TextUtils.isEmpty(name)) {
            return
        }
        val filePath = currentFile?.filePath ?: return
        if (TextUtils.isEmpty(filePath)) {
            return
        }

        // The directory is everything before the last slash. A path without a slash, or one whose
        // slash is the first character, is left unchanged.
        var lastIndexOf = filePath.lastIndexOf("/")
        if (lastIndexOf < 0) {
            return
        }
        newFileStartPath = filePath.subSequence(
            0,
            lastIndexOf
        )

        if (TextUtils.isEmpty(newFileStartPath)) {
            return
        }

        newFilePath =
            newFileStartPath.toString() + File.separator.toString() + name

        var element = urlStirng!!
        // The database work runs on the app-wide scope, so it keeps running even if this fragment
        // goes away.
        CoroutineScopes.appScope().launch {
            var dao = BrowserDB.getInstance().downloadDao()
            // The rename goes ahead only if no row already has the new name for the same URL and
            // no row already uses the new path.
            val queryByUrl = dao.findByFileNameAndUrl(name, element)
            // 新文件名未被占用时才重命名
            if (queryByUrl.size <= 0 && dao.findByFilePath(newFilePath).isEmpty()) {

                var file = File(filePath);

                // m3u8 文件不重命名磁盘文件
                if (filePath.endsWith("local.m3u8")) {

                } else {
                    file.renameTo(File(newFilePath))
                }

                val oldFileName = currentFile?.fileName
                if (oldFileName != null) {
                    // The row is looked up again by its old name and URL, and only the first match
                    // is updated.
                    val list = dao.findByFileNameAndUrl(oldFileName, element)
                    if (list.isNotEmpty()) {
                        list[0].fileName = name
                        if (filePath.endsWith("local.m3u8")) {

                        } else {
                            list[0].filePath = newFilePath
                        }
                        // 更新
                        dao.updateFile(list[0])
                    }
                }

            } else {
                // The error toast must be shown on the main thread, so the code switches there
                // from the background scope.
                withContext(Dispatchers.Main) {
                    ToastUtils.showLong(R.string.a5n)
                }
            }
        }

    }

    override fun cancel() {
    }

    override fun delete() {
    }

    override fun getLayoutId() = R.layout.e8

    override fun onRefresh() {

    }

    fun openSettings(){
    }

    /**
     * Sets up the collapsible recommended-sites bar, its help entry and its horizontal list,
     * filled from ConfigRepo.
     */
    private fun initRecommend() {

        var isShow = false;

        // The arrow toggles the bar. If the list is visible, it and the help row are hidden; if
        // not, both are shown. The icon is swapped each time and kept at 12dp.
        getView()?.findViewById<VectorImageButton>(R.id.viv_arrow)?.setOnClickListener {
            if(getView()?.findViewById<RecyclerView>(R.id.rv_recommend)?.visibility == View.VISIBLE) {
                isShow = false
            }else{
                isShow = true
            }
            if(isShow) {
                getView()?.findViewById<RecyclerView>(R.id.rv_recommend)?.visibility = View.VISIBLE
                getView()?.findViewById<ConstraintLayout>(R.id.cl_help)?.visibility = View.VISIBLE
                getView()?.findViewById<AppCompatImageButton>(R.id.viv_arrow)?.setImageResource(R.drawable.a0x)
                getView()?.findViewById<VectorImageButton>(R.id.viv_arrow)?.setVectorSize(
                    DensityUtils.dp2px(12f),
                    DensityUtils.dp2px(12f)
                )
            }else{
                getView()?.findViewById<RecyclerView>(R.id.rv_recommend)?.visibility = View.GONE
                getView()?.findViewById<ConstraintLayout>(R.id.cl_help)?.visibility = View.GONE
                getView()?.findViewById<AppCompatImageButton>(R.id.viv_arrow)?.setImageResource(R.drawable.a0t)
                getView()?.findViewById<VectorImageButton>(R.id.viv_arrow)?.setVectorSize(
                    DensityUtils.dp2px(12f),
                    DensityUtils.dp2px(12f)
                )
            }
        }

        getView()?.findViewById<ConstraintLayout>(R.id.cl_help)?.let {
            // The debounced click keeps fast repeated taps from opening the help screen more than
            // once.
            it.setDebouncedClick {
                startActivity(Intent(requireContext(), DownloadHelpActivity::class.java))
            }
        }
        var recommendAdapter = RecommendAdapter()
        getView()?.findViewById<RecyclerView>(R.id.rv_recommend)?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        getView()?.findViewById<RecyclerView>(R.id.rv_recommend)?.adapter = recommendAdapter
        // Opens the tapped site in the browser's tab manager and closes this screen.
        recommendAdapter.setOnItemClickListener{ adapter, view, position ->
            val url = (recommendAdapter.data[position] as RecommendWebsiteItem).url
            BrowserController.getNewManager().openUrl(url)
            finishActivity()
        }

        val model = ConfigRepo.getRecommendWebsite()

        // With no configured sites, the whole site section is hidden.
        if(model != null && model.list.isNotEmpty()) {
            recommendAdapter.setNewData(model.list)
        }else{
            getView()!!.findViewById<ConstraintLayout>(R.id.cl_site).visibility = View.GONE
        }
    }

    inner class RecommendAdapter() : BaseQuickAdapter<RecommendWebsiteItem, BaseViewHolder>(R.layout.g4) {


        /**
         * Binds one site: its name, and its icon loaded by Glide with rounded corners.
         */
        override fun convert(v: BaseViewHolder, u: RecommendWebsiteItem) {
            v.setText(R.id.a5q, u.name)

            val iv = v.getView<ImageView>(R.id.a5c)

            val background: GradientDrawable? =
                (v.getView<View>(R.id.a5d).background as GradientDrawable?)
            Glide.with(this@DownloadFragment.requireContext()).load(u.icon_url)
                .listener(object : RequestListener<Drawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        o: Any?,
                        j: Target<Drawable?>?,
                        b: Boolean
                    ): Boolean {
                        //文字初始化，  背景色初始化
                        val randomBackgroundNumber = DragUtil.getRandomBackgroundNumber()
                        // When the icon fails to load, the tile gets a random colour, unless -1
                        // comes back, and the first letter of the site name.
                        var color = DragUtil.getColorForIndex(randomBackgroundNumber, this@RecommendAdapter.context!!)
                        if(color != -1) {
                            background?.setColor(color)
                        }
                        var name2 = u.name
                        // An empty name becomes a single space, so name2[0] cannot fail on an
                        // empty string.
                        name2 = if(TextUtils.isEmpty(name2)) " " else name2
                        val text = "" + name2[0]
                        v.setText(R.id.a4q, text)
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        drawable: Drawable?,
                        o: Any?,
                        j: Target<Drawable?>?,
                        dataSource: DataSource?,
                        b: Boolean
                    ): Boolean {
                        // Returning false lets Glide put the loaded drawable into the ImageView.
                        return false
                    }
                }).transform(RoundedCorners(8)).into(iv)
        }

    }

    /**
     * Links the adapter to items and sends row clicks and child-view clicks to the companion
     * handlers, passing this fragment.
     */
    private fun initDownloadList() {
        downloadAdapter = DownloadFileAdapter(items)
        getView()?.findViewById<RecyclerView>(R.id.download_list)?.adapter = downloadAdapter

        val layoutManager = LinearLayoutManager(activity)
        getView()?.findViewById<RecyclerView>(R.id.download_list)?.layoutManager = (layoutManager)
        downloadAdapter?.setOnItemClickListener { adapter, view, position -> DownloadFragment.onItemClick(this, adapter, view, position) }
        downloadAdapter?.setOnItemChildClickListener { adapter, view, position -> DownloadFragment.onItemChildClick(this, adapter, view, position) }
    }

    /**
     * A null file means this is the delete-all dialog. Otherwise the task's notification is
     * cancelled and the task, its row and its file are removed.
     */
    private fun onConfirmDelete(downloadFile: DownloadFile?, dialog: DialogInterface, i: Int) {
        dialog.dismiss()
        if (downloadFile == null) {
            cancelAllDownloads()
        } else {
            // Cancels the single task's notification, then removes the task, its database row and
            // its file by URL, name and task id.
            cancelNotificationDelayed(downloadFile.taskId)

            removeDownloadTask(downloadFile.url, downloadFile.fileName, downloadFile.taskId)
        }
    }

    private fun dismissDialog(dialog: DialogInterface, i: Int) {
        dialog.dismiss()
    }

    private fun updateEmptyView() {
        // The list counts as empty only when it has no rows at all, headers included.
        val isEmpty = downloadAdapter?.data?.isEmpty()!!
        if (isEmpty) {
            getView()?.findViewById<ConstraintLayout>(R.id.emptyLl)?.visibility = View.VISIBLE
            // The web-search button appears only when a keyword gave no results, so the user can
            // search the web for it.
            if (searchKeyword.isEmpty()) {
                getView()?.findViewById<Button>(R.id.searchBt)?.visibility = View.INVISIBLE
            } else {
                getView()?.findViewById<Button>(R.id.searchBt)?.visibility = View.VISIBLE
            }
        } else {
            getView()?.findViewById<ConstraintLayout>(R.id.emptyLl)?.visibility = View.GONE
        }
    }

    override fun setupListeners() {
        // This fragment receives the search box's text changes through onTextChanged2.
        getView()!!.findViewById<HisOrBookmarkSearchView>(R.id.downloadSearchView).listener = this
        getView()?.findViewById<Button>(R.id.searchBt)?.setOnClickListener {
            onSearchClick()
        }
        getView()!!.findViewById<VectorImageButton>(R.id.iv_delete).setOnClickListener {
            onDeleteAllClick()
        }
        getView()!!.findViewById<VectorImageButton>(R.id.iv_setting).setOnClickListener {
            onSettingClick()
        }
        getView()!!.findViewById<VectorImageButton>(R.id.iv_go_back).setOnClickListener {
            onBackClick()
        }
    }

    private fun onSearchClick() {
        // With no page open, the keyword is loaded in the current tab; otherwise it opens in a new
        // tab. In both cases this screen then closes.
        if(TextUtils.isEmpty(BrowserController.getCurrentUrl())) {
            BrowserController.openUrl(searchKeyword)
        }else{
            BrowserController.openInNewTab(searchKeyword)
        }
        activity?.finish()
    }

    private fun onDeleteAllClick() {
        // items holds headers as well as files, so any row at all lets the delete-all dialog open.
        if (items.isNotEmpty()) {
            showDeleteDialog(null)
        }
    }

    private fun onSettingClick() {
        openSettings()
    }

    private fun onBackClick() {
        finishActivity()
    }

    /**
     * A null list is ignored and leaves the current rows in place. An empty list clears the rows
     * and shows the empty view.
     */
    private fun updateDownloadList(list: List<DownloadFile>?) {
        if (list == null) {
            return
        }
        items.clear()
        if(list.isNotEmpty()) {
            var filteredList = filterFiles(list)

            sortData(filteredList)
        }
        downloadAdapter?.notifyDataSetChanged()
        updateEmptyView()
    }

    /**
     * Returns false only when stateType is 4 and the file is missing. For example, state 0 is
     * always true, state 3 is always true, and state 4 is true only if the file exists.
     */
    fun isFileAvailable(downloadItem: DownloadFile): Boolean {
        return downloadItem.stateType != 0
                && downloadItem.stateType != 4
                || FileUtils.isFileExists(downloadItem.filePath)
                || downloadItem.stateType == 0
    }

    fun cancelAllDownloads() {
        // DownloadFileHead rows are skipped. Finished files, where downloadSize equals
        // contentLength, go to deleteDownloadFile, and the rest are cancelled and removed.
        items
            .filter { it is DownloadFile }
            .forEach { retryDownload(it as DownloadFile) }
    }

    /**
     * A finished file, where downloadSize equals contentLength, is deleted as a file. An
     * unfinished one has its notification cancelled and its task removed.
     */
    private fun retryDownload(downloadItem: DownloadFile) {
        if (downloadItem.downloadSize == downloadItem.contentLength) {
           deleteDownloadFile(downloadItem)
        } else {
            cancelNotificationDelayed(downloadItem.taskId)
            removeDownloadTask(downloadItem.url, downloadItem.fileName, downloadItem.taskId)
        }
    }

    private fun startDownloadService(context: Context, downloadItem: DownloadFile) {
        DownloadService.startTask(context, downloadItem)
    }

    private fun showDeleteDialog(downloadFile: DownloadFile?) {
        // A null file means delete-all, which uses its own title; otherwise the title is for a
        // single item.
        val title = if (downloadFile == null)
            getString(R.string.a4y)
        else
            getString(R.string.a57)

        val dialog = DialogHelper.createConfirmDialog(context,
            title,
            getString(R.string.a47),
            R.string.zr,
            R.string.yr,
            { dialog, i -> onConfirmDelete(downloadFile, dialog, i) },
            ::dismissDialog)
        // Tapping outside the dialog does not close it, so the user must pick one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun showPopupWindow(anchorView: View, downloadItem: DownloadFile) {
        // Builds the menu from the file's state. The retry entry appears only when the file is
        // missing, delete is always present, and rename appears only when isFileAvailable is true.
        val data = arrayListOf<String>().apply {
            if (!FileUtils.isFileExists(downloadItem.filePath)) {
                add(getString(R.string.a2k))
            }
            add(getString(R.string.zr))
            if (isFileAvailable(downloadItem)) {
                add(getString(R.string.dp))
            }
        }

        val popupWindow = context?.let {
            BrowserMenuPopupWindow(it, data)
        }

        popupWindow?.setOnItemClickListener { parent, position ->
            popupWindow.dismiss()
            // The chosen entry is matched by its label text, so each label must be a distinct
            // string.
            val item = data[position]
            when {
                item == getString(R.string.zr) -> showDeleteDialog(downloadItem)
                item == getString(R.string.a2k) -> startDownloadTask(requireContext(), downloadItem.url, downloadItem.fileName, null)
                item == getString(R.string.a27) ->
                    if (FileUtils.isFileExists(downloadItem.filePath)){
                        OpenFileUtil.openFile(requireContext(), downloadItem.filePath)
                    }else {
                        ToastUtils.show(R.string.a5m)
                        downloadAdapter?.notifyDataSetChanged()
                    }

                item == getString(R.string.dp) -> {
                    // Saves the row and its suffix before opening the dialog; onFileNameConfirmed
                    // later reads both.
                    currentFile = downloadItem
                    val fileName = downloadItem.fileName
                    fileExtension = TrashDataUtil.helper.getFileSuffix(fileName)
                    val name = TrashDataUtil.helper.removeFileSuffix(fileName)
                    NameDialogHelper.showFileNameDialog(childFragmentManager, name, this)
                }
            }
        }

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        // An anchor in the lower half of the screen shows the menu above it. For example, with a
        // 2000px screen, an anchor at y 1200 shows it above.
        if (location[1] > DensityUtils.screenHeight() / 2) {
            popupWindow?.showAbove(anchorView)
        } else {
            popupWindow?.showBelow(anchorView)
        }
    }

    companion object {

        @JvmField
        var isAttached = false

        @JvmStatic
        fun onItemClick(
            downloadFragment: DownloadFragment,
            baseQuickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int
        ) {
            // Header rows are ignored. A file that is still downloading, where downloadSize
            // differs from contentLength, does nothing when tapped.
            if (baseQuickAdapter.getItem(i) is DownloadFile) {
                val downloadItem = baseQuickAdapter.getItem(i) as? DownloadFile
                if (downloadItem != null) {
                    if(FileUtils.isFileExists(downloadItem.filePath)){
                        if(downloadItem.downloadSize != downloadItem.contentLength) {
                            return
                        }

                        // Video suffixes open the video viewer, image suffixes open the photo
                        // viewer with a one-item list, and any other suffix goes to the system's
                        // file opener.
                        var format = FileUtils.getFileSuffix(downloadItem.filePath)
                        if (MsVideoInfo.supportSuffixes().contains(format)) {
                            downloadFragment.activity?.let {
                                VideoBrowseActivity.start(it, downloadItem.filePath, UriUtils.getUri(File(downloadItem.filePath), true))
                            }

                        } else if (MsImageInfo.supportSuffixes().contains(format)) {
                            downloadFragment.activity?.let {
                                val arrayList = arrayListOf<String>()
                                arrayList.add(downloadItem.filePath)
                                PhotoBrowseActivity.open(it, arrayList, 0, MsImageInfo().apply { data = downloadItem.filePath; ext = format })
                            }

                        } else {
                            // 处理其他文件格式
                            OpenFileUtil.openFile(downloadFragment.requireContext(), downloadItem.filePath)
                        }

                    } else {
                        // A missing file shows a toast and redraws the list, so its row can show
                        // the missing state.
                        downloadFragment.downloadAdapter?.notifyDataSetChanged()
                        ToastUtils.show(R.string.a5m)
                    }
                }
            }
        }

        @JvmStatic
        fun onItemChildClick(
            downloadFragment: DownloadFragment,
            baseQuickAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val downloadFile = baseQuickAdapter.getItem(position) as DownloadFile?
            if (downloadFile != null) {
                // Cancel asks before deleting, play starts or resumes the download, and more opens
                // the row's menu.
                when (view.id) {
                    R.id.btn_download_cancel -> downloadFragment.showDeleteDialog(downloadFile)
                    R.id.btn_download_play -> download(downloadFragment, downloadFile)
                    R.id.btn_more -> downloadFragment.showPopupWindow(view, downloadFile)
                }
            }
        }

        fun download(
            downloadFragment: DownloadFragment,
            downloadItem: DownloadFile
        ) {
            // States 3 and 9 count as paused and start a new task. Any other state resumes the
            // existing task by its taskId.
            val isPause = downloadItem.stateType == 3
                    || downloadItem.stateType == 9

            val url: String = downloadItem.url
            if (TextUtils.isEmpty(url)) {
                return
            }

            // A string that URI cannot parse is used as it is. A non-absolute URL is first
            // converted with WebUrlHelper.toAbsoluteUrl.
            if (!runCatching { URI(url).isAbsolute }.getOrDefault(true)) {
                val isLink = UrlUtils.isWebUrl(url)

                var absoluteUrl = UrlUtils.normalizeUrl(url)
                if (isPause) {
                    // For state 9, restarting is blocked while there is no network, and a toast
                    // explains why.
                    if(downloadItem.stateType == 9 && !NetworkUtils.isConnected(downloadFragment.requireContext())) {
                        downloadFragment.context?.getString(R.string.ut)?.let { ToastUtils.show(it) }
                        return
                    }
                    startDownloadTask(downloadFragment.requireActivity(), absoluteUrl, downloadItem.fileName, null)
                } else {
                    DownloadService.resumeTask(downloadFragment.requireContext(), absoluteUrl, downloadItem.fileName, downloadItem.taskId)
                }
            } else {
                if (isPause) {
                    if(downloadItem.stateType == 9 && !NetworkUtils.isConnected(downloadFragment.requireContext())) {
                        downloadFragment.context?.getString(R.string.ut)?.let { ToastUtils.show(it) }
                        return
                    }
                    startDownloadTask(downloadFragment.requireActivity(), url, downloadItem.fileName, null)
                } else {
                    DownloadService.resumeTask(downloadFragment.requireContext(), url, downloadItem.fileName, downloadItem.taskId)
                }
            }
        }
    }
}
