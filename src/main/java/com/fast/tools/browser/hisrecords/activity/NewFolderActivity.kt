/*
 * Screen with a name field that saves a new bookmark folder through EditBookmarkVM and then
 * reports success to the activity that started it for a result. Callers tell it which screen asked
 * by passing a From value as an extra.
 */
package com.fast.tools.browser.hisrecords.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.hisrecords.vm.EditBookmarkVM
import kotlinx.coroutines.launch

/**
 * Creates a bookmark folder. Folders live at the root ("0"); a non-blank name is required.
 * Returns RESULT_OK so the caller reloads its folder list.
 */
class NewFolderActivity : BaseActivity() {

    enum class From { FOLDER_SEL, MOVE, BOOKMARK_FRAGMENT }

    companion object {
        const val FROM = "FROM"

        fun launch(activity: Activity, reqCode: Int, from: From) {
            val intent = Intent(activity, NewFolderActivity::class.java)
            // From is an enum, and enums are Serializable, so it travels as a Serializable extra.
            intent.putExtra(FROM, from)
            activity.startActivityForResult(intent, reqCode)
        }
    }

    private val viewModel: EditBookmarkVM by viewModels()

    override fun getLayoutId(): Int = R.layout.bookmarks_activity_new_folder

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<android.view.View>(R.id.bookmarks_new_folder_back).setOnClickListener { finish() }
        findViewById<android.view.View>(R.id.bookmarks_new_folder_save).setOnClickListener { save() }
    }

    private fun save() {
        val name = findViewById<EditText>(R.id.bookmarks_new_folder_name).text.toString().trim()
        // A blank or whitespace-only name is ignored without a message: the screen stays open and
        // nothing is saved.
        if (name.isEmpty()) return
        // Runs in the activity's lifecycle scope. If the screen is destroyed before newFolder
        // returns, the coroutine is cancelled and setResult and finish never run.
        lifecycleScope.launch {
            viewModel.newFolder(name, "0")
            // The result goes back only after newFolder has returned, so the caller reloads after
            // the folder exists.
            setResult(RESULT_OK)
            finish()
        }
    }
}
