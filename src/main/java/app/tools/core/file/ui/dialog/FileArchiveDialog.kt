/*
 * start shows a progress dialog and runs archive on an IO thread. Back on the main thread, it
 * dismisses the dialog, media-scans the new zip and toasts its name, or toasts a failure. archive
 * picks a free name beside the first path and writes every file and folder recursively. If writing
 * fails, it deletes the half-written zip before passing the error on.
 */
package app.tools.core.file.ui.dialog

import androidx.fragment.app.FragmentActivity
import app.base.util.ToastUtils
import app.browser.core.base.ProgressDialog
import app.ui.util.SchedulerUtils
import com.fast.tools.filelib.R
import com.fast.tools.filelib.module.MediaStoreModule
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs files and folders into a zip beside the first of them, under a loading dialog. The zip is
 * named after the single item, or after the folder the items are in; a taken name gets " (n)".
 * [start]'s last argument is the zip's compression level (0 stores, 8 packs hard).
 */
class FileArchiveDialog {

    fun start(activity: FragmentActivity, paths: List<String>, level: Int) {
        if (paths.isEmpty()) return
        val loading = ProgressDialog()
        loading.show(activity.supportFragmentManager, "")
        Observable.fromCallable { archive(paths, level) }
            .compose(SchedulerUtils.getIo2MainObsT<File>())
            .subscribe({ zip ->
                loading.dismissAllowingStateLoss()
                MediaStoreModule.scanFiles(zip.path)
                ToastUtils.show(activity.getString(R.string.filetools_archive_done, zip.name))
            }, {
                loading.dismissAllowingStateLoss()
                ToastUtils.show(R.string.filetools_archive_failed)
            })
    }

    fun archive(paths: List<String>, level: Int): File {
        val files = paths.map { File(it) }
        // Example: [/a/b/report.pdf] gives report.zip, and [/a/b/x, /a/b/y] gives b.zip.
        val parent = files[0].absoluteFile.parentFile ?: throw IllegalArgumentException("no folder")
        // A name like .bashrc has an empty nameWithoutExtension, so the whole name is used
        // instead.
        val base = if (files.size == 1) files[0].nameWithoutExtension.ifEmpty { files[0].name } else parent.name
        var zip = File(parent, "$base.zip")
        var n = 1
        // If report.zip exists, it tries report (1).zip, then report (2).zip, and so on.
        while (zip.exists()) zip = File(parent, "$base (${n++}).zip")
        try {
            ZipOutputStream(FileOutputStream(zip)).use { out ->
                out.setLevel(level)
                for (file in files) add(out, file, file.name)
            }
        } catch (e: Exception) {
            zip.delete()
            throw e
        }
        return zip
    }

    private fun add(out: ZipOutputStream, file: File, name: String) {
        if (file.isDirectory) {
            // The trailing slash marks a directory entry, so empty folders still appear when the
            // zip is unpacked.
            out.putNextEntry(ZipEntry("$name/"))
            out.closeEntry()
            file.listFiles()?.forEach { add(out, it, "$name/${it.name}") }
        } else {
            // Keeps each file's modification time in the archive.
            out.putNextEntry(ZipEntry(name).apply { time = file.lastModified() })
            FileInputStream(file).use { it.copyTo(out) }
            out.closeEntry()
        }
    }
}
