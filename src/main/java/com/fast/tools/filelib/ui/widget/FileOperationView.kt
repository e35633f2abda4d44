/*
 * Shows a panel of file actions over the host activity's root container and holds the current
 * selection of files and folders. Callers change the selection through setData, addItem, addItems,
 * removeData, removeItem or clearSelection, and each of these calls refresh. refresh rewrites the
 * "selected" count and enables or disables every button according to how many items are selected
 * and whether any is a folder. show2 adds the view to the root container and registers it with
 * CurrentOperationView, and removeFromParent takes it out again. onDetachedFromWindow then
 * restores the status bar color, resets the attached flag and notifies the ActionCallback.
 */
package com.fast.tools.filelib.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.fast.tools.base.BaseView
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.data.model.MsFolderInfo
import com.fast.tools.filelib.module.MediaStoreModule
import com.fast.tools.filelib.ui.adapter.CategoryAdapter
import com.fast.tools.filelib.ui.dialog.FilePasteDialog

import lib.common.app.activity.ext.fragment.ActivityFinder as ActivityUtil
import device.info.FileUtils as FileUtil
import device.info.DensityUtils as ScreenUtil
import app.core.ad.bus.EventBus as EventDispatcher
import com.fast.tools.base.widget.dialog.DialogFactory
import app.browser.core.base.ProgressDialog as CopyDialog
import app.tools.core.file.stats.EventTracker
import app.tools.core.file.event.ClosePanelEvent
import app.core.base.file.event.FileDeleteEvent as DeleteFilesEvent
import app.ui.util.SchedulerUtils as RxJavaEt
import app.ui.util.setOnSafeClickListener
import app.tools.core.file.ui.manager.CurrentOperationView
import app.tools.core.file.ui.dialog.FileArchiveDialog
import app.tools.core.file.ui.dialog.FileDetailDialog
import app.tools.core.file.ui.dialog.FileRenameDialog
import app.tools.core.file.ui.util.NodeFileOpenUtils
import app.tools.core.file.ui.util.archive.ArchiveChecker

import io.reactivex.Observable

import java.util.LinkedList

class FileOperationView(
    context: Context,
    newData: List<MsBaseInfo>? = null,
) : BaseView(context) {

    /**
     * Maps view ids to found views so repeated lookups skip findViewById; only non-null results
     * are stored.
     */
    private var viewCache = mutableMapOf<Int, View?>()

    /**
     * Tracks the select-all icon state; it changes only through setSelAll, never directly from the
     * icon click.
     */
    private var selectAll: Boolean = false
    /**
     * Set to true in show2 before the view is added and back to false in onDetachedFromWindow; it
     * stops a second show2 from adding the view twice.
     */
    private var attached: Boolean = false

    /**
     * The selection every action works on; duplicates are kept, so adding the same item twice
     * counts it twice.
     */
    private val selectedItems = LinkedList<MsBaseInfo>()
    var onActionCallback: ActionCallback? = null

    /**
     * Status bar color captured in show2; null until then, in which case detach falls back to
     * colorPrimary.
     */
    private var originalStatusBarColor: Int? = null
    /**
     * Starts as NORMAL until setMode is called; it decides which bar is visible and whether detach
     * touches the status bar.
     */
    private var mode = CategoryAdapter.Mode.NORMAL

    /**
     * Runs before the listener setup below, so the refresh at the end of that block already
     * reflects items passed to the constructor.
     */
    init {
        if (newData != null) {
            selectedItems.addAll(newData)
        }
    }

    private val nodeFileOpenUtils by lazy {
        NodeFileOpenUtils()
    }

    /**
     * Wires every button that exists before the "more" stub is inflated; the views inside the stub
     * are wired later in initMore.
     */
    init {
        (findCachedView(R.id.tv_share) as AppCompatTextView).setOnClickListener {
            EventTracker.onShareClick(context)
            // Without a resolvable activity the click does nothing at all, and the panel stays
            // open.
            val hostActivity = ActivityUtil.findActivity(context) ?: return@setOnClickListener
            val paths = ArrayList<String>()
            selectedItems.forEach { item ->
                paths.add(item.data)
            }
            NodeFileOpenUtils().share(hostActivity, paths)
            removeFromParent()
        }

        (findCachedView(R.id.tv_move) as AppCompatTextView).setOnClickListener {
            EventTracker.onMoveClick(context)
            // With an empty selection the click is ignored; a context that is not a
            // FragmentActivity skips the dialog but still closes the panel.
            if (selectedItems.isNotEmpty()) {
                (context as? FragmentActivity)?.let {
                    val df = FilePasteDialog()
                    df.setPasteData(selectedItems.toList(), FilePasteDialog.Type.MOVE)
                    df.show(it.supportFragmentManager, "")
                }
                removeFromParent()
            }
        }

        (findCachedView(R.id.tv_delete) as AppCompatTextView).setOnClickListener {
            EventTracker.onDeleteClick(context)
            confirmDelete()
        }

        (findCachedView(R.id.tv_more) as AppCompatTextView).setOnClickListener {
            EventTracker.onMoreClick(context)
            // A null result means the stub has not been inflated, because findCachedView does not
            // cache misses; after initMore the same lookup finds the inflated background.
            val background = findCachedView(R.id.fl_bg) as FrameLayout?
            if (background == null) {
                // The "more" panel is inflated lazily on first use
                initMore()
                return@setOnClickListener
            }
            if (background.visibility != View.VISIBLE) {
                background.visibility = View.VISIBLE
            } else {
                hideMore()
            }
        }

        (findCachedView(R.id.ll_action_mode_bar) as FrameLayout).run {
            // Adds top padding equal to the status bar height, so the bar's content starts below
            // the status bar area.
            setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0)
        }

        (findCachedView(R.id.iv_close) as AppCompatImageView).setOnClickListener {
            removeFromParent()
        }

        (findCachedView(R.id.iv_select_all) as AppCompatImageView).setOnClickListener {
            // Only reports the inverted flag to the callback; the icon stays as it is until the
            // callback calls setSelAll.
            onActionCallback?.onSelectAllChanged(!selectAll)
        }

        (findCachedView(R.id.tv_private_move) as AppCompatTextView).setOnClickListener {
            EventTracker.onPrivateMoveClick()
            if (selectedItems.isNotEmpty()) {
                (context as? FragmentActivity)?.let {
                    // Uses the same MOVE paste type as the regular move button.
                    val df = FilePasteDialog()
                    df.setPasteData(selectedItems.toList(), FilePasteDialog.Type.MOVE)
                    df.show(it.supportFragmentManager, "")
                }
                removeFromParent()
            }
        }

        (findCachedView(R.id.tv_private_delete) as AppCompatTextView).setOnClickListener {
            EventTracker.onPrivateDeleteClick()
            confirmPermanentDelete()
        }

        (findCachedView(R.id.tv_compress_confirm) as TextView).setOnClickListener {
            if (selectedItems.isNotEmpty()) {
                val paths = ArrayList<String>()
                selectedItems.forEach { item ->
                    paths.add(item.data)
                }
                FileArchiveDialog().start(context as FragmentActivity, paths, 0)
                removeFromParent()
            }
        }

        (findCachedView(R.id.tv_compress_cancel) as TextView).setOnClickListener {
            removeFromParent()
        }

        // With the stub still uninflated, refresh reaches only the always-present buttons; the
        // nullable casts in updateButtons skip the rest.
        refresh()
        setSelAll(false)
    }

    private val copyDialog by lazy {
        CopyDialog()
    }

    override fun getLayoutId() = R.layout.layout_file_operation

    val data: LinkedList<MsBaseInfo>
        get() = selectedItems

    val selectNum: Int
        get() = selectedItems.size

    val isAttached: Boolean
        get() = attached

    /**
     * Looks up the view with id root in the host activity, not the window decor; null when the
     * context has no activity.
     */
    private val decorView: ViewGroup?
        get() {
            val hostActivity = ActivityUtil.findActivity(context) ?: return null
            return hostActivity.findViewById(R.id.root)
        }

    /**
     * Inflates the "more" stub once, wires its buttons and refreshes so they match the current
     * selection; any Throwable along the way is swallowed and leaves the buttons unwired.
     */
    fun initMore() {
        try {
            (findCachedView(R.id.vs_more) as? ViewStub)?.inflate()
            (findCachedView(R.id.fl_bg) as? FrameLayout)?.setOnSafeClickListener {
                hideMore()
            }

            (findCachedView(R.id.tv_copy) as? AppCompatTextView)?.setOnSafeClickListener {
                EventTracker.onCopyClick(context)
                if (selectedItems.isNotEmpty()) {
                    (context as? FragmentActivity)?.let {
                        val df = FilePasteDialog()
                        df.setPasteData(selectedItems.toList(), FilePasteDialog.Type.COPY)
                        df.show(it.supportFragmentManager, "")
                    }
                    removeFromParent()
                }
            }

            (findCachedView(R.id.tv_rename) as? AppCompatTextView)?.setOnSafeClickListener {
                EventTracker.onRenameClick(context)
                if (selectedItems.isNotEmpty()) {
                    (context as? FragmentActivity)?.let {
                        val df = FileRenameDialog()
                        // Rename and open act only on the first item; updateButtons leaves them
                        // enabled only when exactly one item is selected.
                        df.setFile(selectedItems.first())
                        df.show(it.supportFragmentManager, "")
                    }
                    removeFromParent()
                }
            }

            (findCachedView(R.id.tv_open) as? AppCompatTextView)?.setOnSafeClickListener {
                EventTracker.onOpenClick(context)
                if (selectedItems.isNotEmpty()) {
                    nodeFileOpenUtils.open(context, selectedItems.first())
                    removeFromParent()
                }
            }

            (findCachedView(R.id.tv_do_compress) as? AppCompatTextView)?.setOnSafeClickListener { view ->
                runAction {
                    if (selectedItems.isNotEmpty()) {
                        val data = ArrayList<String>()
                        selectedItems.forEach {
                            data.add(it.data)
                        }
                        val fc = FileArchiveDialog()
                        // Takes the activity from the clicked view's context instead of the
                        // panel's context.
                        fc.start(view.context as FragmentActivity, data, 8)
                        removeFromParent()
                    }
                }
            }

            (findCachedView(R.id.tv_de_compress) as? AppCompatTextView)?.setOnSafeClickListener {
                // Shown only for a single archive selection, and it hands that item to the same
                // open path as the open button.
                if (selectedItems.isNotEmpty()) {
                    nodeFileOpenUtils.open(context, selectedItems.first())
                    removeFromParent()
                }
            }

            (findCachedView(R.id.tv_detail) as? AppCompatTextView)?.setOnSafeClickListener {
                EventTracker.onDetailClick(context)
                if (selectedItems.isNotEmpty()) {
                    (context as? FragmentActivity)?.let {
                        val df = FileDetailDialog()
                        df.setPath(selectedItems.first().data)
                        df.show(it.supportFragmentManager, "")
                    }
                    removeFromParent()
                }
            }

            refresh()
        } catch (_: Throwable) {}
    }

    /**
     * Hides only the inflated background; the lookup returns null before inflation, so the call is
     * then a no-op.
     */
    fun hideMore() {
        (findCachedView(R.id.fl_bg) as? FrameLayout)?.run {
            if (visibility != View.GONE) visibility = View.GONE
        }
    }


    /**
     * Call this after every change to selectedItems; the label and the button states are not
     * updated anywhere else.
     */
    fun refresh() {
        updateSelectNum()
        updateButtons()
    }


    /**
     * Example: with two files selected the else branch runs, so copy, move and compress stay
     * enabled, while rename, open and detail are disabled and decompress is hidden. If either item
     * is a folder, the loop below also disables share.
     */
    fun updateButtons() {
        when (selectedItems.size) {
            0 -> {
                (findCachedView(R.id.tv_share) as AppCompatTextView).isEnabled = false
                (findCachedView(R.id.tv_move) as AppCompatTextView).isEnabled = false
                (findCachedView(R.id.tv_delete) as AppCompatTextView).isEnabled = false
                (findCachedView(R.id.tv_copy) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_rename) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_open) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_detail) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_do_compress) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_de_compress) as AppCompatTextView?)?.visibility = View.GONE
                (findCachedView(R.id.tv_private_move) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_private_delete) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_compress_confirm) as TextView?)?.isEnabled = false
                (findCachedView(R.id.tv_compress_cancel) as TextView?)?.isEnabled = false
            }
            1 -> {
                (findCachedView(R.id.tv_share) as AppCompatTextView).isEnabled = true
                (findCachedView(R.id.tv_move) as AppCompatTextView).isEnabled = true
                (findCachedView(R.id.tv_delete) as AppCompatTextView).isEnabled = true
                (findCachedView(R.id.tv_copy) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_rename) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_open) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_detail) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_do_compress) as AppCompatTextView?)?.isEnabled = true
                // first() cannot fail here because this branch runs only when exactly one item is
                // selected.
                val item = selectedItems.first()

                // The decompress entry is visible only for a single item that ArchiveChecker
                // accepts; both other branches hide it.
                if (ArchiveChecker.isArchive(item.data))
                    (findCachedView(R.id.tv_de_compress) as AppCompatTextView?)?.visibility = View.VISIBLE
                else
                    (findCachedView(R.id.tv_de_compress) as AppCompatTextView?)?.visibility = View.GONE
                (findCachedView(R.id.tv_private_move) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_private_delete) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_compress_confirm) as TextView?)?.isEnabled = true
                (findCachedView(R.id.tv_compress_cancel) as TextView?)?.isEnabled = true
            }

            else -> {
                (findCachedView(R.id.tv_share) as AppCompatTextView).isEnabled = true
                (findCachedView(R.id.tv_move) as AppCompatTextView).isEnabled = true
                (findCachedView(R.id.tv_delete) as AppCompatTextView).isEnabled = true
                (findCachedView(R.id.tv_copy) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_rename) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_open) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_detail) as AppCompatTextView?)?.isEnabled = false
                (findCachedView(R.id.tv_do_compress) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_de_compress) as AppCompatTextView?)?.visibility = View.GONE
                (findCachedView(R.id.tv_private_move) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_private_delete) as AppCompatTextView?)?.isEnabled = true
                (findCachedView(R.id.tv_compress_confirm) as TextView?)?.isEnabled = true
                (findCachedView(R.id.tv_compress_cancel) as TextView?)?.isEnabled = true
            }
        }

        // Folders can be neither shared nor opened
        for (item in selectedItems) {
            // One folder is enough to disable share and open, so the loop stops at the first
            // folder it finds.
            if (item is MsFolderInfo) {
                (findCachedView(R.id.tv_share) as AppCompatTextView).isEnabled = false
                (findCachedView(R.id.tv_open) as AppCompatTextView?)?.isEnabled = false
                break
            }
        }
    }

    fun updateSelectNum() {
        (findCachedView(R.id.tv_select_num) as TextView).text =
            context.getString(R.string.operation_txt_selected, "${selectedItems.size}")
    }

    /**
     * Runs whenever removeView takes the panel out, so it is the one place that resets state after
     * any close path.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // In FILE_ALL_PICKER mode the panel is hidden, so the status bar is left as it is.
        if (mode != CategoryAdapter.Mode.FILE_ALL_PICKER) {
            activity.window.statusBarColor = originalStatusBarColor ?: ContextCompat.getColor(context, R.color.colorPrimary)
        }
        attached = false
        hideMore()
        onActionCallback?.onDismiss()
        // Clears the registration made in show2.
        CurrentOperationView.setCurrent(null)
    }


    /**
     * Does nothing if already attached or if no root container is found; in the second case
     * refresh and the color capture are also skipped.
     */
    fun show2() {
        if (attached) return
        val dv = decorView ?: return
        if (!isAttachedTo(dv)) {
            attached = true
            dv.addView(this)
            CurrentOperationView.setCurrent(this@FileOperationView)
        }
        refresh()
        // Read after the view is added, and stored so onDetachedFromWindow can put the color back.
        originalStatusBarColor = activity.window.statusBarColor
    }

    /**
     * Replaces the whole selection with this one item; null leaves the selection unchanged.
     */
    fun setData(data: MsBaseInfo?) {
        if (data != null) {
            setData(listOf(data))
        }
    }

    /**
     * FILE_ALL_PICKER hides the whole panel. PRIVATE, COMPRESS and every other mode each show
     * exactly one of the three operation bars and hide the other two.
     */
    fun setMode(mode: CategoryAdapter.Mode) {
        this.mode = mode
        if (mode == CategoryAdapter.Mode.FILE_ALL_PICKER) {
            visibility = GONE
        } else if (mode == CategoryAdapter.Mode.PRIVATE) {
            (findCachedView(R.id.ll_operation_bar) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.ll_private_operation_bar) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.ll_compress_operation_bar) as LinearLayout).visibility = View.GONE
        } else if (mode == CategoryAdapter.Mode.COMPRESS) {
            (findCachedView(R.id.ll_operation_bar) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.ll_private_operation_bar) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.ll_compress_operation_bar) as LinearLayout).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.ll_operation_bar) as LinearLayout).visibility = View.VISIBLE
            (findCachedView(R.id.ll_private_operation_bar) as LinearLayout).visibility = View.GONE
            (findCachedView(R.id.ll_compress_operation_bar) as LinearLayout).visibility = View.GONE
        }
    }


    /**
     * Only updates the stored flag and the icon; it neither notifies the callback nor changes the
     * selection.
     */
    fun setSelAll(isSelectAll: Boolean) {
        selectAll = isSelectAll
        val src = if (selectAll) R.drawable.svg_ic_select_all_01 else R.drawable.svg_ic_select_all_02
        (findCachedView(R.id.iv_select_all) as AppCompatImageView).run {
            setImageResource(src)
        }
    }


    /**
     * The selection is copied at confirmation time, and the panel closes right away without
     * waiting for the deletion to finish.
     */
    fun confirmDelete() {
        (context as? FragmentActivity)?.let {
            DialogFactory.createConfirmDialog(
                it,
                it.getString(R.string.operation_txt_delete_warn),
                it.getString(R.string.text_tip),
                R.string.text_ok,
                R.string.text_cancel,
                { di, i ->
                    deleteFilesAsync(selectedItems.toList())
                    removeFromParent()
                    di.dismiss()
                },
                { di, i -> di?.dismiss() }).show()
        }
    }

    /**
     * Deletes the way deleteFilesAsync does but without the media scan, then posts the same delete
     * event.
     */
    fun confirmPermanentDelete() {
        (context as? FragmentActivity)?.let {
            DialogFactory.createConfirmDialog(
                it,
                it.getString(R.string.operation_txt_delete_warn),
                it.getString(R.string.text_tip),
                R.string.text_ok,
                R.string.text_cancel,
                { di, i ->
                    val data = selectedItems.toList()
                    Observable.create<Int> { emitter ->
                        data.forEach { item ->
                            FileUtil.delete(item.data)
                        }

                        // The emitted 0 carries no meaning; it only triggers the subscriber that
                        // posts the event.
                        emitter.onNext(0)
                        emitter.onComplete()
                    }.compose(RxJavaEt.getIo2MainObsT<Int>())
                        .subscribe {
                            EventDispatcher.getInstance().post(DeleteFilesEvent(data))
                        }
                    removeFromParent()
                    di.dismiss()
                },
                { di, i -> di?.dismiss() }).show()
        }
    }


    /**
     * Null is ignored; otherwise the old selection is replaced, not merged.
     */
    fun setData(data: List<MsBaseInfo>?) {
        if (data != null) {
            selectedItems.clear()
            selectedItems.addAll(data)
            refresh()
        }
    }

    /**
     * Removal relies on MsBaseInfo equality, so items that are not equal to the stored ones stay
     * selected.
     */
    fun removeData(data: List<MsBaseInfo>?) {
        if (data != null) {
            selectedItems.removeAll(data)
            refresh()
        }
    }

    /**
     * Runs only when the panel is not yet shown; if show2 cannot attach, setData still replaces
     * the selection. A null item leaves the previous selection in place.
     */
    fun showWithData(data: MsBaseInfo?) {
        if (!attached) {
            show2()
            setData(data)
        }
    }

    fun removeItem(data: MsBaseInfo?) {
        if (data != null) {
            removeData(listOf(data))
        }
    }

    /**
     * Posts ClosePanelEvent every time, even when the panel is not attached; it returns true only
     * when it actually removed the view, which then triggers onDetachedFromWindow.
     */
    fun removeFromParent(): Boolean {
        EventDispatcher.getInstance().post(ClosePanelEvent())
        val parent: ViewGroup = decorView ?: return false
        return if (isAttachedTo(parent)) {
            parent.removeView(this)
            true
        } else {
            false
        }
    }

    /**
     * Appends without checking whether the item is already selected.
     */
    fun addItem(data: MsBaseInfo?) {
        if (data != null) {
            selectedItems.add(data)
            refresh()
        }
    }

    fun addItems(data: List<MsBaseInfo>?) {
        if (data != null) {
            selectedItems.addAll(data)
            refresh()
        }
    }

    /**
     * For each item the file is deleted and then its path is passed to MediaStoreModule.scanFiles.
     * The delete event carries the full list once the observable emits.
     */
    private fun deleteFilesAsync(data: List<MsBaseInfo>) {
        Observable.create<Int> { emitter ->
            data.forEach { item ->
                FileUtil.delete(item.data)
                MediaStoreModule.scanFiles(*arrayOf(item.data))
            }

            emitter.onNext(0)
            emitter.onComplete()
        }.compose(RxJavaEt.getIo2MainObsT<Int>())
            .subscribe {
                EventDispatcher.getInstance().post(DeleteFilesEvent(data))
            }
    }

    /**
     * Empties the selection; refresh then disables every button and shows a count of 0.
     */
    fun clearSelection() {
        selectedItems.clear()
        refresh()
    }

    private fun runAction(action: () -> Unit) {
        action()
    }

    /**
     * Lets the owner decide what select-all means and learn when the panel has been taken off
     * screen.
     */
    interface ActionCallback {

        /**
         * Receives the requested state, the inverse of the current selectAll flag.
         */
        fun onSelectAllChanged(selectAll: Boolean)

        /**
         * Called from onDetachedFromWindow, so it fires for every close path that removes the
         * view.
         */
        fun onDismiss()
    }


    // Looks up a view by id and caches it for later lookups
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        // Misses are not stored, so views inside the ViewStub are found once it has been inflated.
        if (view == null) {
            view = this.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    private fun isAttachedTo(view: ViewGroup?): Boolean {
        // Checks only direct children, so the panel counts as attached only when it sits directly
        // in the given container.
        return if (view == null) false else view.indexOfChild(this) >= 0
    }
}
