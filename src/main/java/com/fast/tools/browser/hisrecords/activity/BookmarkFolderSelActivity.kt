/*
 * An activity lets the user pick a parent folder for a set of bookmarks. launch() puts the
 * bookmarks into a static cache and starts the activity for a result, passing the currently
 * selected id. initView moves them into the instance, or takes the retained list after a
 * configuration change, and loadData asks the view model for folders. Those folders reach
 * bindFolders through live data and become rows with a root row first. Tapping a row selects it,
 * re-parents and saves the handed-in bookmarks if the choice changed, then returns the id and name
 * with RESULT_OK (-1).
 */
package com.fast.tools.browser.hisrecords.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import app.bookmark.data.Bookmark
import app.ui.util.setOnSafeClickListener as setClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.R
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.database.BookmarkWrap
import com.fast.tools.browser.database.DelFlag
import com.fast.tools.browser.hisrecords.vm.EditBookmarkVM
import kotlinx.android.synthetic.main.activity_bookmark_folder_sel.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkFolderSelActivity : BaseActivity() {

    private var folders: ArrayList<Bookmark>? = null
    private val viewModel: EditBookmarkVM by viewModels()
    private val adapter = FolderAdapter()
    private var curSelId: String? = null
    private var originalSelId: String? = null
    private var curSelName: String? = null

    /**
     * Reads the launch mode from the FROM extra. It falls back to
     * NewFolderActivity.From.FOLDER_SEL when the extra is absent or when reading or casting it
     * throws.
     */
    private val from : Enum<*> by lazy { try {if (intent.getSerializableExtra(FROM) == null) NewFolderActivity.From.FOLDER_SEL else intent.getSerializableExtra(FROM) as From} catch (e: Exception) { NewFolderActivity.From.FOLDER_SEL } }

    override fun loadData() {
        viewModel.loadFolders()
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position -> onFolderClicked(position) }
        viewModel.folderLiveData.observe(this){bindFolders(it)}
    }


    private fun confirmSelection() {

        // With no choice, or with the same id the activity was opened with, it finishes without
        // setting a result, so the caller receives no data.
        if (curSelId == null || curSelName == null || originalSelId == curSelId) {
            finish()
            return
        }
        val data = Intent().putExtra(CUR_SEL_ID, curSelId).putExtra(CUR_SEL_NAME, curSelName)
        setResult(-1, data)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0x1D5 equals REQ_CODE, which is used to launch NewFolderActivity. Folders are reloaded
        // after it returns OK so that a newly created folder shows up.
        if (resultCode == -1 && requestCode == 0x1D5) {
            viewModel.loadFolders()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The retained list is tried first because after recreation the static cache has already
        // been cleared. The cache is emptied here so a later launch starts fresh.
        folders = retainedFolders() ?: java.util.ArrayList(folderCache)
        folderCache.clear()
        curSelId = intent.getStringExtra(CUR_SEL_ID)
        // The starting id is kept so that an unchanged selection can be detected in
        // confirmSelection and onFolderClicked.
        originalSelId = curSelId
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        vib_back.setOnClickListener(this::onBackClicked)
        btn_right.setClickListener {
            // MOVE maps to NewFolderActivity.From.MOVE; EDIT and every other value map to
            // FOLDER_SEL.
            NewFolderActivity.launch(this, REQ_CODE, if (from == From.MOVE) NewFolderActivity.From.MOVE else if (from == From.EDIT) NewFolderActivity.From.FOLDER_SEL else NewFolderActivity.From.FOLDER_SEL)
        }
    }

    private fun bindFolders(data: List<Bookmark>) {
        val sources = BookmarkWrap.wrap(data).toMutableList()
        // Root folder entry, identified by uuid "0"
        sources.add(0, BookmarkWrap(Bookmark(0, BookMarkType.FOLDER, DelFlag.EXIST, getString(R.string.text_root), "", 0, true, "", uuid = "0")))
        // Selection flags come from curSelId. For example, a curSelId of "0" marks only the root
        // row.
        for (s in sources) {
            s.selected = curSelId == s.bookmark.uuid
        }
        adapter.setNewData(sources)
    }

    private fun onFolderClicked(pos: Int) {
        var index = 0
        // Only the row at pos ends up selected, and its uuid and name become the current choice.
        adapter.data.forEach {
            val data = it
            data.selected = index == pos
            if (data.selected) {
                curSelId = data.bookmark.uuid
                curSelName = data.bookmark.name
            }
            index++
        }

        MainScope().launch {
            // Saving happens only when bookmarks were handed in and the choice differs from the
            // starting id. The surrounding coroutine waits for the IO block, so confirmSelection
            // runs after the save.
            if (!folders.isNullOrEmpty() && originalSelId != curSelId) {
                withContext(Dispatchers.IO) {
                    curSelId?.let { id ->
                        folders?.forEach {
                            it.parentId = id
                        }
                    }
                    // The non-empty check above is what lets folders be dereferenced here.
                    viewModel.saveBookmarks(folders!!.toList())

                }
            }
            confirmSelection()
        }

    }


    private fun onBackClicked(view: View) {
        finish()
    }

    // Keeps the handed-in bookmarks across a configuration change.
    @Suppress("DEPRECATION")
    override fun onRetainCustomNonConfigurationInstance(): Any? = folders

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun retainedFolders(): ArrayList<Bookmark>? = lastCustomNonConfigurationInstance as? ArrayList<Bookmark>

    override fun getLayoutId(): Int {
        return R.layout.activity_bookmark_folder_sel
    }


    class FolderAdapter : BaseQuickAdapter<BookmarkWrap, BaseViewHolder>(R.layout.item_bookmark_folder) {

        override fun convert(helper: BaseViewHolder, item: BookmarkWrap) {
            val bookmark = item.bookmark

            // The root row hides its folder icon.
            helper.setGone(R.id.iv_icon, bookmark.uuid == "0")
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_bookmark_folder)
            helper.setText(R.id.tv_title, bookmark.name)
            helper.getView<AppCompatImageView>(R.id.aiv_sel).isSelected = item.selected
        }

    }

    enum class From{
        MOVE, EDIT
    }

    companion object Launcher {
        const val REQ_CODE = 0x1D5
        const val CUR_SEL_NAME = "CUR_SEL_NAME"
        const val CUR_SEL_ID = "CUR_SEL_ID"
        const val FROM = "FROM"

        // Bookmarks handed from launch() to the started activity
        val folderCache = ArrayList<Bookmark>()

        @JvmStatic
        fun launch(activity: Activity, reqCode: Int, curSelId: String, from: From, folders: ArrayList<Bookmark>? = null) {
            val intent = Intent(activity, BookmarkFolderSelActivity::class.java).putExtra(FROM, from).putExtra(CUR_SEL_ID, curSelId)
            folderCache.clear()
            folders?.let { folderCache.addAll(it) }
            activity.startActivityForResult(intent, reqCode)
        }
    }

}
