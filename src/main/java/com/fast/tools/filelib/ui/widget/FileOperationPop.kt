/*
 * Shows a popup menu of actions for one media item and carries out the delete it offers. show
 * stores the item and listener, then builds the menu that fits the adapter mode. showRelative or
 * showAtAnchor must come after show, because before that the popup is null and they do nothing.
 * Picking delete opens a confirm dialog. Its confirm button deletes the file and scans its path
 * through an Rx chain, then posts a delete event carrying the item.
 */
package com.fast.tools.filelib.ui.widget

import android.app.Activity
import android.content.Context
import android.view.View
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.module.MediaStoreModule
import com.fast.tools.filelib.ui.adapter.CategoryAdapter
import com.fast.tools.filelib.ui.dialog.FilePasteDialog
import com.blankj.utilcode.util.FileUtils
import io.reactivex.Observable
import app.core.ad.bus.EventBus
import com.fast.tools.base.widget.dialog.DialogFactory
import app.core.base.file.event.FileDeleteEvent as DeleteFileEvent
import app.ui.util.SchedulerUtils as RxJavaEt
import app.tools.module.file.ui.share.ShareHelper
import app.browser.core.base.ProgressDialog
class FileOperationPop(private val context: Context) {

  private val copyDialog by lazy { ProgressDialog() }

  private var pasteDialog: FilePasteDialog? = null

  private var listener: OnPopItemClickListener? = null

  private var menuPopup: SimplyMenuPopupWindow? = null

  /**
   * Set only in show; every menu action reads it, so actions always act on the item from the
   * latest show call.
   */
  private lateinit var data: MsBaseInfo

  private fun showFileMenu() {
    // When FileUtils.isDir(data.data) is true, only delete is offered and share is left out.
    val items = if (FileUtils.isDir(data.data)) {
      arrayListOf(context.getString(R.string.operation_txt_delete))
    } else {
      arrayListOf(
          context.getString(R.string.operation_txt_delete),
          context.getString(R.string.text_share)
      )
    }
    // Positions follow the order of items, so position 1 (share) can only come for a
    // non-directory. Sharing casts context to Activity, so this class must be built with an
    // Activity context or the cast throws.
    menuPopup =
      SimplyMenuPopupWindow(context, items) { adapter, view, position ->
        when (position) {
          0 -> showDeleteConfirm()
          1 -> {
            ShareHelper()
                .share(context as Activity, listOf(data.data))
          }
        }
        menuPopup?.dismiss()
      }
  }

  private fun showDeleteMenu() {
    val items = arrayListOf(context.getString(R.string.operation_txt_delete))
    menuPopup =
      SimplyMenuPopupWindow(context, items) { adapter, view, position ->
        when (position) {
          0 -> showDeleteConfirm()
        }
        menuPopup?.dismiss()
      }
  }

  private fun showViewChooseMenu() {
    val items = arrayListOf(
        context.getString(R.string.text_view),
        context.getString(R.string.choose)
    )
    menuPopup =
      SimplyMenuPopupWindow(context, items) { adapter, view, position ->
        when (position) {
          // In this menu position 0 is the view entry and 1 the choose entry; the listener decides
          // what each one does.
          0 -> listener?.onFirstItemClick()
          1 -> listener?.onSecondItemClick()
        }
        menuPopup?.dismiss()
      }
  }

  private fun showDeleteConfirm() {
    DialogFactory.createConfirmDialog(
        context,
        context.getString(R.string.operation_txt_delete_warn),
        R.string.text_tip, R.string.operation_txt_delete,
        R.string.text_cancel,
        { dialog, which ->
          deleteData()
          dialog.dismiss()
        },
        null
    ).show()
  }

  /**
   * PRIVATE gets delete only, FILE_ALL_PICKER and COMPRESS get view and choose, and every other
   * mode gets the delete-and-share menu. Each call builds a new popup and replaces the stored
   * reference.
   */
  fun show(
    data: MsBaseInfo,
    mode: CategoryAdapter.Mode,
    onPopItemClickListener: OnPopItemClickListener
  ) {
    this.data = data
    listener = onPopItemClickListener
    when (mode) {
      CategoryAdapter.Mode.PRIVATE -> showDeleteMenu()
      CategoryAdapter.Mode.FILE_ALL_PICKER -> showViewChooseMenu()
      CategoryAdapter.Mode.COMPRESS -> showViewChooseMenu()
      else -> showFileMenu()
    }
  }

  fun showRelative(view: View) {
    menuPopup?.showOnAnchor(view, 1, 2, 0, 0)
  }

  fun showAtAnchor(view: View) {
    menuPopup?.showAtAnchor(view)
  }

  fun dismissPasteDialog() {
    pasteDialog?.dismiss()
  }

  /**
   * The delete and the scan run inside the map step, under the scheduler transformer composed
   * below. The subscribe callback posts the event only after map emits.
   */
  private fun deleteData() {
    Observable.just(data.data)
        .map { this.deleteAndRefresh(it) }
        .compose(RxJavaEt.getIo2MainObsT<Unit>())
        .subscribe { postDeleteEvent() }
  }

  private fun deleteAndRefresh(path: String) {
    //删除文件，更新媒体库（耗时，需在作业线程中处理）
    FileUtils.delete(path)
    MediaStoreModule.scanFiles(*arrayOf(path))
  }

  private fun postDeleteEvent() {
    EventBus.getDefault()
        .post(DeleteFileEvent(arrayListOf(data)))
  }

  interface OnPopItemClickListener {

    fun onFirstItemClick()

    fun onSecondItemClick()
  }
}
