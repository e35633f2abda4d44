/*
 * setFile must run before the dialog shows, because it fills EditDialog's input with the current
 * name and installs the confirm callback. Confirm calls rename and dismisses the dialog only when
 * that returns true; cancel does nothing extra. After a rename, the MsBaseInfo passed in is
 * updated in place, so anything holding that object sees the new path and name.
 */
package app.tools.core.file.ui.dialog

import app.base.util.ToastUtils
import app.core.ad.bus.EventBus
import app.tools.module.file.event.FileRenameEvent
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.module.MediaStoreModule
import com.fast.tools.filelib.ui.dialog.EditDialog
import java.io.File

/**
 * Renames a file or folder in its folder: the name is offered with the part before the extension
 * selected. A taken or unusable name keeps the dialog open with a toast; a rename is media-scanned
 * and posted as a [FileRenameEvent].
 */
class FileRenameDialog : EditDialog() {

    override val contentTextRes = R.string.filetools_rename_title
    override val cancelTextRes = R.string.text_cancel
    override val confirmTextRes = R.string.text_ok

    private var file: MsBaseInfo? = null

    fun setFile(file: MsBaseInfo) {
        this.file = file
        // Falls back to the last path segment when no display name is stored.
        inputText = file.displayName ?: File(file.data).name
        selectOnShow = true
        showKeyboard = true
        callback = object : Callback {
            override fun onConfirm(dialog: EditDialog) {
                if (rename(getInputValue())) dismiss()
            }

            override fun onCancel(dialog: EditDialog) {}
        }
    }

    /** True when the item now has [newName] (also when it had it already). */
    fun rename(newName: String): Boolean {
        val item = file ?: return false
        val old = File(item.data)
        // An unchanged name succeeds without touching the disk, scanning or posting an event.
        if (newName == old.name) return true
        if (newName.isEmpty() || newName.contains(File.separatorChar) || newName == "." || newName == "..") {
            ToastUtils.show(R.string.filetools_rename_invalid)
            return false
        }
        val target = File(old.parentFile, newName)
        // An existing file or folder of that name is refused here instead of being left to
        // renameTo.
        if (target.exists()) {
            ToastUtils.show(R.string.operation_txt_rename_err1)
            return false
        }
        if (!old.renameTo(target)) {
            ToastUtils.show(R.string.filetools_rename_failed)
            return false
        }
        // Scanned with the old path and the new name; the item is updated only after the rename
        // has worked on disk.
        MediaStoreModule.scanSibling(old.path, newName)
        item.data = target.path
        item.displayName = newName
        EventBus.getInstance().post(FileRenameEvent(newName))
        return true
    }
}
