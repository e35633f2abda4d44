package app.browser.cleanup

import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.fast.safe.hyper.browser.R
import app.core.AppContextHolder
import app.base.util.ToastUtils
import app.filelib.sync.FileDbSync
import java.io.File
import java.util.Locale

/**
 * 打开文件util
 */
object OpenFileUtil {

    @JvmField
    var TAG = "OpenFileUtil"

    /**
     * 打开文件
     *
     * @param filePath 路径
     */
    fun openFile(context: Context, filePath: String) {
        val openLog = "$TAG openFile: openFile filePath is $filePath"
        val file = File(filePath)
        // A missing file returns silently, with no toast.
        if (!file.exists()) return
        // Stays true only when a type-specific builder was chosen; only such intents are checked
        // with resolveActivity below.
        var value = true
        /* 取得扩展名 */
        val end = file.name.substring(file.name.lastIndexOf(".") + 1, file.name.length).lowercase(Locale.getDefault())
        val endLog = "$TAG openFile: end is $end"

        // The scan runs asynchronously. Sync state is reset only in its callback, and opening does
        // not wait for it.
        MediaScannerConnection.scanFile(context, arrayOf(filePath), null) { path, uri ->
            FileDbSync.resetSynced()
        }

        /* 依扩展名的类型决定MimeType */
        var intent: Intent = when (end) {
            "m4a", "mid", "xmf", "ogg", "wav", "mp3" -> createAudioIntent(context, filePath)
            "3gp", "mp4", "avi", "m3u8" -> createVideoIntent(context, filePath)
            "jpg" -> createImageIntent(filePath)
            "png" -> createImageIntent(filePath)
            "bmp" -> createImageIntent(filePath)
            "gif" -> createImageIntent(filePath)
            "jpeg" -> createImageIntent(filePath)
            "chm" -> createChmIntent(context, filePath)
            "xls", "xlsx" -> createExcelIntent(context, filePath)
            "doc", "docx" -> createWordIntent(context, filePath)
            "ppt", "pptx" -> createPowerPointIntent(context, filePath)
            "pdf" -> createPdfIntent(context, filePath)
            "rar" -> createIntentForType(context, filePath, "application/x-rar-compressed")
            "zip" -> createIntentForType(context, filePath, "application/zip")
            "7z" -> createIntentForType(context, filePath, "application/x-7z-compressed")
            "apk" -> createApkIntent(context, filePath)
            "txt" -> createTextIntent(context, filePath)
            else -> {
                // An unknown extension already gets the generic intent, so the resolve check is
                // skipped.
                value = false
                createAnyTypeIntent(context, filePath)
            }
        }

        if (value) if (intent.resolveActivity(context.packageManager) == null) {
            intent = createAnyTypeIntent(context, filePath)
        }
        // Only failures from startActivity reach this catch. The builders, including their
        // getUriForFile calls, run before the try.
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show(context.getString(R.string.no_open_file_app))
        }
    }

    fun createAnyTypeIntent(context: Context, filePath: String?): Intent {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        // setFlags replaces all flags, clearing the NEW_TASK set above. openFile adds NEW_TASK
        // again before starting.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for the "<package>.fileprovider" authority.
        val authority = FileProvider.getUriForFile(
                context, (context.applicationContext.packageName + ".fileprovider"), File(filePath))

        intent.setDataAndType(authority, "*/*")
        return intent
    }

    fun createImageIntent(filePath: String?): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Uses the application context from AppContextHolder, not a context passed in by the
        // caller.
        val context = AppContextHolder.getInstance().application
        val uri = Uri.fromFile(File(filePath))
        val uriLog = "$TAG getImageFileIntent: uri is $uri"
        // Prefers the MediaStore content uri. If the image is not indexed, a FileProvider uri is
        // used. Unlike ImagePickUtil.getMediaStoreUri, this lookup never inserts a row.
        val newUri =
                if (filePath != null) getMediaStoreUri(context, filePath)
                else null
        val newUriLog = "$TAG getImageFileIntent: newUri is $newUri"
        if (newUri != null)
            intent.setDataAndType(newUri, "image/*")
        else {
            // A FileProvider uri needs the explicit read grant. The MediaStore branch sets no
            // grant flag. NEW_TASK survives in both branches, because this builder never calls
            // setFlags.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(FileProvider.getUriForFile(
                    context, context.applicationContext.packageName + ".fileprovider", File(filePath)), "image/*")
        }
        return intent
    }

    /**
     * Looks up the exact path in the DATA column of external images and builds the uri from the
     * first row's _ID; for example, id 42 gives the images content uri with "/42" appended.
     * Returns null when the query returns no cursor or no rows.
     */
    fun getMediaStoreUri(context: Context, path: String): Uri? {
        val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID),
                MediaStore.Images.Media.DATA + "=? ",
                arrayOf(path), null
        )
        var uri: Uri? = null
        if (cursor != null && cursor.moveToFirst()) {
            val id =
                    cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
        }
        // The cursor is closed whether or not a row was found.
        cursor?.close()
        return uri
    }

    fun createAudioIntent(context: Context, filePath: String?): Intent {
        val intent = Intent("android.intent.action.VIEW")
        val file = File(filePath)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // set extras
        intent.putExtra("oneshot", 0)
        intent.putExtra("configchange", 0)
        // This replaces the CLEAR_TOP flag added above, leaving only the read grant.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val authority = context.applicationContext.packageName + ".fileprovider"
        intent.setDataAndType(FileProvider.getUriForFile(context, authority, file), "audio/*")
        return intent
    }

    /**
     * Only the read grant is set here; openFile adds NEW_TASK before starting.
     */
    fun createVideoIntent(context: Context, filePath: String?): Intent {
        val intent = Intent("android.intent.action.VIEW")
        val file = File(filePath)
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val authority = context.applicationContext.packageName + ".fileprovider"
        intent.setDataAndType(FileProvider.getUriForFile(context, authority, file), "video/*")
        return intent
    }

    fun createTextIntent(context: Context, filePath: String?): Intent {
        // Plain text files get the "text/plain" type.
        return createIntentForType(context, filePath, "text/plain")
    }

    fun createChmIntent(context: Context, filePath: String?): Intent {
        return createIntentForType(context, filePath, "application/x-chm")
    }

    /**
     * Both "doc" and "docx" reach this builder from openFile, so both get the "application/msword"
     * type.
     */
    fun createWordIntent(context: Context, filePath: String?): Intent {
        return createIntentForType(context, filePath, "application/msword")
    }

    /**
     * Both "xls" and "xlsx" get the "application/vnd.ms-excel" type.
     */
    fun createExcelIntent(context: Context, filePath: String?): Intent {
        return createIntentForType(context, filePath, "application/vnd.ms-excel")
    }

    /**
     * Both "ppt" and "pptx" get the "application/vnd.ms-powerpoint" type.
     */
    fun createPowerPointIntent(context: Context, filePath: String?): Intent {
        return createIntentForType(context, filePath, "application/vnd.ms-powerpoint")
    }

    fun createApkIntent(context: Context, path: String): Intent {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Because setFlags runs before addFlags here, both the read grant and NEW_TASK are kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The authority here is a fixed string, not one built from the package name. It has to
        // match the provider declared for this app.
        intent.addCategory(Intent.CATEGORY_DEFAULT).setDataAndType(
                FileProvider.getUriForFile(
                        context, "com.fast.safe.hyper.browser.fileprovider", File(path)
                ), "application/vnd.android.package-archive"
        )
        return intent

    }

    fun createPdfIntent(context: Context, filePath: String?): Intent {
        // PDF files get the "application/pdf" type.
        return createIntentForType(context, filePath, "application/pdf")

    }

    /**
     * Shared builder for the document and archive types. setFlags comes after addFlags, so only
     * the read grant survives.
     */
    fun createIntentForType(context: Context, filePath: String?, typeName: String): Intent {
        val intent = Intent("android.intent.action.VIEW")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // setDataAndType returns the same intent, so the built intent is returned directly.
        return intent.setDataAndType(
                FileProvider.getUriForFile(
                        context, context.applicationContext.packageName + ".fileprovider", File(filePath)
                ), typeName
        )
    }
}
