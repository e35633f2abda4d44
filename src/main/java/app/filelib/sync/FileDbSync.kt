package app.filelib.sync

import app.core.ad.bus.EventBus
import app.core.util.PrefsHelper
import app.tools.core.media.model.SyncResultEvent
import app.database.dao.MediaItem
import com.fast.tools.filelib.module.MediaStoreModule
import com.fast.tools.filelib.module.db.FileDb

/**
 * File & db sync process
 */
object FileDbSync {

    val TAG = FileDbSync::class.java.simpleName

    // Whether files have synced before
    @Volatile
    var synced = false
    @Volatile
    private var syncing = false

    init {
        preload()
        prepare()
    }

    fun preload() {
    }

    fun prepare() {
    }

    /* Has cache */
    fun hasCache() = PrefsHelper.getInstance().getBoolean("KEY_HAS_CACHE", false)

    /**
     * is Syncing
     */
    fun isSyncing() = syncing

    /**
     * reset cache records
     */
    fun resetSynced() {
        synced = false
    }

    /**
     * start sync
     */
    fun startSync() {
        // A call made while a sync is running, or after one has succeeded, returns without posting
        // an event. Only resetSynced lets the next call run again.
        if (syncing || synced) {
            return
        }
        syncing = true
        val startSync = System.currentTimeMillis()
        MediaStoreModule().loadMediaItems()
                .map { outMap ->
                    mergeIntoDb(outMap)
                    val syncLog = "File db sync time：${(System.currentTimeMillis() - startSync)} size:${outMap.size}"
                    outMap.size // entries left after merging, i.e. files not yet in the db
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ totalSize ->
                   // Files sync success，notify all caller
                    synced = true
                    // syncing is cleared on both paths, so a failed sync can be retried. synced
                    // stays false on failure.
                    syncing = false
                    EventBus.getInstance().post(SyncResultEvent(totalSize))
                }, {
                     // Sync file failure
                    syncing = false
                    // Failure posts 0, the same value as a successful sync that found no new
                    // files.
                    EventBus.getInstance().post(SyncResultEvent(0))
                })
    }

    /*
 * Merge all files into database
 */
    fun mergeIntoDb(outMap: Map<Long, MediaItem>) {
        val startUpdateDb = System.currentTimeMillis()
        val mediaDao = FileDb.getInstance().mediaDao()
        val entitiesDao: MutableList<MediaItem> = mediaDao.getAll().toMutableList() // All files in database
        val changedEntities = mutableListOf<MediaItem>()   // changed set
        val addedEntities = mutableListOf<MediaItem>()     // add new collection

        // 1：keep db records whose files still exist and take over the scanned values
        with(entitiesDao.iterator()) {
            while (hasNext()) {
                val next = next()
                // A row is kept only if the scan still reports its id and the file exists. Any
                // other row stays in entitiesDao and is deleted in step 2.
                if (outMap.containsKey(next.mediaId) && MediaStoreModule.checkFileExists(next.data)) {
                    outMap[next.mediaId]?.run {
                        next.mediaId = mediaId
                        next.data = data
                        next.category = category
                        next.dateModified = dateModified
                        next.displayName = displayName
                        next.ext = ext
                        next.size = size
                        changedEntities.add(next)
                    }
                    (outMap as MutableMap<Long, MediaItem>).remove(next.mediaId)
                    // Removing through the iterator leaves entitiesDao holding only the rows to
                    // delete.
                    remove()
                }
            }
        }

        // Unmatched ids remain here, and so do scanned ids whose db row failed the file check.
        // Those rows are deleted and then inserted again.
        addedEntities.addAll(outMap.map { it.value })

        // 2：update changed records, delete the remaining old ones and insert new entities
        mediaDao.updateEntities(changedEntities)
        mediaDao.deleteEntities(entitiesDao)     // delete
        mediaDao.insert(addedEntities)             // insert
        // The flag is set only after all three writes return, so hasCache reports true only after
        // a completed merge.
        PrefsHelper.getInstance().putBoolean("KEY_HAS_CACHE", true)
        val updateLog = "File db update time：${(System.currentTimeMillis() - startUpdateDb)}"
    }
}
