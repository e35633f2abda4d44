/*
 * Runs three steps in this order: reset the index's sync state, start a sync, then notify
 * listeners that files changed.
 */
package core.app.common.helper.scan

import android.content.Context
import app.filelib.sync.FileDbSync
import app.tools.files.feature.scan.FileChangeNotifier

/** After files changed on disk: syncs the file index again and tells the file screens to reload. */
object FileScanner {

    @JvmStatic
    fun refresh(context: Context) {
        FileDbSync.resetSynced()
        FileDbSync.startSync()
        FileChangeNotifier.notifyChanged()
    }
}
