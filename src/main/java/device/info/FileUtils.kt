/*
 * Wraps java.io.File and Kotlin's file extensions. Null or empty paths are rejected up front, and
 * I/O errors become false. moveName tries a rename first, then falls back to copyName followed by
 * deleting the source. copyName copies directories with copyRecursively and everything else with
 * copyFile. Several methods are plain aliases.
 */
package device.info

import java.io.Closeable
import java.io.File
import java.io.IOException

/** File and directory operations on paths or Files; failures answer false instead of throwing. */
object FileUtils {

    @JvmStatic
    fun getFile(path: String): File = File(path)

    /**
     * True for directories as well as files.
     */
    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun exists(path: String?): Boolean = isFileExists(path)

    /** Size in bytes of a file, 0 when it is missing or a directory. */
    @JvmStatic
    fun getFileSize(path: String?): Long {
        if (path.isNullOrEmpty()) return 0L
        val file = File(path)
        return if (file.isFile) file.length() else 0L
    }

    /** Creates the file and its parent directories; true when it exists afterwards. */
    @JvmStatic
    fun createFile(file: File?): Boolean {
        if (file == null) return false
        // An existing directory at the path gives false. An existing file gives true and is left
        // untouched.
        if (file.exists()) return file.isFile
        return try {
            // The mkdirs result is ignored. If the parents still don't exist, createNewFile throws
            // IOException, which gives false.
            file.parentFile?.mkdirs()
            file.createNewFile()
        } catch (e: IOException) {
            false
        }
    }

    @JvmStatic
    fun createDir(dir: File?): Boolean = dir != null && (dir.isDirectory || dir.mkdirs())

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }

    /** Copies src to dst (replacing it); false when src is no file or the copy fails. */
    @JvmStatic
    fun copyFile(src: String, dst: String): Boolean {
        val from = File(src)
        if (!from.isFile) return false
        return try {
            // Creates dst's parent directories. An existing dst file is replaced. A non-empty
            // directory at dst makes the copy throw, which gives false.
            from.copyTo(File(dst), overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun copyName(src: String?, dst: String?): Boolean {
        if (src == null || dst == null) return false
        if (!File(src).isDirectory) return copyFile(src, dst)
        return try {
            // Merges into an existing dst and overwrites files with the same name. After a
            // failure, part of the tree may already have been copied.
            File(src).copyRecursively(File(dst), overwrite = true)
        } catch (e: Exception) {
            false
        }
    }

    /** Renames/moves src to dst, copying and deleting when a rename is not possible. */
    @JvmStatic
    fun moveName(src: String?, dst: String?): Boolean {
        if (src == null || dst == null) return false
        val from = File(src)
        if (!from.exists()) return false
        val to = File(dst)
        to.parentFile?.mkdirs()
        // renameTo can fail, for example across storage volumes; the copy path handles that case.
        if (from.renameTo(to)) return true
        // The source is deleted only after a successful copy. If that delete fails, the result is
        // false even though the copy exists.
        return copyName(src, dst) && from.deleteRecursively()
    }

    /** Deletes a file or a directory with its content. */
    @JvmStatic
    fun delete(path: String?): Boolean = !path.isNullOrEmpty() && deleteFile(File(path))

    @JvmStatic
    fun deleteFile(path: String?): Boolean = delete(path)

    /**
     * A path that doesn't exist counts as deleted and gives true.
     */
    @JvmStatic
    fun deleteFile(file: File?): Boolean = file != null && (!file.exists() || file.deleteRecursively())

    @JvmStatic
    fun deleteDir(dir: File?): Boolean = deleteFile(dir)

    /**
     * The extension of a path, file name or URL in lower case without the dot ("mp4"); "" when
     * there is none. A URL's query and fragment are ignored.
     */
    @JvmStatic
    fun getFileSuffix(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val clean = path.substringBefore('#').substringBefore('?')
        val name = clean.substringAfterLast('/')
        val dot = name.lastIndexOf('.')
        return if (dot < 0 || dot == name.length - 1) "" else name.substring(dot + 1).lowercase()
    }

    @JvmStatic
    fun getFileExtension(name: String?): String = getFileSuffix(name)

    @JvmStatic
    fun geFileSuffix(url: String?): String = getFileSuffix(url)

    @JvmStatic
    fun getExtension(path: String?): String = getFileSuffix(path)
}
