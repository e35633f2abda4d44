/*
 * Collects a feedback message, an email address and up to three picked images, then sends them to
 * the backend. Text watchers on the two inputs enable the commit button only while both hold
 * non-blank text. The image grid is backed by `items`, and `imageFiles` runs parallel to it;
 * `onActivityResult` and the remove click keep the two in step, with an add slot at the end while
 * there is room. On commit, with images present, the images are copied to a staging folder,
 * zipped, a GCS token is requested for the zip, and the zip is uploaded through `GcsUploader`; the
 * upload is reported, and only then is the feedback sent with the returned attachment, while
 * without images the feedback goes straight out. When Play services are present, focusing the
 * email field opens the Google account chooser to fill the address.
 */
package com.fast.tools.browser.ui.settings

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.R as ToolsR
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.FeedbackModel
import com.fast.tools.browser.data.model.RequestTokenModel
import com.fast.tools.browser.data.model.ResponseTokenModel
import com.fast.tools.browser.data.model.SuccessModel
import com.fast.tools.browser.data.model.UploadSuccessModel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.core.async.scope.AppScopes
import app.base.util.ToastUtils
import lib.shared.core.browser.decoration.GridSpacingDecoration
import lib.shared.core.browser.feedback.item.AddImageItem
import lib.shared.core.browser.feedback.item.FeedbackItem
import lib.shared.core.browser.feedback.item.ImageItem
import lib.shared.core.browser.upload.FileOperations
import lib.shared.core.browser.upload.GcsUploader
import app.browser.cleanup.ImageEffects
import app.browser.cleanup.ImagePickUtil
import app.core.AppContextHolder
import lib.shared.core.common.utils.NameFilter
import app.core.util.PrefsHelper
import device.info.DensityUtils
import device.info.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest

class FeedbackActivity : BaseActivity() {

    private lateinit var imageAdapter: ImageAdapter
    private var itemSpacing = 0
    /**
     * Grid index tapped before launching the picker; `onActivityResult` uses it to decide whether
     * the picked image replaces an existing one or fills the add slot.
     */
    private var selectedPosition = 0

    /**
     * Set in `initData` from `GoogleApiAvailability` and read when the email field gains focus, so
     * the account chooser is only offered when Play services report `SUCCESS`.
     */
    private var gmsAvailable: Boolean = false
    /**
     * Created in `initView`; `submitFeedback` reads its `isReady()` to choose between asking for a
     * fresh token and reusing the stored one.
     */
    var uploader: GcsUploader? = null


    var requestTokenModel: RequestTokenModel? = null
    /**
     * Filled by `getGCSToken` from the token response; a non-null value is what lets the upload go
     * ahead.
     */
    var responseTokenModel: ResponseTokenModel? = null
    /**
     * Folder that receives `images.zip` from `zipUploadImages`; `submitFeedback` passes
     * `zipDir/images.zip` on to `getGCSToken`.
     */
    private var zipDir =
        ImagePickUtil.getExternalDirPath() + File.separator + "zipupload"
    /**
     * Staging folder that the picked images are copied into before the whole folder is zipped.
     */
    private var uploadDir =
        ImagePickUtil.getExternalDirPath() + File.separator + "upload"

    /**
     * Cap on picked images; together with the three-column grid it keeps all images on one row.
     */
    private val maxImageCount = 3

    override fun getLayoutId(): Int {
        return R.layout.n
    }

    private val items = ArrayList<FeedbackItem>()

    /**
     * Index `i` here matches index `i` in `items`, because the add slot, when present, is the last
     * entry; both lists must be edited together.
     */
    private var imageFiles = ArrayList<File>()
    /**
     * Captured in `submitFeedback` and read again much later in the upload success callback to
     * build the final `FeedbackModel`.
     */
    var content = ""
    var email = ""

    override fun initView(savedInstanceState: Bundle?) {
        itemSpacing = DensityUtils.dpToPx(4f)
        setStatusBarColor(R.color.ay)
        titleBar.setBackDrawable(applicationContext, R.drawable.a0s, this)
        titleBar.setSubPageTitle(R.string.a0e)
        titleBar.setCommitBtn(R.string.a41)
        titleBar.setCommitBtnEnabled(false)

        imageAdapter = ImageAdapter(this, items)

        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(ToolsR.id.rvImage).layoutManager = gridLayoutManager

        findViewById<RecyclerView>(ToolsR.id.rvImage).adapter = imageAdapter
        findViewById<RecyclerView>(ToolsR.id.rvImage)
            .addItemDecoration(GridSpacingDecoration(this.itemSpacing, 3))
        // Sets the grid height to one cell: screen width minus four gaps and 36dp of margin,
        // divided by 3. For example, at 1080px width and density 3, spacing is 12px and 36dp is
        // 108px, so (1080 - 48 - 108) / 3 = 308px.
        findViewById<RecyclerView>(ToolsR.id.rvImage).layoutParams = LinearLayout.LayoutParams(
            findViewById<RecyclerView>(ToolsR.id.rvImage).layoutParams.width,
            (DensityUtils.screenWidth()
                    - itemSpacing * 4 - DensityUtils.dpToPx(36f)) / 3
        )

        createUploader()

    }

    override fun initData() {
        // Seeds the grid with the add slot so an empty grid still offers picking; `refreshImages`
        // then shows a count of 0.
        items.add(AddImageItem())
        refreshImages()
        val availability = GoogleApiAvailability.getInstance()
        gmsAvailable = availability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    }

    override fun initListeners() {
        findViewById<AppCompatEditText>(ToolsR.id.etContent)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                }


                // The counter shows the raw length, spaces included, while the button test trims,
                // so content of "  " shows 2 but keeps commit disabled.
                override fun afterTextChanged(s: Editable?) {
                    findViewById<TextView>(ToolsR.id.tvQuestionNum)?.setText(s.toString().length.toString())
                    if (s.toString().trim().isNotEmpty() && !findViewById<AppCompatEditText>(ToolsR.id.etEmailInput)
                            ?.text
                            ?.toString()
                            ?.trim()
                            .isNullOrEmpty()
                    ) {
                        titleBar?.setCommitBtnEnabled(true)
                    } else {
                        titleBar?.setCommitBtnEnabled(false)
                    }
                }
            })
        findViewById<AppCompatEditText>(ToolsR.id.etEmailInput)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {


                }

                // Mirror of the content watcher; each watcher re-reads the other field so the
                // button reflects both fields whichever one changed.
                override fun afterTextChanged(s: Editable?) {

                    if (s.toString().trim().isNotEmpty() && !findViewById<AppCompatEditText>(ToolsR.id.etContent)
                            ?.text
                            ?.toString()
                            ?.trim()
                            .isNullOrEmpty()
                    ) {
                        titleBar?.setCommitBtnEnabled(true)
                    } else {
                        titleBar?.setCommitBtnEnabled(false)
                    }
                }
            })
        // A tap on any cell, image or add slot, opens the picker; the remove icon inside an image
        // cell has its own listener in the adapter.
        imageAdapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            val pickImageIntent = Intent(Intent.ACTION_PICK)
            pickImageIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            // `ACTION_PICK` may have no handler on a device, so `ACTION_GET_CONTENT` is tried
            // next; if that also throws, no picker opens and the tap has no effect.
            try {
                startActivityForResult(pickImageIntent, PICK_IMG_REQUEST_CODE)
            } catch (e: Exception) {
                val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
                getContentIntent.type = "image/*"
                try {
                    startActivityForResult(
                        getContentIntent,
                        PICK_IMG_REQUEST_CODE
                    )
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }
        // The selected state follows focus, so the field's background can reflect the focused
        // state.
        findViewById<AppCompatEditText>(ToolsR.id.etContent).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                v.isSelected = hasFocus
            }
        findViewById<AppCompatEditText>(ToolsR.id.etContent).clearFocus()
        findViewById<AppCompatEditText>(ToolsR.id.etEmailInput).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                v.isSelected = hasFocus
                // This fires on each focus gain, so the chooser can reopen every time the field is
                // entered; the 10ms delay goes through `accountPickerTask`.
                if (hasFocus && gmsAvailable) {
                    AppContextHolder.runDelayed(accountPickerTask, 10)
                }
            }
    }

    override fun initConfig() {
        super.initConfig()
        defaultConfig = false
    }

    /**
     * Wraps the call in `runOnUiThread` so it works whatever thread `AppContextHolder.runDelayed`
     * runs it on.
     */
    private val accountPickerTask = Runnable {
        runOnUiThread { showAccountChooser() }
    }

    private fun showAccountChooser() {
        // Below API 26 nothing opens, and the address has to be typed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Limits the choice to "com.google" accounts, and the `true` flag asks for a prompt
            // even when only one account exists.
            val chooserIntent = AccountManager.newChooseAccountIntent(
                null,
                null,
                arrayOf("com.google"),
                true, null, null, null, null
            )
            startActivityForResult(chooserIntent, requestCodeAccountChooser)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeAccountChooser && resultCode == Activity.RESULT_OK) {
            val accoutName = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            // The account name is used only when `NameFilter` accepts it as an email; `setText`
            // then fires the email watcher, which updates the commit button.
            if (NameFilter.isEmail(accoutName)) {
                findViewById<AppCompatEditText>(ToolsR.id.etEmailInput).setText(accoutName)
            }
        } else {
            if (requestCode == PICK_IMG_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
                //判断是否选择图片
                if (data.data == null) {
                    return
                }
                //获取到图片的选中信息，并获取图片路径
                val oldPath = ImagePickUtil.getPathFromUri(this, data.data!!) ?: return
                // The rotation is read from the source file so the compressed copy is written
                // upright; the source path is removed afterwards.
                val degree = ImagePickUtil.getImageRotation(this, oldPath)
                val newPath =
                    ImagePickUtil.compressImageToFile(this, oldPath, degree, true, true)
                FileUtils.deleteFile(oldPath)
                if (!newPath.isNullOrEmpty()) {
                    val imageFile = File(newPath)
                    // Tapped an existing image: both lists are replaced at the same index.
                    // Otherwise the add slot was tapped: for 1 image plus the slot, tapping index
                    // 1 appends the file, drops the slot and appends an `ImageItem`, giving 2
                    // images.
                    if (imageFiles.size > selectedPosition) {
                        imageFiles.removeAt(selectedPosition)
                        imageFiles.add(selectedPosition, imageFile)
                        items.removeAt(selectedPosition)
                        items.add(selectedPosition, ImageItem(newPath))
                    } else {
                        imageFiles.add(imageFile)
                        if (items.size > selectedPosition) {
                            items.removeAt(selectedPosition)
                        }
                        items.add(ImageItem(newPath))
                    }
                    // This restores the add slot when it is missing and there is room. For example, 2 images plus
                    // the slot is 3 items; picking into the slot leaves 3 images, and 3 < 3 is
                    // false, so no slot comes back.
                    if (imageFiles.size < maxImageCount && items.size == imageFiles.size) {
                        items.add(AddImageItem())
                    }
                    refreshImages()
                }
            }
        }
    }

    override fun onBackClick() {
        finish()
    }

    override fun onCommitClick() {
        submitFeedback()
    }

    /**
     * Validates the email with `NameFilter` even though the button is already enabled; the network
     * check comes before the loading indicator so a failed check leaves nothing to hide.
     */
    private fun submitFeedback() {
        content = findViewById<AppCompatEditText>(ToolsR.id.etContent).text.toString().trim()

        email = findViewById<AppCompatEditText>(ToolsR.id.etEmailInput).text.toString().trim()
        if (!NameFilter.isEmail(email)) {
            ToastUtils.show(R.string.a5f)
            return
        }
        if (!NetworkUtils.isNetworkConnected(this)) {
            val msg = this.getString(R.string.ut)
            ToastUtils.show(msg)
            return
        }
        showLoading()
        // With images, the zipped upload must finish before the feedback is sent; a zip failure
        // hides loading with no message.
        if (imageFiles.size > 0) {
            copyImagesToUploadDir()
            val zipResult = zipUploadImages()
            if (zipResult) {
                // 1 asks the server for a fresh token, which is then stored; 0 reuses the one
                // stored under "GCS_TOKEN".
                getGCSToken(
                    if (uploader?.isReady() == true) 1 else 0,
                    zipDir + File.separator + "images.zip"
                )
            } else {
                hideLoading()
            }
        } else {
            doFeedBack(FeedbackModel(content, null, email))
        }

    }

    /**
     * Returns false on the first failed folder delete or copy, true once every file is copied, and
     * false for an empty list. Each copy keeps the source file name.
     */
    private fun copyImagesToUploadDir(): Boolean {
        if (imageFiles.isNotEmpty()) {
            val tempDir = File(uploadDir)
            if (!tempDir.exists()) {
                tempDir.mkdir()
            }

            val deleteDirResult = FileOperations.deleteDir(uploadDir)
            if (!deleteDirResult) {
                return false
            }
            for (i in 0 until imageFiles.size) {
                val filePath = imageFiles[i].absolutePath
                val desFilePath = uploadDir + File.separator + imageFiles[i].name
                val copyResult = FileOperations.copyFile(filePath, desFilePath)
                if (!copyResult) {
                    return false
                }
            }
            return true
        }

        return false
    }

    /**
     * Requires the staging folder to exist; the result is whether `FileOperations.zipFolder` wrote
     * `images.zip` into `zipDir`.
     */
    private fun zipUploadImages(): Boolean {
        val desFile = File(zipDir)
        val srcFile = File(uploadDir)
        if (!srcFile.exists()) {
            return false
        }

        if (!desFile.exists()) {
            desFile.mkdir()
        }
        val deleteDirResult = FileOperations.deleteDir(zipDir)
        if (!deleteDirResult) {
            return false
        }
        return FileOperations.zipFolder(uploadDir, zipDir, "images.zip")
    }

    /**
     * Returns "" for an empty path or a missing file; otherwise it delegates to `computeSha256`,
     * which reads and closes the stream.
     */
    fun computeFileSha256(path: String): String {
        if (TextUtils.isEmpty(path)) {
            return ""
        }
        val file = File(path)
        if (!file.exists()) {
            return ""
        }
        return computeSha256(FileInputStream(file))
    }

    /**
     * A missing path or file dismisses loading at once. Otherwise the token request carries the
     * zip's hash, name and byte length, and runs in the `AppScopes` coroutine scope.
     */
    private fun getGCSToken(applyToken: Int, path: String) {
        if (TextUtils.isEmpty(path)) {
            dismissLoading()
            return
        }
        val file = File(path)
        if (!file.exists()) {
            dismissLoading()
            return
        }
        try {
            AppScopes.getScope().launch {
                var token = ""
                // Any failure of the request leaves `responseTokenModel` as it was, and the null
                // check below decides between uploading and showing the network toast.
                try {
                    requestTokenModel = RequestTokenModel(
                        applyToken,
                        computeFileSha256(path),
                        file.name,
                        file.length()
                    )
                    val response = DataManager.getGCSToken(requestTokenModel!!)
                    responseTokenModel = response?.data
                } catch (e: Exception) {
                    // the response model stays unset and is handled below
                }
                if (responseTokenModel != null) {
                    // The server's storage path is saved under "common_dev_path" on every
                    // successful response, whichever token mode was used.
                    PrefsHelper.getInstance()
                        .putString("common_dev_path", responseTokenModel!!.path)
                    // 1: store the freshly issued token, 0: reuse the stored one
                    if (applyToken == 1) {
                        token = responseTokenModel!!.token.toString()
                        PrefsHelper.getInstance().putString("GCS_TOKEN", token)
                        PrefsHelper.getInstance().putLong(
                            "GCS_TOKEN_EXPIRE_TIME",
                            responseTokenModel!!.expire
                        )
                    }
                    if (applyToken == 0) {
                        // In reuse mode an absent stored token yields "" as the token passed to
                        // the uploader.
                        token = PrefsHelper.getInstance().getString("GCS_TOKEN", "")
                    }
                    updateGCS(path, responseTokenModel!!, token)
                } else {
                    withContext(Dispatchers.Main) {
                        ToastUtils.show(R.string.ut)
                        hideLoading()
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * `uploadStart` and `onProgress` are ignored. A failure hides loading and shows the uploader's
     * error text on the main thread. On success the uploaded file is reported, then the feedback
     * is sent with the attachment.
     */
    private fun updateGCS(path: String, responseTokenModel: ResponseTokenModel, token: String) {
        uploader?.upload(path, responseTokenModel, token, object : GcsUploader.Listener {
                override fun uploadStart(uploadId: String) {
                }

                override fun onProgress(uploadId: String, current: Long, total: Long) {
                }

                override fun uploadFailed(uploadId: String, error: String) {
                    MainScope().launch {
                        hideLoading()
                        ToastUtils.show(error)
                    }
                }

                override fun uploadSuccess(uploadId: String, attach: String, filePath: String) {
                    AppScopes.getScope().launch {
                        // Hashes the file path reported by the uploader, so the server can match
                        // the `attach` value to its content.
                        val sha256 = computeSha256(FileInputStream(filePath))
                        val successList = ArrayList<SuccessModel>()
                        successList.add(
                            SuccessModel(
                                sha256,
                                attach
                            )
                        )
                        val result = UploadSuccessModel(successList)
                        // Failures while reporting the upload are swallowed, so the feedback is
                        // still sent.
                        try {
                            DataManager.uploadFileSuccess(result)
                        } catch (e: Exception) {
                        }
                        uploader?.removeUpload(uploadId)
                        withContext(Dispatchers.Main)
                        {
                            val result = FeedbackModel(content, arrayOf(attach), email)
                            doFeedBack(result)
                        }
                    }
                }
            })
    }

    /**
     * The network call runs on IO and the result is handled on main. `R.string.a7f` is shown in
     * every branch, and only a non-null response with code 0 closes the screen.
     */
    private fun doFeedBack(model: FeedbackModel) {
        MainScope().launch {
            try {
                val feedbackResponse = withContext(Dispatchers.IO) {
                    DataManager.sendFeedback(model)
                }
                hideLoading()
                if (feedbackResponse != null && feedbackResponse.code == 0) {
                    ToastUtils.show(R.string.a7f)
                    finish()
                } else {
                    ToastUtils.show(R.string.a7f)
                }
            } catch (e: Exception) {
                hideLoading()
                ToastUtils.show(R.string.a7f)
            }
        }
    }

    /**
     * Reads in 1024-byte chunks until `read` returns -1. `BigInteger(1, …)` treats the digest as
     * positive, and `%064x` pads to 64 hex digits, so a digest starting 0x00 0x1f still prints
     * "001f…". Any exception yields "".
     */
    fun computeSha256(fis: InputStream): String {
        var result: String
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(1024)
            while (true) {
                val read = fis.read(buffer, 0, 1024)
                if (read == -1) {
                    break
                }
                digest.update(buffer, 0, read)
            }
            fis.close()
            val hash = BigInteger(1, digest.digest())
            result = String.format("%064x", hash)
            return result
        } catch (e: Exception) {
            e.printStackTrace()
            result = ""
        }
        return result
    }

    /**
     * Rebinds the whole grid; the counter shows `imageFiles.size`, so the add slot is not counted.
     */
    private fun refreshImages() {
        imageAdapter.notifyDataSetChanged()
        findViewById<TextView>(ToolsR.id.tvPhotoNum).setText("${imageFiles.size}")
    }

    private fun createUploader() {
        uploader = GcsUploader(this)
    }

    /**
     * An inner class, so it can reach `imageFiles`, `maxImageCount` and `refreshImages`; `init`
     * maps `ADDITEM` and `IMAGEITEM` to their layouts.
     */
    inner class ImageAdapter(context: Context, data: MutableList<FeedbackItem>) :
        BaseMultiItemQuickAdapter<FeedbackItem, BaseViewHolder>(data) {
        override fun convert(helper: BaseViewHolder, item: FeedbackItem) {
            // Add-slot cells need no binding beyond their layout; only image cells load a picture
            // and wire a delete button.
            if (item.itemType == IMAGEITEM) {
                val imageItem = item as ImageItem
                ImageEffects.loadRoundedImage(
                    helper.getView(R.id.wi),
                    imageItem.path,
                    10
                )

                helper.getView<ImageView>(R.id.wg).drawable.setTint(
                    this@FeedbackActivity.resources.getColor(
                        R.color.ay
                    )
                )
                // Removes from both lists at the same adapter position. The slot returns only when
                // the count falls from the maximum; for example, 3 images become 2, so a slot is
                // added, while removing one of 2 images leaves the existing slot in place.
                helper.getView<ImageView>(R.id.wg).setOnClickListener {
                    data.removeAt(helper.adapterPosition)
                    imageFiles.removeAt(helper.adapterPosition)
                    if (imageFiles.size == maxImageCount - 1) {
                        data.add(AddImageItem())
                    }
                    refreshImages()
                }
            }

        }

        init {
            addItemType(ADDITEM, R.layout.ff)
            addItemType(IMAGEITEM, R.layout.fe)
        }
    }

    /**
     * The two request codes tell the account result from the image result in `onActivityResult`;
     * `ADDITEM` and `IMAGEITEM` are the view types the adapter switches on.
     */
    companion object {
        private const val requestCodeAccountChooser = 200
        private const val PICK_IMG_REQUEST_CODE = 3155
        private const val ADDITEM = 0
        private const val IMAGEITEM = 1
    }
}
