/*
 * Lets the user pick mp4 videos to move into a safe box, from two sources: a media store scan
 * (loadLocalVideos) and the download database, which DownloadListVM exposes as LiveData. Each
 * source fills its own backing list and RecyclerView, and both use LocalVideoAdapter. A file's
 * isHide flag serves as its selection mark. Taps and the UpdateSelectAll event change that flag,
 * and every change posts the new total as UpdateHideCoount. A HideSafeBox event runs
 * saveHiddenVideos. It appends the selected media store files to the preferences entry, writes the
 * download list back to the database and reloads it.
 */
package com.fast.tools.browser.safebox.fragment

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.vm.DownloadListVM
import com.fast.tools.browser.navigation.model.HideBottom
import com.fast.tools.browser.navigation.model.HideSafeBox
import com.fast.tools.browser.navigation.model.LocalHideVideo
import com.fast.tools.browser.navigation.model.UpdateHideCoount
import com.fast.tools.browser.navigation.model.UpdateSelectAll
import device.info.DensityUtils as DimenUtils
import core.base.app.common.util.FileSizeFormatter
import app.core.util.PrefsHelper
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils
import app.browser.cleanup.ImageOptions
import app.browser.core.base.util.RoundedCornersTransform as RoundedCornersTransformation
import app.weather.time.TimeFormatter
import base.fragment.BaseFragment
import session.state.SessionState
import kotlinx.android.synthetic.main.ep.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections

class SelectVedioFragment : BaseFragment() {
    /**
     * Created by loadDownloadList; its downloads LiveData drives downloadDatas, and getAllDownload
     * starts each reload.
     */
    var listVm: DownloadListVM? = null
    /**
     * Rebuilt from zero on every updateHideCount call, never adjusted by increments.
     */
    var hideCount = 0
    var localAdapter: LocalVideoAdapter? = null
    var downloadAdapter: LocalVideoAdapter? = null
    /**
     * Set by saveHiddenVideos so that the next download observer callback returns before
     * dismissProgressDialog; that callback resets the flag.
     */
    var hideInProgress = false
    val TAG = "SelectVedioFragment"
    /**
     * Lets ThumbnailLoadListener defer its fallback image load to the main looper.
     */
    var mainHandler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.ep
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }

    /**
     * Adapters are attached before either load starts, so their notify calls have a list to
     * refresh; the progress dialog shown here is dismissed by the download observer.
     */
    override fun initListeners() {
        showProgressDialog(getString(R.string.a19))
        setupLocalAdapter()
        setupDownloadAdapter()
        loadDownloadList()
        loadLocalVideos()
    }

    /**
     * Fills localDatas with the media store's mp4 videos, less those already in the safe box and
     * those that are downloads (the download list shows them).
     */
    fun loadLocalVideos() {
        // The prefs, database and media store reads run on IO; the list and view updates after
        // withContext run back on Main.
        lifecycleScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                // Paths already saved in the safe box; a missing prefs entry gives an empty set,
                // so nothing is excluded.
                val hidden = PrefsHelper.getInstance().get("SAFE_BOX_LOCAL_VEDIO_KEY", LocalHideVideo::class.java)
                    ?.datas?.map { it.filePath }?.toSet() ?: emptySet()
                // Downloaded paths are left out here because the download list already shows them.
                val downloads = BrowserDB.getInstance().downloadDao().getAllFilesByTime().map { it.filePath }.toSet()
                // A path in either set is dropped; for example, a file that is both in the media
                // store and in the database appears only in the download list.
                queryLocalVideos().filter { it.filePath !in hidden && it.filePath !in downloads }
            }
            // The list is refilled in place and never replaced, because the click handlers index
            // localDatas by adapter position.
            localDatas.clear()
            localDatas.addAll(list)
            sortByCreateTime(localDatas)
            localAdapter?.notifyDataSetChanged()
            // This may run before the downloads arrive; the download observer calls it again with
            // both lists known.
            updateEmptyState()
        }
    }

    /**
     * The column indices used below (0 to 3) follow the order of the projection array.
     */
    private fun queryLocalVideos(): List<DownloadFile> {
        val result = ArrayList<DownloadFile>()
        val projection = arrayOf(
            MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED
        )
        // A null selection asks for every external video; a null cursor leaves the result empty,
        // and use closes the cursor.
        requireContext().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null
        )?.use { c ->
            while (c.moveToNext()) {
                // A row with no path is skipped.
                val path = c.getString(0) ?: continue
                // The suffix test ignores case, so "/a/B.MP4" is kept.
                if (!path.lowercase().endsWith("mp4")) continue
                result.add(DownloadFile().apply {
                    filePath = path
                    // Without a display name, the last path segment is used; "/sdcard/DCIM/a.mp4"
                    // gives "a.mp4".
                    fileName = c.getString(1) ?: path.substringAfterLast('/')
                    fileType = "mp4"
                    downloadSize = c.getLong(2)
                    // Setting contentLength equal to the size makes the entry look like a finished
                    // download.
                    contentLength = downloadSize
                    // DATE_ADDED is in seconds and createTime is in milliseconds, so 1000 becomes
                    // 1000000.
                    createTime = c.getLong(3) * 1000
                    stateType = 4
                })
            }
        }
        return result
    }

    /**
     * Backing lists for the two adapters; each entry's isHide flag is its selection state.
     */
    var downloadDatas = ArrayList<DownloadFile>()
    var localDatas = ArrayList<DownloadFile>()
    /**
     * Set up local video adapter and list.
     */
    fun setupLocalAdapter() {
        localAdapter = LocalVideoAdapter()
        local_video_rv.setLayoutManager(
            LinearLayoutManager(context)
        )
        local_video_rv.setAdapter(localAdapter)
        localAdapter?.setNewData(localDatas)
        // position indexes localDatas directly, which relies on the adapter showing that list in
        // the same order.
        localAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val downloadFile: DownloadFile = localDatas.get(position)
            downloadFile.isHide = !downloadFile.isHide
            localDatas.set(position, downloadFile)
            localAdapter?.notifyItemChanged(position)
            // Every toggle recounts both lists and broadcasts the total.
            updateHideCount()
        }
    }

    /**
     * Set up download video adapter and list.
     */
    fun setupDownloadAdapter() {
        downloadAdapter = LocalVideoAdapter()
        download_rv.setLayoutManager(
            LinearLayoutManager(context)
        )
        download_rv.setAdapter(downloadAdapter)
        downloadAdapter?.setNewData(downloadDatas)

        downloadAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val downloadFile: DownloadFile = downloadDatas.get(position)
            downloadFile.isHide = !downloadFile.isHide
            downloadDatas.set(position, downloadFile)
            downloadAdapter?.notifyItemChanged(position)
            updateHideCount()
        }
    }

    /**
     * Saves the selected local video files to the safe box
     * and removes them from the display list.
     */
    fun saveHiddenVideos() {
        SessionState.setLoaded(true)
        hideInProgress = true
        // Only media store entries go to preferences; selected downloads are handled through the
        // database write below.
        val hideList = ArrayList<DownloadFile>()

        for (file in localDatas) {
            if (file.isHide) {
                hideList.add(file)
            }
        }
        if (hideList.size > 0) {
            // This is a read-modify-write of one preferences entry; when nothing has been stored
            // yet, a fresh LocalHideVideo is created. loadLocalVideos later filters these paths
            // out.
            var hideVideo =
                PrefsHelper.getInstance().get("SAFE_BOX_LOCAL_VEDIO_KEY", LocalHideVideo::class.java)
            if (hideVideo == null) {
                val newHideVideo = LocalHideVideo()
                newHideVideo.datas.addAll(hideList)
                PrefsHelper.getInstance().put("SAFE_BOX_LOCAL_VEDIO_KEY", newHideVideo)
            } else {
                hideVideo.datas.addAll(hideList)
                PrefsHelper.getInstance().put("SAFE_BOX_LOCAL_VEDIO_KEY", hideVideo)
            }
        }

        // Removes the just-saved entries, which still have isHide set, from the visible local
        // list.
        refreshLocalList()

        // 更新数据库
        AppScopes.scope.launch {
            BrowserDB.getInstance().downloadDao().insertAll(downloadDatas)
            listVm?.getAllDownload()
        }

        // Posts a count of zero, because this save has taken the selection away from the screen.
        val updateHideCount = UpdateHideCoount()
        updateHideCount.count = 0
        EventBus.getDefault().post(updateHideCount)
        ToastUtils.show(getString(R.string.a6w))
    }

    /**
     * Updates the visibility of the empty state and content areas
     * based on whether there are any available files.
     */
    fun updateEmptyState() {
        // Only when both lists are empty are the content and unhide areas hidden; the else branch
        // leaves unhide_ll unchanged.
        if (localDatas.size == 0 && downloadDatas.size == 0) {
            all_video_ll.visibility = View.GONE
            emptyLl.visibility = View.VISIBLE
            unhide_ll.visibility = View.GONE
        } else {
            all_video_ll.visibility = View.VISIBLE
            emptyLl.visibility = View.GONE
        }
        updateLocalVisibility()
        updateDownloadVisibility()
        // HideBottom is posted on every call, whether or not the state changed.
        EventBus.getDefault().post(HideBottom())

    }

    /**
     * Rebuilds the local video list by excluding hidden files and refreshes the UI.
     */
    fun refreshLocalList() {
        // Keeps only unselected entries, refilling the same list instance the adapter shows.
        val newList = ArrayList<DownloadFile>()

        for (file in localDatas) {
            if (!file.isHide) {
                newList.add(file)
            }
        }
        localDatas.clear()
        localDatas.addAll(newList)

        localAdapter?.notifyDataSetChanged()
        // Only the local section is hidden here; the overall empty state is recomputed later, by
        // updateEmptyState.
        if (localDatas.size == 0) {
            updateLocalVisibility()
        }
    }

    /**
     * MAIN thread mode is needed because saving touches the adapters and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideSafeBox(hideSafeBox: HideSafeBox) {
        saveHiddenVideos()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the LiveData observer that loadDownloadList registered with this fragment as
        // owner.
        listVm?.downloads?.removeObservers(this)
        EventBus.getDefault().unregister(this)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribers touch views through synthetic ids, so registration waits until the view
        // exists. It is undone in onDestroyView.
        EventBus.getDefault().register(this);
    }

    /**
     * Updates and broadcasts the current number of selected items for hiding.
     */
    fun updateHideCount() {
        // Example: two selected local files and one selected download post a count of 3.
        hideCount = 0
        for (file in localDatas) {
            if (file.isHide) {
                hideCount++
            }
        }
        for (file in downloadDatas) {
            if (file.isHide) {
                hideCount++
            }
        }
        val updateHideCount = UpdateHideCoount()
        updateHideCount.count = hideCount
        EventBus.getDefault().post(updateHideCount)
    }

    /**
     * Shows or hides the download video section based on data availability.
     */
    fun updateDownloadVisibility() {
        if (downloadDatas.size == 0) {
            download_video_tv.visibility = View.GONE
            download_rv.visibility = View.GONE
        } else {
            download_video_tv.visibility = View.VISIBLE
            download_rv.visibility = View.VISIBLE
        }
    }

    /**
     * Shows or hides the local video section based on data availability.
     */
    fun updateLocalVisibility() {
        if (localDatas.size == 0) {
            local_video_tv.visibility = View.GONE
            local_video_rv.visibility = View.GONE
        } else {
            local_video_tv.visibility = View.VISIBLE
            local_video_rv.visibility = View.VISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateSelectAll(updateSelectAll: UpdateSelectAll) {
        // Sets every flag in both lists to the event's value, then refreshes each adapter once and
        // broadcasts the new count.
        val selectAll: Boolean = updateSelectAll.isSelectAll
        if (selectAll) {
            for (i in downloadDatas.indices) {
                val downloadFile: DownloadFile = downloadDatas.get(i)
                downloadFile.isHide = true
            }
            for (i in localDatas.indices) {
                val downloadFile: DownloadFile = localDatas.get(i)
                downloadFile.isHide = true
            }
        } else {
            for (i in downloadDatas.indices) {
                val downloadFile: DownloadFile = downloadDatas.get(i)
                downloadFile.isHide = false
            }
            for (i in localDatas.indices) {
                val downloadFile: DownloadFile = localDatas.get(i)
                downloadFile.isHide = false
            }
        }
        localAdapter?.notifyDataSetChanged()
        downloadAdapter?.notifyDataSetChanged()
        updateHideCount()
    }

    /**
     * Loads the list of downloaded files from the database and filters eligible videos.
     */
    fun loadDownloadList() {
        // Each call creates a new view model.
        listVm = DownloadListVM()
        lifecycleScope.launch(Dispatchers.Main) {
            listVm?.downloads
                ?.observe(this@SelectVedioFragment) { it ->
                    downloadDatas.clear()
                    if (it != null && !it.isEmpty()) {
                        it.forEach { file ->
                            if (!TextUtils.isEmpty(file.filePath) && file.filePath.lowercase()
                                    .endsWith("mp4")
                            ) {
                                // Only complete, uninterrupted, unhidden mp4 entries qualify; a
                                // file with 50 of 100 bytes downloaded is skipped.
                                if (!file.isHide && !file.isInterrupt && file.downloadSize == file.contentLength) {
                                    downloadDatas.add(file)
                                }
                            }
                        }
                        // An empty result still notifies the adapter, so the rows it showed before
                        // are cleared.
                        if (downloadDatas.size == 0) {
                            downloadAdapter?.notifyDataSetChanged()
                            updateDownloadVisibility()
                            updateEmptyState()
                        } else {
                            sortByCreateTime(downloadDatas)
                            downloadAdapter?.notifyDataSetChanged()
                            updateEmptyState()
                        }
                    } else {
                        updateDownloadVisibility()
                        updateEmptyState()
                    }
                    // The reload started by saveHiddenVideos ends here, without touching the
                    // dialog.
                    if (hideInProgress) {
                        hideInProgress = false
                        return@observe
                    }
                    // Reached on the first load, and on any later emission that is not part of a
                    // save.
                    dismissProgressDialog()

                }

            // The results of this request arrive through the observer registered above.
            listVm?.getAllDownload()
        }
    }


    /**
     * Sorts download list by creation time in descending order.
     */
    fun sortByCreateTime(list: java.util.ArrayList<DownloadFile>) {
        // Sorts in place. Collections.sort is stable, so entries with equal createTime keep their
        // order.
        Collections.sort(list, FileCreateTimeComparator())
    }

    /**
     * Comparator used to compare two DownloadFile items by their createTime
     * in descending order (latest first).
     */
    class FileCreateTimeComparator : Comparator<DownloadFile> {
        override fun compare(f1: DownloadFile?, f2: DownloadFile?): Int {
            if (f1 != null && f2 != null) {
                // f2 - f1 : Sort by descending order (latest createTime first)
                return -f1.createTime.compareTo(f2.createTime)
            }
            return -1
        }
    }



    /**
     * Adapter used to display local or downloaded video items including thumbnails and selection state.
     */
    inner class LocalVideoAdapter :
        BaseQuickAdapter<DownloadFile, BaseViewHolder>(R.layout.gc) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType)
        }

        override fun convert(helper: BaseViewHolder, item: DownloadFile) {
            // The file path itself is the Glide load model for the thumbnail.
            val thumbnailData = item.filePath
            if (!TextUtils.isEmpty(thumbnailData)) {
                val view = helper.getView<ImageView>(R.id.mq)
                // The corner radius is 12dp converted to pixels, applied to all four corners.
                val transform =
                    RoundedCornersTransformation(context!!, DimenUtils.dpToPx(context!!, 12f))
                transform.setCorners(true, true, true, true)
                val options = RequestOptions()


                // The default options are applied first and the rounded-corner transform after
                // them.
                options.apply(ImageOptions.defaultOptions())
                options.transform(transform)

                Glide.with(context!!)
                    .load(thumbnailData)
                    .placeholder(ColorDrawable())
                    .listener(ThumbnailLoadListener(this, options, view))
                    .apply(options)
                    .into(view)
            }
            // The check mark's selected state mirrors isHide, so a notify redraws the selection.
            helper.getView<AppCompatImageView>(R.id.aak).setSelected(item.isHide)
            val filename = item.fileName

            if (!TextUtils.isEmpty(filename)) {
                helper.setText(R.id.aan, filename)
            }

            val size = item.downloadSize
            // A size of 0 leaves the size text unset.
            if (size > 0) {
                helper.setText(R.id.aao, FileSizeFormatter.formatSize(size))
            }

            val time = item.createTime
            // createTime is passed to TimeFormatter in milliseconds; local entries were converted
            // in queryLocalVideos.
            if (time > 0) {
                helper.setText(R.id.aor, TimeFormatter.format(time))
            }

        }

        /**
         * Listener for Glide image load events to handle fallback placeholder when loading fails.
         */
        inner class ThumbnailLoadListener(
            private val adapter: LocalVideoAdapter,
            private val options: RequestOptions,
            private val imageView: ImageView
        ) : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The fallback request is posted to the main looper rather than started inside the
                // failing request's callback.
                mainHandler.post {
                    loadPlaceholder(adapter, options, imageView)
                }
                // Returning false lets Glide go on with its own failure handling for the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide set the loaded drawable on the ImageView as usual.
                return false
            }

            private fun loadPlaceholder(
                adapter: LocalVideoAdapter,
                options: RequestOptions,
                imageView: ImageView
            ) {
                // The fallback drawable uses the same options, so it gets the same rounded corners
                // as a real thumbnail.
                Glide.with(adapter.context)
                    .load(R.drawable.rd)
                    .apply(options)
                    .into(imageView)
            }
        }
    }
}
