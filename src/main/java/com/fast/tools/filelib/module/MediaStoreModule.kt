/*
 * Reads file information from the disk and from the Android MediaStore and shapes it for the
 * file-browser screens. Directory and storage-root listings come from java.io.File and storage
 * volumes. Bulk listings come from MediaStore queries, which are filtered into MediaItem maps,
 * grouped for display, or summed into per-type sizes. The companion's maxMediaId is shared by
 * every instance and is raised by each loadMediaItems pass, so later passes with a parentPath only
 * ask for rows from that id upward. Whenever a path turns out to be missing, the system media
 * scanner is asked to rescan it, and change listeners are then notified.
 */
package com.fast.tools.filelib.module

import android.database.Cursor
import android.media.MediaScannerConnection
import android.mtp.MtpConstants
import android.provider.MediaStore
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants
import android.text.TextUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.fast.tools.filelib.data.model.FileCategory
import com.fast.tools.filelib.data.model.MsApkInfo
import com.fast.tools.filelib.data.model.MsAudioInfo
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.data.model.MsDocInfo
import com.fast.tools.filelib.data.model.MsFolderInfo
import com.fast.tools.filelib.data.model.MsImageInfo
import com.fast.tools.filelib.data.model.MsVideoInfo
import com.fast.tools.filelib.data.model.MsVolumeInfo
import com.fast.tools.filelib.data.model.MsZipInfo
import com.fast.tools.filelib.module.db.FileDb
import app.core.AppContextHolder
import app.weather.time.TimeFormatter as DateFormatter
import app.filelib.category.CategoryResolver
import app.tools.files.feature.data.model.FileGroup
import app.tools.files.feature.data.model.RowInfo
import app.database.dao.MediaItem
import app.tools.files.feature.scan.FileChangeNotifier
import app.filelib.sync.PathPatterns
import app.tools.files.feature.ui.home.node.ChildNode
import app.tools.files.feature.ui.home.node.ParentNode
import app.tools.files.feature.ui.storage.StorageHelper
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern

class MediaStoreModule {

    companion object {
        private val filesUri = MediaStore.Files.getContentUri("external")
        private val imagesUri = MediaStore.Images.Media.getContentUri("external")
        private val videoUri = MediaStore.Video.Media.getContentUri("external")
        private val audioUri = MediaStore.Audio.Media.getContentUri("external")

        /**
         * Union of every category's extension set; the Ms*Info model classes own these lists, so a
         * new extension is added there rather than here.
         */
        private val supportExts = MsImageInfo.supportExts + MsVideoInfo.supportExts + MsDocInfo.supportExts +
                MsAudioInfo.supportExts + MsApkInfo.supportExts + MsZipInfo.supportExts
        private val className = MediaStoreModule::class.java.simpleName

        /**
         * Largest MediaStore _id read so far
         */
        var maxMediaId: Long = 0

        /**
         * 所有支持的文件后缀
         */
        fun supportExts(): Set<String> {
            return supportExts
        }

        /**
         * 扫描同目录文件，告知系统文件已经更新
         */
        fun scanSibling(oldFilePath: String?, newFileName: String?) {
            // A null or unresolvable old path ends the call here without scanning anything.
            val oldFile = com.blankj.utilcode.util.FileUtils.getFileByPath(oldFilePath)
            val fileParentDir = oldFile?.parent ?: return
            // Scans both the old path and the new name in the same folder, so the scanner can drop
            // the entry for the old name and index the new one after a rename.
            scanFiles(
                oldFilePath,
                fileParentDir + File.separator + newFileName
            )
        }

        fun scanFiles(vararg filePath: String?) {
            // With no paths, the scanner is not started and no change notification is sent.
            if (filePath.isEmpty()) return
            // The completion callback runs once for each scanned path, so scanning two paths
            // triggers two refresh notifications.
            MediaScannerConnection.scanFile(
                AppContextHolder.getInstance().getApplication(),
                filePath, null
            ) { s, uri ->
                FileChangeNotifier.notifyChanged() //刷新
            }
        }

        /**
         * Returns false only when the file is known to be missing: either access reports it
         * absent, or the call fails with ENOENT. In both cases the path is rescanned so MediaStore
         * can drop its stale row. Any other errno, such as EACCES, falls through to true, so an
         * unreadable file still counts as present.
         */
        fun checkFileExists(path: String): Boolean {
            try {
                val access: Boolean = Os.access(path, OsConstants.F_OK)
                if (!access) {
                    scanFiles(path)
                }
                return access
            } catch (e: ErrnoException) {
                if (e.errno == OsConstants.ENOENT) {
                    scanFiles(path)
                    return false
                }
            }
            return true
        }

    }

    private val application = AppContextHolder.getInstance().getApplication()
    private val contentResolver = application.contentResolver

    /**
     * 遍历文件夹，即时获取文件或文件夹信息
     */
    fun folderFiles(folder: File, showHidden: Boolean): Observable<List<MsBaseInfo>> {
        // A path that is not a directory completes without emitting, so subscribers receive no
        // list at all rather than an empty one.
        return Observable.create(ObservableOnSubscribe<File> {
            if (folder.isDirectory) {
                it.onNext(folder)
            }
            it.onComplete()
        }).map(Function<File, List<MsBaseInfo>> {
            val fileList = mutableListOf<MsBaseInfo>()
            // Any exception while listing is printed, and the entries gathered so far are still
            // returned; this includes a null result from listFiles.
            try {
                val files = it.listFiles()
                for (file in files) {
                    if (!file.exists()) {
                        continue
                    }
                    fileList.add(toMsInfo(file, showHidden))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            fileList
        })
    }

    /**
     * 加载根节点（SD 内部存储、外部存储）
     */
    fun rootFiles(): Observable<List<MsBaseInfo>> {
        // If no storage volumes are reported, the stream completes with no emission.
        return Observable.create(ObservableOnSubscribe<List<StorageHelper.Volume>> {
            val local: List<StorageHelper.Volume>? =
                StorageHelper.getStorageVolumes(application)
            if (local != null) {
                it.onNext(local)
            }
            it.onComplete()
        }).map(Function<List<StorageHelper.Volume>, List<MsBaseInfo>> { volumes ->
            val roots: MutableList<MsBaseInfo> = ArrayList()

            var file: File
            try {
                for (volume in volumes) {
                    file = File(volume.path)
                    // Volumes whose mount path does not exist, such as an unmounted card, are left
                    // out of the roots.
                    if (!file.exists()) {
                        continue
                    }
                    roots.add(
                        volumeInfo(file, volume.isRemovable)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            roots
        })
    }

    fun extension(fileNameOrPath: String): String {
        // A leading dot is stripped first, so a hidden name like ".nomedia" is examined as
        // "nomedia" and its hiding dot is not taken as the extension separator. The result is
        // lower-cased with Locale.US, so "IMG.JPG" gives "jpg" whatever the device locale.
        return if (fileNameOrPath.indexOf('.') == 0) {
            com.blankj.utilcode.util.FileUtils.getFileExtension(fileNameOrPath.substring(1))
                .lowercase(Locale.US)
        } else {
            com.blankj.utilcode.util.FileUtils.getFileExtension(fileNameOrPath).lowercase(Locale.US)
        }
    }

    fun toMsInfo(file: File, showHidden: Boolean): MsBaseInfo {
        var msBaseInfo: MsBaseInfo
        val fileName = file.name


        if (file.isDirectory) {
            msBaseInfo = MsFolderInfo().apply {
                // The child count goes up by one for each listed name. When showHidden is false,
                // dot-prefixed names are skipped, so a folder holding "a.txt" and ".thumbs" counts
                // 1. A null listing leaves the count at its initial value.
                val list = file.list()
                list?.let {
                    for (name in list) {
                        if (!showHidden && name.startsWith(".")) {
                            continue
                        }
                        setChildCount(getChildCount() + 1)
                    }
                }
                setSize(0L)
            }
        } else {

            //获取文件后缀
            val ext = extension(fileName)
            //区分不同的文件类型
            val cate = CategoryResolver.categoryOf(ext, file.isDirectory)

            msBaseInfo = MsBaseInfo.create(cate).apply {
                setExt(ext)
                setSize(com.blankj.utilcode.util.FileUtils.getLength(file))
            }
        }

        msBaseInfo.setData(file.path)
        msBaseInfo.setDisplayName(fileName)

        // File.lastModified is in milliseconds; dividing by 1000 matches the seconds unit that
        // MediaStore rows use in itemToMsInfo.
        msBaseInfo.setDateModifiedInSeconds(file.lastModified() / 1000)

        return msBaseInfo
    }

    fun volumeInfo(file: File, removable: Boolean): MsBaseInfo {
        val info = MsVolumeInfo()
        info.setRemovable(removable)

        info.setData(file.path)
        info.setDisplayName(file.name)
        return info
    }

    /**
     * Built on first access: all supported extensions minus the listed video, design, csv and
     * audio formats. LinkedHashSet keeps the remaining extensions in their original order.
     */
    val recentSupportExtSet: Set<String> by lazy {
        val exts = LinkedHashSet<String>()
        exts.addAll(supportExts())
        exts.removeAll(
            setOf(
                "3gp", "avi", "wmv", "mov", "m4v", "mkv",
                "psd", "ai", "dwg", "dxf", "dwt",
                "csv",
                "aac", "wav", "ape", "cda", "mid", "wma", "rm", "ogg", "flac"
            )
        )
        exts
    }

    /**
     * Walks the entities in order and compares each file only with the last group created. It
     * joins that group when the app package matches (or, with no package, the parent folder
     * matches, ignoring case), the day string is the same, and the category is the same. For
     * example, a.jpg and b.jpg in /DCIM on one day form one group, and a following c.pdf there
     * starts a new one. Because only adjacent items are compared, input order decides the
     * grouping. Paths that are missing on disk or that are directories are skipped.
     */
    fun group(entities: List<MediaItem>): List<FileGroup> {

        val groups = mutableListOf<FileGroup>()

        var time: String? = null

        var cate: FileCategory? = null

        for (entity in entities) {
            val file = File(entity.data)
            if (!file.exists() || file.isDirectory) {
                continue
            }
            val fileInfo = itemToMsInfo(entity)

            val p: String = file.parent
            // The day key is the formatted modification time; seconds are converted back to
            // milliseconds for the formatter.
            val theDay: String = DateFormatter.format(fileInfo.getDateModifiedInSeconds() * 1000)
            val last = if (groups.isEmpty()) null else groups.last()

            val pkg: String = pkgOf(p)
            if ((!TextUtils.isEmpty(pkg) && last?.pkg == pkg || !TextUtils.isEmpty(p) && last?.parentPath
                    .equals(p, true)) && theDay == time && cate == fileInfo.getCategory()) {
                last?.items?.add(fileInfo)
                continue
            }

            cate = fileInfo.getCategory()

            time = theDay

            val title: String
            val folder: String
            val dirName: String

            // Package groups are labelled by the package and carry no folder; other groups carry
            // the folder path and its last segment.
            if (TextUtils.isEmpty(pkg)) {
                title = ""
                folder = p
                dirName = folderName(p)
            } else {
                title = pkg
                folder = ""
                dirName = ""
            }
            groups.add(FileGroup(folder, title, fileInfo.getCategory(), dirName,
                mutableListOf(fileInfo)))
        }

        return groups
    }

    /**
     * Returns the last path segment, e.g. "/sdcard/DCIM" gives "DCIM"; a path with no separator
     * gives "".
     */
    fun folderName(path: String): String {
        return if (path.contains(File.separator)) {
            path.substring(path.lastIndexOf(File.separator) + 1)
        } else {
            ""
        }
    }

    /**
     * Case-insensitive prefix match against each target app's paths. The break only leaves the
     * inner loop, so when several apps match, the last one in targetApps wins. No match gives "".
     */
    fun pkgOf(p: String): String {
        var pkg = ""
        for (app in AppModule.targetApps) {
            for (path in app.paths) {
                if (p.startsWith(path, true)) {
                    pkg = app.pkg
                    break
                }
            }
        }
        return pkg
    }

    fun itemToMsInfo(entity: MediaItem): MsBaseInfo {
        val ext = extension(entity.displayName)
        // The category is worked out again from the display name's extension; the stored category
        // is used only to tell whether the entry is a folder.
        val cate = CategoryResolver.categoryOf(ext, entity.category == FileCategory.FOLDER)
        val info = MsBaseInfo.create(cate)
        info.setMediaId(entity.mediaId)
        info.setSize(entity.size)
        info.setDateModifiedInSeconds(entity.dateModified)
        info.setData(entity.data)
        info.setDisplayName(entity.displayName)
        info.setExt(ext)
        return info
    }

    /**
     * Emits one ParentNode per row, each holding one ChildNode per file in that row; only parents
     * are in the returned flat list.
     */
    fun nodes(i: Int, rowInfo: List<RowInfo>): List<BaseNode> {
        val data = mutableListOf<BaseNode>()
        for (d in rowInfo) {
            val children = mutableListOf<BaseNode>()
            data += ParentNode(children, d)
            val files = d.files
            d.count
            for (b in files) {
                children += ChildNode(b)
            }
        }
        return data
    }

    fun loadMsDb(): Observable<List<Long>> {
        // Each emitted list of database items is reduced to three byte totals, ordered image,
        // video, audio.
        return FileDb.getInstance().mediaDao().observeAll().map(Function<List<MediaItem>, List<Long>> {
            // 已存在的图片、视频、音频大小合计
            val sizes = longArrayOf(0, 0, 0)
            for (item in it) {
                // Rows whose file is gone are skipped, and checkFileExists queues a rescan for
                // them. Surviving rows have their size refreshed from disk before being summed.
                if (checkFileExists(item.data)) {
                    item.size = File(item.data).length()

                    val e: String = item.ext
                    // The extension is checked against image, then video, then audio, so it is
                    // counted only in the first matching set; other types add nothing.
                    if (MsImageInfo.supportExts.contains(e)) {
                        sizes[0] += item.size
                    } else if (MsVideoInfo.supportExts.contains(e)) {
                        sizes[1] += item.size
                    } else if (MsAudioInfo.supportExts.contains(e)) {
                        sizes[2] += item.size
                    }
                }
            }
            sizes.toList()
        }).flatMapObservable(Function<List<Long>, ObservableSource<List<Long>>> {
            Observable.just<List<Long>>(it)
        })

    }

    /**
     * Queries the MediaStore Files table and returns the kept rows keyed by _id. With no
     * parentPath, every row is queried. With a parentPath, only rows with _id at or above
     * maxMediaId are queried, and the parentPath string is passed as the sort order. When
     * maxMediaId is still 0, " LIMIT 1" is appended so only one row comes back.
     */
    fun loadMediaItems(
        parentPath: String? = null,
    ): Observable<Map<Long, MediaItem>> {

        // The column indexes below are positions in this projection array, so reordering it
        // changes which cursor column each getter reads.
        val columns = arrayOf("format", "_data", "_size", "date_modified", "date_added", "_id")
        val formatIndex = columns.indexOf("format")
        val dataIndex = columns.indexOf("_data")
        val sizeIndex = columns.indexOf("_size")
        val dateModifiedIndex = columns.indexOf("date_modified")
        val dateAddedIndex = columns.indexOf("date_added")
        val mediaIdIndex = columns.indexOf("_id")

        val t = System.currentTimeMillis()
        val s = "maxMediaId:$maxMediaId"
        return Observable.create(ObservableOnSubscribe<Cursor> {

            if (parentPath != null) {
                // The bound is inclusive, so the row at maxMediaId comes back again; it overwrites
                // its own map key.
                var selection = "(_id >= ?)"
                var selectionArgs = arrayOf(maxMediaId.toString())
                var order: String = parentPath
                if (maxMediaId == 0L) {
                    // 首次查询
                    order = "$order LIMIT 1"
                }

                val cursor = contentResolver.query(
                    filesUri, columns, selection, selectionArgs, order
                )
                if (cursor != null) {
                    it.onNext(cursor)
                }
            } else {
                val cursor = contentResolver.query(
                    filesUri, columns, null, null, null
                )
                if (cursor != null) {
                    it.onNext(cursor)
                }
            }
            it.onComplete()
        }).map(Function<Cursor, Map<Long, MediaItem>> {
            val androidPattern: Pattern = PathPatterns.appDataPattern()
            val obbPattern: Pattern = PathPatterns.obbPattern()
            val media: Pattern = PathPatterns.extensionPattern(supportExts)
            val map = mutableMapOf<Long, MediaItem>()
            var flitCostTime: Long = 0
            try {
                if (parentPath == null) {
                    it.moveToPosition(-1) // before the first row, so the loop below reads row 0 too
                }
                while (it.moveToNext()) {
                    try {
                        val data = it.getString(dataIndex)
                        val format: Int = it.getInt(formatIndex)
                        val currMediaId = it.getLong(mediaIdIndex)
                        // Every row read raises the maximum, skipped ones too, so a first row that
                        // the filter drops still seeds the next query's lower bound.
                        maxMediaId = Math.max(maxMediaId, currMediaId)
                        val startTime = System.currentTimeMillis()
                        // A row is dropped when its path matches the app-data or obb pattern, or
                        // when it is neither a supported extension nor a folder
                        // (FORMAT_ASSOCIATION), or when the file no longer exists (which also
                        // queues a rescan).
                        if ((androidPattern.matcher(data).matches() || obbPattern.matcher(data)
                                .matches() || !media.matcher(data).matches() && format != MtpConstants.FORMAT_ASSOCIATION) || !checkFileExists(
                                data)) {
                            flitCostTime += System.currentTimeMillis() - startTime
                            continue
                        }
                        flitCostTime += System.currentTimeMillis() - startTime
                        // Folders are stored with size 0 regardless of the _size column.
                        val size = if (format == MtpConstants.FORMAT_ASSOCIATION) 0L else it.getLong(sizeIndex)
                        val dateModified = it.getLong(dateModifiedIndex)
                        val dateAdd = it.getLong(dateAddedIndex)
                        val fileName: String = com.blankj.utilcode.util.FileUtils.getFileName(data)
                        val ext: String = extension(fileName)
                        val cate: FileCategory =
                            if (format == MtpConstants.FORMAT_ASSOCIATION) FileCategory.FOLDER else CategoryResolver.categoryOf(
                                ext)
                        // The stored date is date_modified only when it is more than 100 seconds
                        // later than date_added; otherwise it is date_added. For example, added
                        // 1000 and modified 1050 gives 1000, while modified 1200 gives 1200.
                        val mediaItem = MediaItem(currMediaId,
                            fileName,
                            if (dateModified - dateAdd > 100L) dateModified else dateAdd,
                            data,
                            size,
                            ext,
                            cate)
                        map[currMediaId] = mediaItem

                    } catch (e: Exception) {
                        // A failure on one row is printed and only that row is lost; the loop goes
                        // on to the next row.
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // The cursor is closed here even if reading fails, and the rows collected so far
                // are still returned.
                it.close()
            }
            map
        })
    }

}
