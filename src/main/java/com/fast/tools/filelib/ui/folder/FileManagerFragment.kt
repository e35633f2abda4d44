/*
 * Keeps a stack of the paths opened and reloads the list from MediaStoreModule each time the stack
 * changes. An empty stack lists rootFiles, otherwise folderFiles of the top path is listed. Each
 * load keeps only volumes and folders, sorts them by name and reports busy and not busy to the
 * listener around the load. A tap pushes the tapped entry's path, back pops one path, and the
 * new-folder dialog reloads the list when it creates a folder inside the folder still shown.
 */
package com.fast.tools.filelib.ui.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.util.ToastUtils
import app.ui.util.SchedulerUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.data.model.MsFolderInfo
import com.fast.tools.filelib.data.model.MsVolumeInfo
import com.fast.tools.filelib.module.MediaStoreModule
import com.fast.tools.filelib.ui.dialog.EditDialog
import com.fast.tools.filelib.ui.widget.SimplyMenuPopupWindow
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Locale

/**
 * Browses folders: first the storage volumes, then the folders in the one opened. In PICKER mode
 * (the paste dialog's folder picker) only folders are listed; the folder open is [currentPath].
 * "More" offers a new folder in it.
 */
class FileManagerFragment : Fragment() {

    /**
     * newInstance stores the chosen value's name in the arguments under "mode".
     */
    enum class Mode {
        PICKER
    }

    interface Listener {
        fun onBusyChanged(busy: Boolean)
    }

    /**
     * Told true when a load starts and false when it finishes or fails.
     */
    private var listener: Listener? = null

    /** The folders opened, from a volume down to the one shown; empty while the volumes are listed. */
    private val opened = ArrayList<String>()
    private val adapter = FolderAdapter()
    /**
     * The load in progress, kept so that a newer load or the destruction of the view can cancel
     * it.
     */
    private var loading: Disposable? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** The folder open, or "" while the volumes are listed. */
    fun currentPath(): String = opened.lastOrNull() ?: ""

    /** Goes up one level; false when the volumes are already listed. */
    fun onBackPressed(): Boolean {
        // The volume list is the top level, so back is left to the caller there.
        if (opened.isEmpty()) return false
        opened.removeAt(opened.size - 1)
        load()
        return true
    }

    fun showMore(anchor: View) {
        val folder = currentPath()
        // No folder is open while the volumes are listed, so there is nowhere to create a new one.
        if (folder.isEmpty()) return
        var menu: SimplyMenuPopupWindow? = null
        // menu is declared before it is assigned so that the item lambda can dismiss the popup
        // that owns it.
        menu = SimplyMenuPopupWindow(anchor.context, listOf(getString(R.string.filetools_new_folder))) { _, _, _ ->
            menu?.dismiss()
            val dialog = NewFolderDialog()
            dialog.callback = object : EditDialog.Callback {
                override fun onConfirm(dialog: EditDialog) {
                    // The dialog stays open when creation fails, so the user can correct the name.
                    if (createFolder(folder, dialog.getInputValue())) dialog.dismiss()
                }

                override fun onCancel(dialog: EditDialog) {}
            }
            dialog.show(childFragmentManager, "")
        }
        menu.showAtAnchor(anchor)
    }

    private fun createFolder(parent: String, name: String): Boolean {
        val dir = File(parent, name)
        // Rejects an empty name, a name with a separator, "." and "..", so the new folder is
        // always a direct child of parent. For example, "a/b" is refused.
        if (name.isEmpty() || name.contains(File.separatorChar) || name == "." || name == "..") {
            ToastUtils.show(R.string.filetools_rename_invalid)
            return false
        }
        if (dir.exists()) {
            ToastUtils.show(R.string.operation_txt_rename_err1)
            return false
        }
        // A failed mkdir returns false with no toast, and the dialog stays open.
        if (!dir.mkdir()) return false
        // The folder captured when the menu opened may no longer be shown, and in that case the
        // list is not reloaded.
        if (parent == currentPath()) load()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.layout_file_manager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.rv_file_manager)
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            opened.add(adapter.getItem(position).data)
            load()
        }
        load()
    }

    private fun load() {
        // The previous load is cancelled so that its late result cannot overwrite this one.
        loading?.dispose()
        val folder = currentPath()
        view?.findViewById<TextView>(R.id.tv_file_manager_path)?.text = folder
        listener?.onBusyChanged(true)
        val module = MediaStoreModule()
        val items = if (folder.isEmpty()) module.rootFiles() else module.folderFiles(File(folder), false)
        loading = items
            .map { list -> list.filter { it is MsFolderInfo || it is MsVolumeInfo }.sortedBy { it.displayName.lowercase(Locale.ROOT) } }
            .defaultIfEmpty(emptyList())
            .compose(SchedulerUtils.getIo2MainObsT<List<MsBaseInfo>>())
            .subscribe({
                adapter.setNewData(it.toMutableList())
                listener?.onBusyChanged(false)
            }, {
                // On error the list is emptied instead of keeping the previous folder's entries.
                adapter.setNewData(mutableListOf())
                listener?.onBusyChanged(false)
            })
    }

    override fun onDestroyView() {
        // Cancelled here so that a result arriving later does not touch a destroyed view.
        loading?.dispose()
        super.onDestroyView()
    }

    /** A volume shows as "Storage" (a removable one by its name), a folder with its item count. */
    class FolderAdapter : BaseQuickAdapter<MsBaseInfo, BaseViewHolder>(R.layout.item_file_manager) {

        /**
         * Any item that is not a volume is cast to MsFolderInfo; load only lets volumes and
         * folders through, so the cast holds.
         */
        override fun convert(helper: BaseViewHolder, item: MsBaseInfo) {
            if (item is MsVolumeInfo) {
                helper.setText(R.id.tv_file_manager_name,
                    if (item.isRemovable) item.displayName else context.getString(R.string.filetools_storage))
                helper.setText(R.id.tv_file_manager_info, item.data)
            } else {
                helper.setText(R.id.tv_file_manager_name, item.displayName)
                helper.setText(R.id.tv_file_manager_info,
                    context.getString(R.string.filetools_folder_items, (item as MsFolderInfo).childCount))
            }
        }
    }

    /** Asks for the new folder's name. */
    class NewFolderDialog : EditDialog() {
        override val contentTextRes = R.string.filetools_new_folder
        override val cancelTextRes = R.string.text_cancel
        override val confirmTextRes = R.string.text_ok
        /**
         * Opens the keyboard with the dialog so the name can be typed at once.
         */
        override var showKeyboard = true
    }

    companion object {
        @JvmStatic
        fun newInstance(mode: Mode): FileManagerFragment = FileManagerFragment().apply {
            arguments = Bundle().apply { putString("mode", mode.name) }
        }
    }
}
