/*
 * Edits one bookmark or folder that arrives as JSON in the launching intent, letting the user
 * change its name, URL and parent folder and optionally add it to the navigation grid. initContent
 * decodes the bookmark and fills the fields, looks up the parent folder's name off the main
 * thread, and switches to a folder mode that hides the URL and locks the folder picker. The folder
 * picker's answer comes back through onActivityResult and changes only the in-memory parentId.
 * save writes the edited bookmark through the view model on the IO dispatcher and then finishes
 * with RESULT_OK; text watchers keep the save button's enabled state current.
 */
package com.fast.tools.browser.hisrecords.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.widget.VectorImageButton
import com.fast.tools.browser.R
import com.fast.tools.browser.database.BookMarkType
import com.fast.tools.browser.hisrecords.vm.EditBookmarkVM
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.vm.ConfigRepo
import app.util.GsonHolder
import app.browser.cleanup.ThumbnailCache
import app.bookmark.data.Bookmark
import lib.common.app.activity.ext.fragment.ActivityFinder
import app.core.common.ui.view.ext.EditTextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BookmarkEditActivity : BaseActivity()  {

    private val viewModel by viewModels<EditBookmarkVM>()
    /**
     * Stays null when the extra is missing or cannot be parsed; every bookmark?. block is then
     * skipped, so save changes nothing but still finishes.
     */
    private var bookmark: Bookmark? = null
    /**
     * True only when opened through startFromHome; save then also stores the parent id as the
     * default folder.
     */
    private var fromHome = false

    override fun initNavigationState() {
        initIsFullNavigation()
    }

    override fun bindClickListeners() {
        findViewById<LinearLayout>(R.id.ll_folder)?.setOnClickListener {
            bookmark?.apply {
                // Passes the current parentId so the picker can show it; the picked folder is
                // handled in onActivityResult under REQUEST_SEL_FOLDER.
                BookmarkFolderSelActivity.launch(this@BookmarkEditActivity, REQUEST_SEL_FOLDER, this.parentId, BookmarkFolderSelActivity.From.EDIT)
            }
        }
        findViewById<VectorImageButton>(R.id.vib_back)?.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.btn_right)?.setOnClickListener {
            save()
        }
        // Both the checkbox and its row flip the same selected flag; initIsFullNavigation disables
        // both when navigation is full, so no click reaches them then.
        findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isSelected = findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isSelected != true
        }
        findViewById<LinearLayout>(R.id.add_navigation_ll)?.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isSelected = findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isSelected != true
        }
    }

    override fun getLayoutId(): Int {
        return com.fast.safe.hyper.browser.R.layout.d
    }

    override fun initContent(savedInstanceState: Bundle?) {
        setStatusBarColor(com.fast.safe.hyper.browser.R.color.ay)
        fromHome = intent.getBooleanExtra(FROM_HOME, false)
        val strBookmark = intent.getStringExtra(BOOKMARK)
        try {
            // Gson returns null for a null string and malformed JSON is caught, so either case
            // leaves bookmark null.
            bookmark = GsonHolder.gson.fromJson(strBookmark, Bookmark::class.java)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        bookmark?.apply b@{
            // The text watchers are attached further down, so these inserts do not run
            // updateSaveButton.
            findViewById<EditText>(R.id.et_name)?.text?.insert(0, this.name)
            findViewById<EditText>(R.id.et_url)?.text?.insert(0, this.url)
            findViewById<EditText>(R.id.et_name)?.setSelection(0)
            findViewById<EditText>(R.id.et_url)?.setSelection(0)
            // The parent name is resolved on the IO dispatcher and only the TextView update is
            // posted back to Main.
            lifecycleScope.launch(Dispatchers.IO) {
                var parentName = ""
                // Parent id "0" is the top level folder
                if (this@b.parentId == "0") {
                    parentName = getString(com.fast.safe.hyper.browser.R.string.a2u)
                } else {
                    val parentBookmark = viewModel.loadBookmark(this@b.parentId)
                    parentName = parentBookmark?.name ?: ""
                }
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(R.id.tv_sel_folder)?.text = parentName
                }
            }
            // For folders the URL field is GONE, so both save and updateSaveButton skip the
            // blank-URL check, and the folder row is disabled.
            val onlyRead = this.type == BookMarkType.FOLDER
            findViewById<TextView>(R.id.tv_url)?.visibility = if (onlyRead) View.GONE else View.VISIBLE
            findViewById<EditText>(R.id.et_url)?.visibility = if (onlyRead) View.GONE else View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_arrow)?.visibility = if (onlyRead) View.GONE else View.VISIBLE
            findViewById<LinearLayout?>(R.id.ll_folder)?.isEnabled = !onlyRead
            findViewById<TextView?>(R.id.tv_sel_folder)?.setTextColor(
                if (onlyRead) {
                    ActivityFinder.getColor(this@BookmarkEditActivity, com.fast.safe.hyper.browser.R.color.w6)
                } else {
                    ActivityFinder.getColor(this@BookmarkEditActivity, com.fast.safe.hyper.browser.R.color.vz)
                }
            )
            findViewById<TextView?>(R.id.tv_title)?.text = getString(if (onlyRead) {
                com.fast.safe.hyper.browser.R.string.a5d
            } else {
                com.fast.safe.hyper.browser.R.string.a5c
            })
            if (onlyRead) {
                // Folders get a filter that drops whitespace-only insertions into a blank name.
                // Deletions pass because their source is already empty.
                findViewById<EditText>(R.id.et_name)?.filters = arrayOf(BlankInputFilter())
            }
        }
        findViewById<EditText>(R.id.et_name)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })
        findViewById<EditText>(R.id.et_url)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })
    }

    /**
     * Whether the navigation bar can be added
     */
    private fun initIsFullNavigation() {
        // Both branches clear the checkbox, so it always starts unselected; only the notice and
        // the enabled state differ.
        val isFull = DragUtil.isNavigationFull()
        "${getLogTag()} initIsFullNavigation: isFull is $isFull"
        if (isFull) {
            findViewById<LinearLayout>(R.id.full_ll)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.add_navigation_ll)?.isEnabled = false
            findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isEnabled = false
            findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isSelected = false
        } else {
            findViewById<LinearLayout>(R.id.full_ll)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.add_navigation_ll)?.isEnabled = true
            findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isEnabled = true
            findViewById<AppCompatImageView>(R.id.add_navigation_cb)?.isSelected = false
        }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.et_name)?.text?.toString()
        val url = findViewById<EditText>(R.id.et_url)?.text?.toString()
        // && binds tighter than ||, so this reads as blank name OR (blank URL AND URL field
        // visible); a folder with name "A" and empty URL passes, a link with name "A" and URL "  "
        // returns.
        if (name?.isBlank() == true || url?.isBlank() == true && findViewById<EditText>(R.id.et_url)?.visibility == View.VISIBLE) return
        lifecycleScope.launch {
                withContext(Dispatchers.IO) b@{
                    bookmark?.apply {
                        if (fromHome) {
                            // Stores the parent id before the name and URL are overwritten; it is
                            // stored only on the home path.
                            ConfigRepo.saveDefBookmarkFolder(this.parentId)
                        }
                        this.name = name?.trim()?.toString() ?: ""
                        this.url= url?.trim()?.toString() ?: ""
                        viewModel.saveBookmark(this)
                        // The bookmark is read back by uuid after saving, and navigation is added
                        // only if that lookup finds it and the checkbox is selected.
                        val bookmark = viewModel.findBookmarkById(uuid)
                        "${getLogTag()} save: bookmark is $bookmark"
                        if (bookmark != null) {
                            if (findViewById<AppCompatImageView>(R.id.add_navigation_cb)!!.isSelected) {
                                // The same cached thumbnail path is passed for both image
                                // arguments.
                                val thumbnail = ThumbnailCache.getCachePath(url)
                                DragUtil.addUrlNavigation(url ?: "", name ?: "", DragUtil.getIndexForColor(bookmark.iconBgColor, this@BookmarkEditActivity), thumbnail, thumbnail, false)
                            }
                        }
                    }
                }
            // Runs after the IO block returns, on the lifecycleScope's main dispatcher, so the
            // result is set only once saving has finished.
            finishWithResult()
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun updateSaveButton() {
        // Uses the same rule as save: disabled when the name is blank, or when the URL is blank
        // and its field is visible.
        findViewById<TextView>(R.id.btn_right)?.isEnabled = !(EditTextUtils.isInputBlank(findViewById<EditText>(R.id.et_name)!!) || (EditTextUtils.isInputBlank(findViewById<EditText>(R.id.et_url)!!) && findViewById<EditText>(R.id.et_url)!!.visibility == View.VISIBLE))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a CUR_SEL_ID extra nothing changes; the new parentId is persisted only when save
        // runs.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEL_FOLDER) {
            data?.apply {
                getStringExtra("CUR_SEL_ID")?.apply id@ {
                    bookmark?.parentId = this@id
                    findViewById<TextView>(R.id.tv_sel_folder)?.text = this@apply.getStringExtra("CUR_SEL_NAME")
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back also reports RESULT_OK, even when nothing was saved.
        finishWithResult()
        super.onBackPressed()
    }

    companion object {

        private const val BOOKMARK = "BOOKMARK"
        private const val FROM_HOME = "FROM_HOME"
        /**
         * Request code for the folder picker, checked in onActivityResult.
         */
        private const val REQUEST_SEL_FOLDER = 106

        @JvmStatic
        fun start(activity: Activity, bookmark: Bookmark, requestCode: Int) {
            val intent = Intent(activity, BookmarkEditActivity::class.java)
            val strBookmark = GsonHolder.gson.toJson(bookmark)
            intent.putExtra(BOOKMARK, strBookmark)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun startFromHome(context: Context?, bookmark: Bookmark) {
            // A null context is ignored; startActivity is used, so no result is delivered to the
            // caller.
            context ?: return
            val intent = Intent(context, BookmarkEditActivity::class.java)
            val strBookmark = GsonHolder.gson.toJson(bookmark)
            intent.putExtra(BOOKMARK, strBookmark)
            intent.putExtra(FROM_HOME, true)
            context.startActivity(intent)
        }
    }

    /**
     * Used only for folder names, so a folder's name cannot be turned into whitespace alone by
     * typing.
     */
    private class BlankInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence {
            // With an empty name, typing " " returns "" and the space is dropped; with name "ab",
            // typing " " returns the space unchanged.
            if (source.isNullOrBlank() && dest.isNullOrBlank()) return ""
            return source ?: ""
        }
    }

}
