/*
 * Each call resolves the path afresh through findDocument. When a granted tree covers the path,
 * size and delete go through DocumentFile; otherwise they go through java.io.File. The recursive
 * sizeOf pair sums file lengths in either form and is shared with ScanNode.
 */
package app.main.core.clean.cache.storage

import android.app.Application
import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import app.common.Constants
import java.io.File

/**
 * Measures and deletes a path under Android/data, which Android 11+ hides from File access: it
 * goes through a document tree the user granted (a persisted tree permission covering the path),
 * and through File where no such grant covers it.
 */
class AndroidStorageScanner(private val app: Application, private val path: String) {

    fun calculateSize(): Long {
        val doc = findDocument(app, path)
        return if (doc != null) sizeOf(doc) else sizeOf(File(path))
    }

    fun delete(): Boolean {
        val doc = findDocument(app, path)
        // Once a document is found, File is never tried, even if the document delete fails.
        if (doc != null) return doc.delete()
        val file = File(path)
        // A missing path reports false.
        return file.exists() && file.deleteRecursively()
    }

    companion object {

        private const val PRIMARY = "primary:"

        /** The document for [path] under a granted tree, or null when no grant covers it or it is gone. */
        @JvmStatic
        fun findDocument(context: Context, path: String): DocumentFile? {
            val root = Constants.sDCardRootPath
            if (!path.startsWith(root)) return null
            // If the root were /storage/emulated/0/, then /storage/emulated/0/Android/data/x/
            // would become primary:Android/data/x, with the trailing slash dropped.
            val docId = PRIMARY + path.substring(root.length).trimEnd('/')
            for (permission in context.contentResolver.persistedUriPermissions) {
                // Only grants with read access count. A non-tree Uri makes getTreeDocumentId
                // throw, and that grant is skipped.
                if (!permission.isReadPermission) continue
                val tree: Uri = permission.uri
                val treeId = try {
                    DocumentsContract.getTreeDocumentId(tree)
                } catch (e: IllegalArgumentException) {
                    continue
                }
                // The slash stops a tree for primary:Android/data from matching
                // primary:Android/dataX.
                if (docId != treeId && !docId.startsWith("$treeId/")) continue
                var doc = DocumentFile.fromTreeUri(context, tree) ?: continue
                val rest = docId.removePrefix(treeId).trim('/')
                if (rest.isNotEmpty()) {
                    for (name in rest.split('/')) {
                        // A missing segment ends the whole search with null, and later grants are
                        // not tried.
                        doc = doc.findFile(name) ?: return null
                    }
                }
                // The first grant that covers the path wins.
                return doc
            }
            return null
        }

        @JvmStatic
        fun sizeOf(doc: DocumentFile): Long {
            if (!doc.isDirectory) return doc.length()
            return doc.listFiles().sumOf { sizeOf(it) }
        }

        @JvmStatic
        fun sizeOf(file: File): Long {
            if (!file.exists()) return 0L
            if (!file.isDirectory) return file.length()
            // A folder that cannot be listed counts as 0 bytes.
            return file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
        }
    }
}
