/*
 * Shown after a download completes: it shows the file's name, offers a play button and hosts a
 * native ad. setDownloadFile must be called before the view is created, or the name and button
 * stay unbound, though the ad still loads. Play checks that the file exists and opens it only when
 * fully downloaded, in the in-app video browser for video extensions and through OpenFileUtil
 * otherwise. The dialog closes after every tap.
 */
package com.fast.tools.browser.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fast.safe.hyper.browser.R
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.filelib.data.model.MsVideoInfo
import com.fast.tools.filelib.ui.browser.VideoBrowseActivity
import com.jalvator.ads.optAdApi.renderview.IRenderView
import app.browser.cleanup.OpenFileUtil
import device.info.FileUtils as StorageUtils
import app.ui.util.setOnSafeClickListener as setOnDelayClickListener
import app.browser.core.base.dialog.BaseDialogFragment
import app.base.util.ToastUtils
import app.kit.core.media.provider.uri.FileUriUtils
import java.io.File

class VideoDownloadSuccessDialog : BaseDialogFragment() {
    companion object

    /**
     * Kept so that onDestroyView can destroy it; each reload replaces it.
     */
    private var adView: IRenderView? = null
    private var downloadFile: DownloadFile? = null

    fun setDownloadFile(downloadFile: DownloadFile) {
        this.downloadFile = downloadFile
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        downloadFile?.let { file ->
            requireView().findViewById<TextView>(R.id.tv_download_file_name).text = file.fileName
            requireView().findViewById<TextView>(R.id.tv_play).let { tv ->
                tv.setOnDelayClickListener {

                    // If the file is missing, a toast is shown and the dialog still closes below.
                    if (!StorageUtils.exists(file.filePath)) {
                        ToastUtils.show(R.string.a5m)
                    } else {
                        // Only a complete download opens. For example, 500 of 1000 bytes opens
                        // nothing and just closes the dialog.
                        if (file.downloadSize == file.contentLength) {

                            // The file's extension is matched against MsVideoInfo.videoSuffixes to
                            // choose the video browser.
                            if (MsVideoInfo.videoSuffixes.contains(StorageUtils.getExtension(file.filePath))) {
                                activity?.let { it1 ->
                                    VideoBrowseActivity.start(
                                        it1,
                                        file.filePath,
                                        FileUriUtils.getUri(File(file.filePath), true)
                                    )
                                }
                            } else {
                                activity?.let { it1 -> OpenFileUtil.openFile(it1, file.filePath) }
                            }
                        }

                    }
                    // Runs on every path, whether the file was opened, missing or incomplete.
                    dismissAllowingStateLoss()
                }
            }
        }

        showVideoNativeAd()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it applies when the dialog is built.
        setStyle(STYLE_NORMAL, R.style.hu)
    }

    override fun onStart() {
        super.onStart()

        // let runs even when the parent is null; the is check skips both null and non-ViewGroup
        // parents.
        view?.parent.let {
            if (it is ViewGroup) {
                it.setBackgroundResource(R.color.wn)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.d3, container)
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adView?.destroy()
    }


    private fun showVideoNativeAd() {

        // The second callback reloads the ad into the same container, and its result replaces
        // adView.
        adView = BrowserAdUtil.loadNativeAd(
            requireView().findViewById(R.id.ad_container),
            null, "Download_Finish_Native",
            {

            }, {
                // 弹窗仍在显示时重新加载广告
                if (dialog != null && dialog?.isShowing == true) {
                    // The reload calls requireView, so it runs only while the dialog exists and is
                    // showing.
                    showVideoNativeAd()
                }
            }
        )
    }

}
