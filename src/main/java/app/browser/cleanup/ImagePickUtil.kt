/*
 * Copies images into the app's external files directory and writes screen-sized, rotated JPEG
 * copies of them. getMediaStoreUri maps a file path to a MediaStore content URI, inserting a row
 * when none exists. getImageRotation and compressImageToFile use it on Android Q and later to read
 * through a file descriptor, and read the path directly on older versions. compressImageToFile
 * decodes at reduced size, rotates with rotateBitmap, and hands the bitmap to saveBitmap, which
 * recycles it. getPathFromUri and saveStreamToFile copy content into the directory from
 * getExternalDirPath under a random name.
 */
package app.browser.cleanup

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.provider.MediaStore
import device.info.DensityUtils
import device.info.FileUtils
import daemon.util.DaemonLog
import app.core.AppContextHolder
import app.main.core.common.util.StoragePaths as StorageUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID

object ImagePickUtil {

    /**
     * Log tag passed to every DaemonLog call in this object.
     */
    @JvmField
    val TAG = "ImgPickUtil"

    /**
     * saveStreamToFile uses this random UUID string as a file name with no extension.
     */
    fun createUuid(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * 根据路径获取媒体库中的图片uri，未收录但文件存在时插入
     */
    fun getMediaStoreUri(context: Context, path: String): Uri? {
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=? ",
            arrayOf(path), null
        )
        var uri: Uri? = null
        // Only the first matching row's _ID is used. When nothing matches, a row is inserted only
        // if the file exists on disk, so a missing file yields null.
        if (cursor != null && cursor.moveToFirst()) {
            val id =
                cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val baseUri = Uri.parse("content://media/external/images/media")
            uri = Uri.withAppendedPath(baseUri, "" + id)
        } else {
            if (File(path).exists()) {
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, path)
                uri = context.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
            }
        }
        // The cursor is closed after either branch, and may be null when the query fails.
        cursor?.close()
        return uri
    }

    /**
     * When getExternalFilesDir returns null, the path is built by hand as storage
     * root/Android/data/package/files.
     */
    fun getExternalDirPath(): String {
        val file = AppContextHolder.getInstance().application.getExternalFilesDir(null)
        return if (file != null) {
            file.absolutePath
        } else StorageUtils.getStoragePath()
                .toString() + File.separator + "Android" + File.separator + "data" + File.separator + AppContextHolder
            .getInstance().application.packageName + File.separator + "files"
    }

    /**
     * 将输入流保存成文件
     */
    fun saveStreamToFile(stream: InputStream): File? {
        val fileName: String = createUuid()
        var dirPath = ""
        var saveFile: File? = null
        //是否有SD卡
        val hasSDCard = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        // When storage is not mounted, the stream is never read and null is returned.
        if (hasSDCard) {
            dirPath = getExternalDirPath()
            saveFile = File(dirPath + File.separator + fileName)
            if (!saveFile.exists()) {
                FileUtils.createFile(saveFile)
            }
            //将文件流拷贝进来
            var fos: FileOutputStream? = null
            try {
                fos = FileOutputStream(saveFile)
                val buf = ByteArray(4096)
                var len = 0
                // Copies in 4096-byte chunks until read signals end of stream with -1.
                while (stream.read(buf).also { len = it } != -1) {
                    fos.write(buf, 0, len)
                }
                fos.flush()
                fos.close()
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return saveFile
    }

    /**
     * 将uri内容复制到应用目录并返回文件路径
     */
    fun getPathFromUri(context: Context, uri: Uri?): String? {
        // fileDir is never reassigned, so every path other than a successful copy returns null.
        // That covers a null uri, a stream that can't be opened or any exception.
        val fileDir = null
        if (uri == null) {
            return null
        }
        try {
            val istream = context.contentResolver.openInputStream(uri)
            if (istream != null) {
                val file = saveStreamToFile(istream)
                return file?.absolutePath
            }
        } catch (ex: Exception) {
            //忽略
        }
        return fileDir
    }

    /**
     * Returns a clockwise angle of 0, 90, 180 or 270 degrees.
     */
    fun getImageRotation(context: Context, imagePath: String): Int {
        var orientation = -1
        try {
            orientation = ExifInterface.ORIENTATION_NORMAL
            // On Q and later, EXIF is read through a read-only descriptor on the MediaStore URI.
            // If no URI is found, orientation stays NORMAL and maps to 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ImagePickUtil.getMediaStoreUri(context, imagePath)?.let { mediaStoreUri ->
                    val pfd =
                        context.contentResolver.openFileDescriptor(mediaStoreUri, "r")
                    val exif = ExifInterface(pfd!!.fileDescriptor)
                    orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                    pfd.close()
                }
            } else {
                val file = File(imagePath)
                val exif = ExifInterface(file.absolutePath)
                orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            }
            // Converts EXIF codes to degrees. NORMAL, undefined and the flip or transpose codes
            // all become 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> {
                    orientation = 270
                }
                ExifInterface.ORIENTATION_ROTATE_180 -> {
                    orientation = 180
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> {
                    orientation = 90
                }
                else -> orientation = 0
            }
        } catch (e: Exception) {
            orientation = 0
            DaemonLog.log(TAG, e.message)
            e.printStackTrace()
        }
        return orientation
    }

    /**
     * 按屏幕尺寸采样解码图片，旋转maxWidth角度后以JPEG保存到应用目录，返回保存路径
     * @param maxWidth 旋转角度，同时追加到文件名
     * @param queryAlbumName 为true时直接按路径解码
     * @param destImageName 文件名无扩展名时是否追加.jpg
     */
    fun compressImageToFile(
        context: Context,
        path: String,
        maxWidth: Int,
        queryAlbumName: Boolean,
        destImageName: Boolean
    ): String? {
        // Stays null on decode failure, OutOfMemoryError, any exception or a failed save.
        var resultPath: String? = null
        try {
            var rBitmap: Bitmap? = null
            val options = BitmapFactory.Options()
            // The first decode pass only fills outWidth and outHeight, while the 32 KB buffer
            // serves as decode scratch space.
            options.inTempStorage = ByteArray(32 * 1024)
            options.inJustDecodeBounds = true

            // 机型适配
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !queryAlbumName) {
                val imageUri = ImagePickUtil.getMediaStoreUri(context, path)
                if (imageUri != null) {
                    val pfd = context.contentResolver.openFileDescriptor(imageUri, "r")
                    val fileDescriptor = pfd!!.fileDescriptor
                    // 只将图片的尺寸读取出来，此时尺寸放入到options
                    BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                    // Long side is compared with long side and short with short, so portrait and
                    // landscape images are treated alike.
                    var actualMW = Math.max(options.outWidth, options.outHeight)
                    var actualMH = Math.min(options.outWidth, options.outHeight)
                    var dstMW =
                        Math.max(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                    var dstMH =
                        Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                    var scale = 1
                    // Halves while both sides stay at least twice the screen's. For example, a
                    // 6000x4500 image on a 1920x1080 screen passes once (6000≥3840, 4500≥2160),
                    // then stops at 3000 < 3840, so the scale is 2.
                    while (actualMW >= dstMW * 2 && actualMH >= dstMH * 2) {
                        actualMW /= 2
                        actualMH /= 2
                        scale *= 2
                    }
                    // The second pass decodes pixels at 1/scale of each dimension, reusing the
                    // same descriptor.
                    options.inJustDecodeBounds = false
                    options.inSampleSize = scale
                    rBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                    if (maxWidth != 0) {
                        val tempBitmap = rotateBitmap(rBitmap!!, maxWidth.toFloat())
                        // createBitmap can return the source itself, so the source is recycled
                        // only when a new bitmap was made.
                        if (rBitmap != tempBitmap) {
                            rBitmap.recycle()
                        }
                        rBitmap = tempBitmap
                    }
                    pfd.close()
                }
            } else {
                // 只将图片的尺寸读取出来，此时尺寸放入到options
                BitmapFactory.decodeFile(path, options)
                var actualMW = Math.max(options.outWidth, options.outHeight)
                var actualMH = Math.min(options.outWidth, options.outHeight)
                var dstMW =
                    Math.max(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                var dstMH =
                    Math.min(DensityUtils.getScreenWidth(), DensityUtils.getScreenHeight())
                var scale = 1
                // The same power-of-two halving as the descriptor branch, applied to the file
                // decoded directly from path.
                while (actualMW >= dstMW * 2 && actualMH >= dstMH * 2) {
                    actualMW /= 2
                    actualMH /= 2
                    scale *= 2
                }

                // 只将图片按照scale尺寸读取出来到内存中
                options.inJustDecodeBounds = false
                options.inSampleSize = scale
                rBitmap = BitmapFactory.decodeFile(path, options)
                if (maxWidth != 0) {
                    val tempBitmap = rotateBitmap(rBitmap!!, maxWidth.toFloat())
                    if (rBitmap != tempBitmap) {
                        rBitmap.recycle()
                    }
                    rBitmap = tempBitmap
                }
            }
            // The angle is inserted before the last dot, for example photo.png with 90 gives
            // photo_90.png. A name without a dot, such as IMG, gives IMG_90, plus .jpg when
            // destImageName is true. The content is JPEG whatever the extension.
            val fileName = File(path).getName()
            val nameAppend = StringBuilder(fileName)
            var index: Int = fileName.lastIndexOf(".")
            if (index >= 0) {
                nameAppend.insert(index, "_$maxWidth")
            } else {
                nameAppend.append("_").append(maxWidth)
                if (destImageName) {
                    nameAppend.append(".jpg")
                }
            }
            var dirPath = ""
            dirPath = getExternalDirPath()
            val savePath = dirPath + File.separator + nameAppend
            // Saved at JPEG quality 90, and saveBitmap recycles rBitmap.
            val saved = ImagePickUtil.saveBitmap(
                Bitmap.CompressFormat.JPEG,
                rBitmap,
                savePath,
                90,
                true
            )
            //压缩后返回.
            resultPath = if (saved) savePath else null
        } catch (oom: OutOfMemoryError) {
            DaemonLog.log(
                TAG, oom.message
            )
        } catch (e: Exception) {
        }
        return resultPath
    }

    /**
     * Rotates about the origin with filtering on. For 90 or 270 degrees, width and height swap in
     * the result.
     */
    fun rotateBitmap(source: Bitmap, degrees: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        var destBitmap = Bitmap.createBitmap(
            source, 0, 0, source.width, source.height,
            matrix, true
        )
        return destBitmap
    }

    fun saveBitmap(
        compressFormat: Bitmap.CompressFormat?,
        bitmap: Bitmap?,
        imagePath: String?,
        quality: Int,
        recycle: Boolean
    ): Boolean {
        // A null bitmap or an empty path returns false without touching the file.
        if (bitmap == null || TextUtils.isEmpty(imagePath)) return false
        val file: File = FileUtils.getFile(imagePath!!)
        // Any existing file at the path is deleted before writing.
        if (file.exists()) file.delete()

        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            // The Boolean returned by compress is not checked. The size check below decides the
            // result instead.
            bitmap.compress(compressFormat!!, quality, outputStream)
            outputStream.flush()
        } catch (oom: OutOfMemoryError) {
            DaemonLog.log(TAG, oom.message)
            return false
        } catch (e: Throwable) {
            DaemonLog.log(TAG, e.toString())
            return false
        } finally {
            // Runs on success and on failure, so the stream is closed and, when recycle is true,
            // the bitmap is recycled even when false is returned.
            FileUtils.closeQuietly(outputStream)
            if (recycle) bitmap.recycle()
        }
        // Success requires FileUtils.getFileSize to report a nonzero size for the written path.
        return FileUtils.getFileSize(imagePath) != 0L
    }

}
