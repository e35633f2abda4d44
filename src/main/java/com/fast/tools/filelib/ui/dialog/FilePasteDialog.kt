/*
 * Lets the user pick a target folder in an embedded picker-mode file manager, then moves or copies
 * a preset list of items there. setPasteData must be called before paste is tapped. The paste
 * click dismisses this dialog and hands a mutable copy of the list to doPaste, which runs
 * pasteItems inside an Observable under a progress dialog. pasteItems removes each item once it is
 * handled, so when a name clash halts the run the list holds only the rest, and the clash prompt
 * retries with that same list.
 */
package com.fast.tools.filelib.ui.dialog

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.data.model.MsFolderInfo
import com.fast.tools.filelib.module.MediaStoreModule
import com.fast.tools.filelib.ui.folder.FileManagerFragment
import app.base.BaseDialog
import app.browser.core.base.ProgressDialog
import core.app.common.helper.event.CopyEvent
import core.app.common.helper.event.MoveEvent
import app.ui.util.SchedulerUtils as RxJavaEt
import core.app.common.helper.scan.FileScanner
import app.core.AppContextHolder
import app.core.ad.bus.EventBus
import com.fast.tools.base.widget.dialog.DialogFactory
import device.info.FileUtils as FileUtil
import java.io.File
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import kotlinx.android.synthetic.main.layout_file_paste.*

class FilePasteDialog : BaseDialog() {
    
    enum class Type {
        MOVE,
        COPY
    }

    private val simpleName = FilePasteDialog::class.java.simpleName
    private var pasteType: Type? = null
    private var pasteData: List<MsBaseInfo>? = null
    // Reset to false on each paste click and set true at the first clash; the retried run then
    // pastes every remaining item without checking for existing names.
    private var pasting = false
    
    // Attached as a child fragment in initView and detached in dismiss.
    private val fileManager: FileManagerFragment = FileManagerFragment.newInstance(FileManagerFragment.Mode.PICKER)
    private val loadingDialog: ProgressDialog by lazy { ProgressDialog() }
    // The dialog is gone once paste is tapped, so the clash prompt and the retry use the activity
    // kept here.
    private var host: FragmentActivity? = null

    override fun getLayoutId(): Int = R.layout.layout_file_paste

    override fun initListener() {
        ll_bg.setOnClickListener { onBackgroundClick(this, it) }
        tv_cancel.setOnClickListener { onCancelClick(this, it) }
        tv_paste.setOnClickListener { onPasteClick(this, it) }
        tv_more.setOnClickListener { onMoreClick(this, it) }
        
        fileManager.setListener(object : FileManagerFragment.Listener {
            override fun onBusyChanged(busy: Boolean) {
                tv_paste.isEnabled = !busy
                tv_more.isEnabled = !busy
            }
        })
    }

    override fun initData() {}

    override fun initView(view: View?) {
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_file_manager_container, fileManager)
            .commitAllowingStateLoss()
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only back key-up goes to the file manager, and its result decides whether the press is
        // consumed.
        return if (event?.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            fileManager.onBackPressed()
        } else {
            false
        }
    }

    fun setPasteData(data: List<MsBaseInfo>, type: Type): FilePasteDialog = apply {
        this.pasteData = data
        this.pasteType = type
    }

    private fun doPaste(data: MutableList<MsBaseInfo>?) {
        val targetFolder = fileManager.currentPath()
        // With no current folder from the picker nothing happens, not even the progress dialog.
        if (TextUtils.isEmpty(targetFolder)) return
        
        // The first run keeps the activity here, and a retry from the clash prompt reuses the kept
        // one.
        val activity = host ?: requireActivity()
        host = activity
        loadingDialog.show(activity.supportFragmentManager, "")
        // Emits a single 0 when the loop stops, whether done or halted at a clash, so both end in
        // onPasteSuccess.
        Observable.create<Int> { emitter ->
            pasteItems(data, targetFolder, emitter)
        }.compose(RxJavaEt.getIo2MainObsT<Int>()).subscribe(
            { onPasteSuccess(it) },
            { onPasteError(it) }
        )
    }

    private fun pasteItems(data: MutableList<MsBaseInfo>?, targetFolder: String, emitter: ObservableEmitter<Int>) {
        val iterator = data?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val item = iterator.next()
            // A target of "/sdcard/Docs" and a name of "a.txt" give "/sdcard/Docs/a.txt".
            val newPath = "$targetFolder${File.separator}${item.displayName}"
            val isSamePath = newPath == item.data
            
            // On the first name clash, stop and ask the user before going on with the rest.
            if (!pasting && (FileUtil.exists(newPath) && !(isSamePath && pasteType == Type.MOVE))) {
                pasting = true
                AppContextHolder.post { pasteOnMain(data) }
                emitter.onNext(0)
                emitter.onComplete()
                return
            }
            
            dispatchPaste(item, newPath)
            // Removing handled items leaves only the unpasted ones, starting with the clashing
            // item, for the retry.
            iterator.remove()
        }
        emitter.onNext(0)
        emitter.onComplete()
    }

    private fun dispatchPaste(item: MsBaseInfo, newPath: String) {
        when (pasteType) {
            Type.MOVE -> moveItem(item, newPath)
            Type.COPY -> copyItem(item, newPath)
            null -> {}
        }
    }

    private fun moveItem(item: MsBaseInfo, newPath: String) {
        val oldPath = item.data
        val success = if (item is MsFolderInfo) {
            FileUtil.moveName(oldPath, newPath)
        } else {
            FileUtil.moveName(oldPath, newPath)
        }
        // Both paths are scanned whether or not the move succeeded, and the event is posted only
        // on success.
        MediaStoreModule.scanFiles(*arrayOf(oldPath, newPath))
        if (success) EventBus.instance.post(MoveEvent(item, newPath))
    }

    private fun copyItem(item: MsBaseInfo, newPath: String) {
        val success = if (item is MsFolderInfo) {
            FileUtil.copyName(item.data, newPath)
        } else {
            FileUtil.copyName(item.data, newPath)
        }
        MediaStoreModule.scanFiles(*arrayOf(newPath))
        if (success) EventBus.instance.post(CopyEvent(item, newPath))
    }

    private fun pasteOnMain(data: MutableList<MsBaseInfo>?) {
        // The retry is dropped if no activity was kept or it is finishing.
        if (host == null || host!!.isFinishing) return
        showRenameErrorDialog({ doPaste(data) })
    }

    private fun onPasteSuccess(changed: Int) {
        // Also runs after a run halted by a clash, refreshing the scanner before hiding progress.
        FileScanner.refresh(AppContextHolder.getInstance().getContext())
        loadingDialog.dismiss()
    }

    private fun onPasteError(error: Throwable) {
        // Errors only hide the progress dialog; items already handled stay moved or copied.
        loadingDialog.dismiss()
    }

    private fun showRenameErrorDialog(onConfirm: () -> Unit) {
        val activity = host ?: return
        DialogFactory.confirm(
            activity,
            activity.getString(R.string.operation_txt_rename_err1),
            R.string.text_ok,
            R.string.text_cancel,
            { dialog, _ ->
                dialog?.dismiss()
                // Dismissing the prompt and then calling doPaste starts a new run on the remaining
                // items with pasting still set.
                onConfirm()
            },
            { dialog, _ -> dialog?.dismiss() }
        ).show()
    }

    override fun dismiss() {
        // The detach is committed only when the picker is attached.
        if (fileManager.isAdded) {
            childFragmentManager.beginTransaction().detach(fileManager).commitAllowingStateLoss()
        }
        super.dismiss()
    }

    companion object {
        private fun onBackgroundClick(dialog: FilePasteDialog, view: View) {
            dialog.dismiss()
        }

        private fun onCancelClick(dialog: FilePasteDialog, view: View) {
            dialog.dismiss()
        }

        private fun onPasteClick(dialog: FilePasteDialog, view: View) {
            dialog.dismiss()
            // Resetting here lets each new paste click check for clashes again.
            dialog.pasting = false
            val data = dialog.pasteData ?: return
            // The copy keeps pasteData intact while pasteItems removes handled items from the
            // working list.
            dialog.doPaste(data.toMutableList())
        }

        private fun onMoreClick(dialog: FilePasteDialog, view: View) {
            dialog.fileManager.showMore(view)
        }
    }
}
