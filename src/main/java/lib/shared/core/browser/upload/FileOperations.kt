/*
 * Three independent, blocking file steps that report failure as false instead of throwing, except
 * deleteDir, which lets exceptions pass. Copy and zip print the exception before returning false.
 * Callers chain them themselves, for example clearing a work folder, copying files in and zipping
 * the result.
 */
package lib.shared.core.browser.upload

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** File steps of the feedback upload: empty a folder, copy a file, zip a folder's files. */
object FileOperations {

    /** Deletes everything inside [path], keeping the folder; true when nothing is left. */
    @JvmStatic
    fun deleteDir(path: String): Boolean {
        val dir = File(path)
        // A folder that does not exist counts as already empty.
        if (!dir.exists()) return true
        // It stops at the first entry that cannot be deleted, and entries before it are already
        // gone. A null listing (not a folder, or unreadable) counts as success.
        dir.listFiles()?.forEach { if (!it.deleteRecursively()) return false }
        return true
    }

    @JvmStatic
    fun copyFile(from: String, to: String): Boolean {
        return try {
            val src = File(from)
            // A directory or missing source returns false before any target folder is made.
            if (!src.isFile) return false
            // The target's missing parent folders are made first, so a copy into a new folder
            // works.
            File(to).parentFile?.mkdirs()
            // use closes both streams even when copying throws, and an existing target file is
            // overwritten.
            FileInputStream(src).use { input -> FileOutputStream(to).use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** Writes the files of [srcDir] into [destDir]/[name]; false when there is nothing to zip. */
    @JvmStatic
    fun zipFolder(srcDir: String, destDir: String, name: String): Boolean {
        // Only top-level regular files are zipped; subfolders and their contents are skipped. A
        // missing or unreadable source folder gives false.
        val files = File(srcDir).listFiles()?.filter { it.isFile } ?: return false
        if (files.isEmpty()) return false
        return try {
            File(destDir).mkdirs()
            // An existing zip of that name is replaced. Entries are named by bare file name, so
            // the archive holds no folder paths.
            ZipOutputStream(FileOutputStream(File(destDir, name))).use { zip ->
                for (f in files) {
                    zip.putNextEntry(ZipEntry(f.name))
                    FileInputStream(f).use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
