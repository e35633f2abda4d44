/*
 * Shows a dialog of actions for a long-pressed web image and its link: open, copy, download and
 * share either one, toggle image blocking, or start find-in-page. The caller passes the image
 * address and the link through setLongPressData before showing the dialog, and both survive
 * recreation through the saved-state bundle. Once the view exists, bindItemViews fills the header
 * and rows and starts downloading the image into the external files directory, and setupListeners
 * wires each row to its action. Sharing and copying the image later read that same file, so they
 * only work once the download has written it.
 */
package com.fast.tools.browser.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.fast.safe.hyper.browser.R as AppR
import com.fast.tools.baseui.utils.CleanPermissionHelper
import com.fast.tools.browser.R
import com.fast.tools.browser.navigation.model.DownloadPressImageBean
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.utils.HoldAllUtils
import com.fast.tools.browser.widget.HoldAllItemView
import com.blankj.utilcode.util.PermissionUtils
import com.tbruyelle.rxpermissions2.Permission
import app.browser.core.base.dialog.BaseDialogFragment
import app.base.util.ToastUtils
import app.core.AppContextHolder
import com.fast.tools.base.widget.dialog.DialogFactory
import app.browser.core.feature.navigation.icon.DownloadIconConfig
import app.browser.cleanup.ContentSettings
import app.kit.core.media.provider.uri.FileUriUtils as FileUriHelper
import app.browser.cleanup.ImageEffects
import app.browser.misc.tabs.TabManagerFacade
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * Open so it can be subclassed; the two address fields can only be set through setLongPressData or
 * restored in onCreate.
 */
open class LongPressImageLinkDialog : BaseDialogFragment() {

    val logTag = "ImageLinkDialog"

    /**
     * Address of the long-pressed image. It is loaded as the header thumbnail, downloaded, opened,
     * copied and posted for download. It stays empty until setLongPressData runs.
     */
    var longPressImagePath = ""
        private set
    /**
     * Link under the long press. It is shown as the header text and used by the open, copy and
     * share link rows.
     */
    var longPressUrl = ""
        private set

    /**
     * Fixed once per instance from the clock, for example 12345.png. downloadImage, shareImageFile
     * and copyImage all build the same path from it. It is not saved in the bundle, so a recreated
     * dialog picks a new name and downloads again.
     */
    private var imageFileName = "${System.currentTimeMillis()}.png"

    /**
     * Becomes true only in the download callback and is never reset. It is read only inside the
     * share methods' message strings.
     */
    var isDownloadSuccess = false
    /**
     * Backs the no-picture row: its switch is read from here and written back here.
     */
    private val noPictureToggle = ContentSettings()

    /**
     * Applies the dialog style, then restores both addresses. A missing key keeps the current
     * value instead of turning it null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppR.style.hu)
        if (savedInstanceState != null) {
            longPressImagePath = savedInstanceState.getString("longPressImagePath") ?: longPressImagePath
            longPressUrl = savedInstanceState.getString("longPressUrl") ?: longPressUrl
        }
    }

    /**
     * Writes the same two keys that onCreate reads back, so data given through setLongPressData
     * outlives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("longPressImagePath", longPressImagePath)
        outState.putString("longPressUrl", longPressUrl)
    }

    /**
     * The rows in this layout are looked up by id later, in bindItemViews and setupListeners.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(AppR.layout.de, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding runs before the listeners so the rows are filled first. An exception from either
        // step is caught here, and the dialog stays up with whatever was set so far.
        try {
            bindItemViews()
            setupListeners()
        } catch (e: Throwable) {
        }

    }

    /**
     * Needs the view from onCreateView, since every lookup goes through requireView. Fills the
     * header with the link and thumbnail, starts the download, then gives each row its icon and
     * title.
     */
    fun bindItemViews() {
        val message = "$logTag init: DownloadIcon.externalFilesPath is:${DownloadIconConfig.getExternalFilesPath()}"


        val headTV = requireView().findViewById<TextView>(R.id.head_tv)
        headTV.text = longPressUrl
        // Starting the download here gives the file a chance to exist before share or copy image
        // is tapped. Its result arrives only through the callback in downloadImage, not here.
        downloadImage()

        requireView().findViewById<TextView>(R.id.head_tv)
            .text = longPressUrl

        val headIV = requireView().findViewById<ImageView>(R.id.head_iv)
        // The thumbnail loads straight from the image address, independent of the file download.
        ImageEffects.load(headIV, longPressImagePath, 12)

        // Read once, so the switch opens in the current block-images state.
        val blockImages = noPictureToggle.isBlockImages()

        // A row is set only when both its drawable and its view resolve. If either is missing,
        // that row is skipped instead of failing.
        activity?.getDrawable(AppR.drawable.a21)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_open)?.setValue(
                drawable,
                title = getString(AppR.string.a1x)
            )
        }

        activity?.getDrawable(AppR.drawable.a2e)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_copy_image)?.setValue(
                drawable,
                title = getString(AppR.string.zd)
            )
        }

        activity?.getDrawable(AppR.drawable.zd)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_copy_image_link)?.setValue(
                drawable,
                title = getString(AppR.string.ze)
            )
        }

        activity?.getDrawable(AppR.drawable.zj)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_download)?.setValue(
                drawable,
                title = getString(AppR.string.zz)
            )
        }

        activity?.getDrawable(AppR.drawable.a11)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_share)?.setValue(
                drawable,
                title = getString(AppR.string.a3s)
            )
        }

        // The only row built with a switch; it starts checked when images are blocked.
        activity?.getDrawable(AppR.drawable.a28)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_image_no_picture)?.setValue(
                drawable,
                title = getString(AppR.string.a3y),
                showSwitch = true,
                isChecked = blockImages
            )
        }

        activity?.getDrawable(AppR.drawable.a2b)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_page_find1)?.setValue(
                drawable,
                title = getString(AppR.string.a0h)
            )
        }

        activity?.getDrawable(AppR.drawable.a21)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_open_link)?.setValue(
                drawable,
                title = getString(AppR.string.a20)
            )
        }

        activity?.getDrawable(AppR.drawable.a1r)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_no_open_link)?.setValue(
                drawable,
                title = getString(AppR.string.a1y)
            )
        }

        activity?.getDrawable(AppR.drawable.zo)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_copy_link)?.setValue(
                drawable,
                title = getString(AppR.string.zk)
            )
        }

        activity?.getDrawable(AppR.drawable.zm)?.let { drawable ->
            requireView().findViewById<HoldAllItemView>(R.id.hiv_share_link)?.setValue(
                drawable,
                title = getString(AppR.string.a3t)
            )
        }

    }


    /**
     * Gives every row a SwitchAction. onAction handles the tap, and onCheckedChanged only changes
     * state for the no-picture switch.
     */
    fun setupListeners() {

        requireView().findViewById<HoldAllItemView>(R.id.hiv_open_link)?.setSwitchAction(object :
            HoldAllItemView.SwitchAction {
            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Hands the link to HoldAllUtils.postScanResultNewTag and then closes the dialog.
                // The open-image row below makes the same call with the image address instead.
                HoldAllUtils.postScanResultNewTag(longPressUrl, true)
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_no_open_link).setSwitchAction(object :
            HoldAllItemView.SwitchAction {
            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Same as the open-link row, but goes through postScanResultNoTag.
                HoldAllUtils.postScanResultNoTag(longPressUrl, true)
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_copy_link).setSwitchAction(object :
            HoldAllItemView.SwitchAction {
            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Copies the page link, not the image address.
                copyText(longPressUrl)
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_share_link).setSwitchAction(object :
            HoldAllItemView.SwitchAction {

            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                shareText(longPressUrl)
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_image_no_picture)?.setSwitchAction(
            object : HoldAllItemView.SwitchAction {
                override fun onCheckedChanged(isChecked: Boolean) {
                    // Writes the new switch state straight into the setting. The dialog stays open
                    // because this row's onAction does nothing.
                    noPictureToggle.setBlockImages(isChecked)
                    val message = "$logTag hiv_no_picture isChecked: result is: $isChecked"
                }

                override fun onAction() {

                }
            })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_open)?.setSwitchAction(object :
            HoldAllItemView.SwitchAction {

            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Treats the image address the way the open-link row treats the link.
                HoldAllUtils.postScanResultNewTag(longPressImagePath, true)
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_copy_image).setSwitchAction(object :
            HoldAllItemView.SwitchAction {

            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // If the downloaded file is not there yet, copyImage copies the address as text
                // instead.
                copyImage()
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_copy_image_link).setSwitchAction(object :
            HoldAllItemView.SwitchAction {

            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Copies the image address as plain text, whether or not the download finished.
                copyText(longPressImagePath)
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_download).setSwitchAction(object :
            HoldAllItemView.SwitchAction {

            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            // Asks for storage permission. On a grant, it posts a DownloadPressImageBean carrying
            // the image address on the EventBus, where a subscriber handles the actual download.
            override fun onAction() {
                val message =
                    "$logTag itemClick: startDownloadTask start.... and longPressImagePath is $longPressImagePath"
                val baseActivity = activity

                CleanPermissionHelper.requestStoragePermission(baseActivity as AppCompatActivity?, object :
                    CleanPermissionHelper.PermissionCallback {
                    override fun onResult(result: Permission?) {
                        // A null result does nothing, and a grant posts the download at once. A
                        // denial that has no rationale to show, before Android R, is the "don't
                        // ask again" case, so the user is offered the settings screen. Any other
                        // denial ends silently.
                        if (result != null) {
                            if (result.granted) {
                                EventBus.getDefault()
                                    .post(DownloadPressImageBean().apply { path = longPressImagePath })
                            } else if (!result.shouldShowRequestPermissionRationale && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                // Skipped when the captured activity is gone, finishing or
                                // destroyed, because the confirm dialog needs a live window.
                                if (baseActivity != null && !(baseActivity as AppCompatActivity).isFinishing &&
                                    !(baseActivity as AppCompatActivity).isDestroyed) {
                                    DialogFactory.showConfirmDialog(
                                        baseActivity,
                                        baseActivity?.getString(AppR.string.mw),
                                        baseActivity?.getString(AppR.string.a47),
                                        AppR.string.a3p,
                                        AppR.string.yr,
                                        { dialog, _ ->
                                            if (dialog != null) dialog.dismiss()
                                            // Opens this app's system settings page. It then ties
                                            // a storage check to the activity's lifecycle, and
                                            // that check posts the same download event if access
                                            // turns out to be granted.
                                            PermissionUtils.launchAppDetailsSettings()
                                            CleanPermissionHelper.bindStorageCheckToLifecycle(baseActivity as AppCompatActivity?) { isGranted ->
                                                if (isGranted) {
                                                    EventBus.getDefault()
                                                        .post(DownloadPressImageBean().apply { path = longPressImagePath })
                                                }
                                            }
                                        },
                                        { dialog, _ ->
                                            if (dialog != null) dialog.dismiss()
                                        }).show()
                                }

                            }
                        }
                    }

                })
                // Dismisses at once, before the permission result comes back. The callbacks rely
                // on the activity captured above rather than this fragment's view.
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_share).setSwitchAction(object :
            HoldAllItemView.SwitchAction {

            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // Shares the downloaded file, or does nothing if it does not exist yet; the dialog
                // closes either way.
                shareImageFile()
                dismissAllowingStateLoss()
            }
        })

        requireView().findViewById<HoldAllItemView>(R.id.hiv_page_find1).setSwitchAction(object :
            HoldAllItemView.SwitchAction {

            override fun onCheckedChanged(isChecked: Boolean) {
                val message = "$logTag  isChecked: result is: $isChecked"
            }

            override fun onAction() {
                // With no tab, the chained nulls make the check pass, so find-in-page is still
                // posted.
                val tab = TabManagerFacade.getLastTab()
                // Find-in-page is only offered when the current tab is not persistent
                if (tab?.tab?.isPersistent() != true) {
                    val pagefindSwitch = PagefindSwitch()
                    // Posted sticky so a subscriber that registers later still receives it. When
                    // the tab is persistent, nothing is posted and the dialog stays open.
                    EventBus.getDefault().postSticky(pagefindSwitch)
                    dismissAllowingStateLoss()
                }
            }
        })

    }


    /**
     * Downloads the image address into the external files directory under imageFileName, using the
     * application context so the download does not depend on the fragment. The callback only
     * records success.
     */
    fun downloadImage() {

        DownloadIconConfig.download(AppContextHolder.getInstance().getApplicationContext(),
            longPressImagePath,
            DownloadIconConfig.getExternalFilesPath(),
            imageFileName,
            object : DownloadIconConfig.DownloadCallback {
                override fun onResult(ok: Boolean) {

                    DragUtil.getTag()
                    val message = "downloadResult downloadResult is:$ok"

                    if (ok) {
                        isDownloadSuccess = true
                    }
                }
            })

    }


    /**
     * Sends plain text through a system chooser. If the fragment has no context, nothing is
     * shared.
     */
    fun shareText(txt: String) {
        val message = "$logTag share: isDownloadSuccess is:$isDownloadSuccess"

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, txt)
        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context?.startActivity(Intent.createChooser(shareIntent, "share"))
    }


    /**
     * Rebuilds the path downloadImage wrote to and shares the file as a Uri from FileUriHelper,
     * but only when that file exists.
     */
    fun shareImageFile() {
        val message = "$logTag share: isDownloadSuccess is:$isDownloadSuccess"
        val filePath = "${DownloadIconConfig.getExternalFilesPath()}/$imageFileName"
        val file = File(filePath)
        if (file.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/jpeg"
            val img = FileUriHelper.getUri(file, true)
            shareIntent.putExtra(Intent.EXTRA_STREAM, img)
            context?.startActivity(Intent.createChooser(shareIntent, "share"))
        }
    }


    /**
     * Must run before the dialog is shown, because bindItemViews reads both fields when the view
     * is created. Later calls do not refresh rows that are already bound.
     */
    fun setLongPressData(longPressImagePath: String, longPressUrl: String) {
        this.longPressImagePath = longPressImagePath
        this.longPressUrl = longPressUrl
    }

    /**
     * Takes the clipboard from the application context. The toast text comes from getString, which
     * needs the fragment attached, so this runs before each caller's dismiss.
     */
    fun copyText(content: String) {
        val clipboard =
            AppContextHolder.getInstance().getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setText(content)
        val msg = getString(AppR.string.zh)
        ToastUtils.showToast(msg)
    }

    /**
     * Copies the downloaded image (as its content Uri) to the clipboard; before the download has
     * finished, the image's address is copied instead.
     */
    fun copyImage() {
        // Uses the same path as downloadImage and shareImageFile. A detached fragment with a null
        // context also takes the text fallback.
        val file = File("${DownloadIconConfig.getExternalFilesPath()}/$imageFileName")
        val ctx = context
        if (!file.exists() || ctx == null) {
            copyText(longPressImagePath)
            return
        }
        val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // ClipData.newUri asks the content resolver for the Uri's type and labels the clip
        // "image". A paste target then receives a reference to the file rather than its address.
        clipboard.setPrimaryClip(ClipData.newUri(ctx.contentResolver, "image", FileUriHelper.getUri(file, true)))
        ToastUtils.showToast(getString(AppR.string.zh))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
