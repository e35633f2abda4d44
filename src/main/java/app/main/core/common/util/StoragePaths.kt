/*
 * Exposes Environment's external storage directory as a File and, through three aliases, as the
 * same absolute path string.
 */
package app.main.core.common.util

import android.os.Environment
import java.io.File

/** The shared external storage root, e.g. "/storage/emulated/0". */
object StoragePaths {

    @JvmStatic
    fun getStoragePath(): File = Environment.getExternalStorageDirectory()

    @JvmStatic
    fun getExternalStorageRoot(): String = getStoragePath().absolutePath

    @JvmStatic
    fun getExternalStoragePath(): String = getExternalStorageRoot()

    @JvmStatic
    fun getPath(): String = getExternalStorageRoot()
}
