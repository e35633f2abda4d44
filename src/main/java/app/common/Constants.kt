package app.common

import android.os.Environment

/** App-wide paths. */
object Constants {
    /** The shared-storage root, with a trailing "/". */
    @JvmField
    val sDCardRootPath: String = Environment.getExternalStorageDirectory().absolutePath + "/"
}
