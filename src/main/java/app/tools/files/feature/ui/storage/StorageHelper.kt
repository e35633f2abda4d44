/*
 * Lists the mounted volumes with their root paths. It returns null only when the storage service
 * is missing, and otherwise a list that may be empty.
 */
package app.tools.files.feature.ui.storage

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager

/** The mounted storage volumes (internal and removable), as roots of the file browser. */
object StorageHelper {

    class Volume(val path: String, val isRemovable: Boolean)

    @JvmStatic
    fun getStorageVolumes(context: Context): List<Volume>? {
        val sm = context.getSystemService(Context.STORAGE_SERVICE) as? StorageManager ?: return null
        val volumes = mutableListOf<Volume>()
        for (v in sm.storageVolumes) {
            if (v.state != Environment.MEDIA_MOUNTED) continue
            // From API 30, each volume reports its own directory; before that, only the primary
            // volume's path is known, so other volumes are skipped.
            val dir = if (Build.VERSION.SDK_INT >= 30) v.directory?.path
            else if (v.isPrimary) Environment.getExternalStorageDirectory().path else null
            if (dir != null) volumes.add(Volume(dir, v.isRemovable))
        }
        return volumes
    }
}
