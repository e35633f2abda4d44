/*
 * Resets FileDbSync's synced state and then starts a sync, in that order.
 */
package shared.app.lib.files.sync

import app.filelib.sync.FileDbSync

/** Brings the media index up to date after a file was added to the media store. */
object MediaLibrarySync {
    @JvmStatic
    fun refresh() {
        FileDbSync.resetSynced()
        FileDbSync.startSync()
    }
}
