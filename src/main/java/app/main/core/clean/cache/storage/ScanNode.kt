/*
 * Answers existence, type, listing, size, date and delete from whichever of a DocumentFile or a
 * File backs the path. The public constructor looks the document up. Children go through the
 * private constructor with their document, or null, already known, so no lookup is repeated for
 * them.
 */
package app.main.core.clean.cache.storage

import androidx.documentfile.provider.DocumentFile
import app.common.Constants
import app.core.AppContextHolder
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * One file or folder of the app-cache walk, [depth] levels below where the walk started. A path
 * that File cannot see (Android/data on Android 11+) is read through a granted document tree;
 * such nodes are kept in [cachedNodes] so that cleaning the path later goes through them too.
 */
class ScanNode private constructor(
    private val path: String,
    private val depth: Int,
    private val doc: DocumentFile?
) {

    /**
     * Built for every node and used whenever doc is null.
     */
    private val file = File(path)

    constructor(path: String, depth: Int) : this(path, depth, documentFor(path))

    init {
        // A later node with the same path replaces the earlier entry.
        if (doc != null) cachedNodes[path] = this
    }

    fun exists(): Boolean = doc?.exists() ?: file.exists()

    fun isDirectory(): Boolean = doc?.isDirectory ?: file.isDirectory

    /** The folder's entries one level deeper, or null when it cannot be listed. */
    fun getChildren(): List<ScanNode>? {
        if (doc != null) {
            return doc.listFiles().map { ScanNode("$path/${it.name}", depth + 1, it) }
        }
        val files = file.listFiles() ?: return null
        // File children always get a null document, so they never switch to a tree, even under the
        // restricted prefix.
        return files.map { ScanNode(it.path, depth + 1, null) }
    }

    fun getDepth(): Int = depth

    fun getPath(): String = path

    fun getName(): String = doc?.name ?: file.name

    /** A file's length; 0 for a folder. */
    fun getSize(): Long = if (isDirectory()) 0L else (doc?.length() ?: file.length())

    fun getLastModified(): Long = doc?.lastModified() ?: file.lastModified()

    /** Deletes the file or folder and returns the bytes it held (0 when the delete fails). */
    fun clean(): Long {
        // The entry is removed even when the delete then fails.
        cachedNodes.remove(path)
        if (doc != null) {
            // Size is measured before deleting, since nothing is left to measure afterwards.
            val size = AndroidStorageScanner.sizeOf(doc)
            return if (doc.delete()) size else 0L
        }
        val size = AndroidStorageScanner.sizeOf(file)
        return if (file.deleteRecursively()) size else 0L
    }

    companion object {

        /** Paths under this prefix may need a document tree on Android 11+. */
        @JvmField
        val restrictedPrefix: String = Constants.sDCardRootPath + "Android/data"

        @JvmField
        val cachedNodes: MutableMap<String, ScanNode> = ConcurrentHashMap()

        private fun documentFor(path: String): DocumentFile? {
            // A readable File path, or one outside the prefix, needs no tree. With no context
            // held, no lookup happens either.
            if (!path.startsWith(restrictedPrefix) || File(path).canRead()) return null
            val context = AppContextHolder.getInstance().getContext() ?: return null
            return AndroidStorageScanner.findDocument(context, path)
        }
    }
}
