/*
 * Shows one video from a file path passed in the intent, under a title bar with back, delete and
 * share actions. start packs the path and a Uri into the intent. initView builds a
 * VideoPlayViewHolder over the content view, reads the path into videoPath and hands it to the
 * holder. The more button opens a two-item menu: delete goes through a confirmation dialog into
 * deleteFile, which works off the main thread and then posts a FileDeleteEvent and closes the
 * screen, while share passes the path to the share helper. The system back press and the title
 * back button both go through exitVideoPlayer.
 */
package com.fast.tools.filelib.ui.browser

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView

import com.fast.tools.baseui.BaseActivity
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsFileInfo
import com.fast.tools.filelib.ui.widget.SimplyMenuPopupWindow

import com.blankj.utilcode.util.BarUtils
import app.core.ad.callback.AdCallbackManager
import app.core.ad.bus.EventBus
import com.fast.tools.base.widget.dialog.DialogFactory
import app.common.core.async.scope.AppScopes
import app.core.base.file.event.FileDeleteEvent
import app.tools.module.file.ui.share.ShareHelper as FileShareHelper

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoBrowseActivity : BaseActivity() {

    /**
     * Created in initView; exitVideoPlayer and playVideo both use it, so calling either before
     * initView throws because the property is still uninitialized.
     */
    private lateinit var videoPlayViewHolder: VideoPlayViewHolder

    /**
     * Stays null when the intent has no "videoPath" extra, and then playback, delete and share all
     * do nothing.
     */
    private var videoPath: String? = null

    companion object {
        /**
         * "data" carries the video's Uri, as every caller passes it; playback reads "videoPath".
         */
        fun start(context: Context, videoPath: String, info: Uri) {
            val starter = Intent(context, VideoBrowseActivity::class.java)
            starter.putExtra("videoPath", videoPath)
            starter.putExtra("data", info)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_video_play_view
    }

    override fun parseIntentData() {
        val intent = getIntent()
        val data: Uri? =
            intent.getParcelableExtra("data")
    }

    override fun initListeners() {
        findViewById<AppCompatImageView>(R.id.ivMore).setOnClickListener {
            showMoreMenu(it)
        }
    }

    fun deleteFile() {
        // Runs in the app-wide scope rather than one tied to this activity, and switches to
        // Dispatchers.Main only for the event post and finish.
        AppScopes.getAppScope().launch {
            videoPath?.let { imagePath ->
                val file = File(imagePath)
                // If the file is missing or the delete below returns false, no event is posted and
                // the screen stays open.
                if (file.exists()) {
                    // m3u8 entries go through the filter instead of a plain file delete
                    if (file.name.contains("m3u8") && AdCallbackManager.getInstance().filter()
                            .shouldDenyDelete(file.absolutePath)
                    ) {
                        // On this path the file is not deleted, yet the same FileDeleteEvent is
                        // posted and the screen closes, just as after a real delete.
                        withContext(Dispatchers.Main) {
                            val msFileInfo = MsFileInfo()
                            msFileInfo.data = imagePath
                            EventBus.getInstance().post(FileDeleteEvent(arrayListOf(msFileInfo)))
                            this@VideoBrowseActivity.finish()
                        }
                        return@let
                    }

                    if (file.delete()) {
                        withContext(Dispatchers.Main) {
                            val msFileInfo = MsFileInfo()
                            msFileInfo.data = imagePath
                            EventBus.getInstance().post(FileDeleteEvent(arrayListOf(msFileInfo)))
                            this@VideoBrowseActivity.finish()
                        }
                    }
                }
            }
        }
    }

    fun exitVideoPlayer() {
        // In landscape the first back only turns the screen to portrait; a second back, now in
        // portrait, pauses and stops playback and then closes.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        } else {
            videoPlayViewHolder.onPause()
            videoPlayViewHolder.onStop()
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.ivMore).visibility = View.VISIBLE
        videoPlayViewHolder = VideoPlayViewHolder(this, findViewById(android.R.id.content))
        // Adds a top margin equal to the status bar height so the title bar sits below the status
        // bar.
        var fixMarginTop: RelativeLayout.LayoutParams =
            (findViewById<RelativeLayout>(R.id.rl_title).getLayoutParams() as RelativeLayout.LayoutParams)
        fixMarginTop.setMargins(0, BarUtils.getStatusBarHeight(), 0, 0)
        findViewById<RelativeLayout>(R.id.rl_title).setLayoutParams(fixMarginTop)

        findViewById<View>(R.id.title_bar_back).setOnClickListener {
            exitVideoPlayer()
        }

        // Must be set before playVideo here and before the menu's delete or share actions use it.
        videoPath = getIntent().getStringExtra("videoPath")
        playVideo(videoPath)
    }

    fun showDeleteConfirm() {
        DialogFactory.newDeleteImageDialog(
            this,
            getString(R.string.operation_txt_delete_warn),
            getString(R.string.text_tip),
            R.string.operation_txt_delete,
            R.string.text_cancel,
            { dialog, which ->
                deleteFile()
            },
            null
        ).show()
    }

    fun showMoreMenu(v: View) {
        val actionList = ArrayList<String>()
        actionList.add(getString(R.string.operation_txt_delete))
        actionList.add(getString(R.string.text_share))
        // Declared before it is built so the click lambda can dismiss the same popup.
        var menuPopup: SimplyMenuPopupWindow? = null
        menuPopup = SimplyMenuPopupWindow(this, actionList) { _ ,_, pos ->
            when (pos) {
                0 -> {
                    showDeleteConfirm()
                }

                1 -> {
                    videoPath?.let {
                        FileShareHelper().share(this, listOf(it))
                    }
                }

            }
            // Runs for every position, so the popup closes after either choice.
            menuPopup?.dismiss()
        }
        menuPopup.showAtAnchor(v)
    }

    fun playVideo(videoPath: String?) {
        videoPath?.let {
            videoPlayViewHolder.setVideoPath(videoPath)
        }
    }

    override fun onBackPressed() {
        exitVideoPlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.setStatusBarLightMode(window, false)
        showWatermarkBg(false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
