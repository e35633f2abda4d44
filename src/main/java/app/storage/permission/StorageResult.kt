/*
 * Combines the per-permission results into one and adds the limited flag, for screens that can
 * still browse media without full storage access.
 */
package app.storage.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import com.tbruyelle.rxpermissions2.Permission

/**
 * Result of the all-storage request: a combined Permission (granted = full access) that also says
 * whether, without full access, the app can still read shared storage (limited).
 */
class StorageResult(permissions: List<Permission>) : Permission(permissions) {

    /**
     * Evaluated once at construction; below Android 11 (R) it is always false.
     */
    val limited: Boolean = !granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && canRead()

    private fun canRead(): Boolean {
        val ctx = AppContextHolder.getInstance().context ?: return false
        // From API 33, reading shared storage is split into per-media permissions, and the images
        // permission is the one checked here.
        val perm = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
        return ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED
    }
}
