/*
 * Runs a fixed set of sync tasks concurrently for the logged-in user and reports whether they all
 * succeeded. The launch entry points start syncAll on the app scope, and syncAllData then posts
 * the outcome on EventBus. syncAll serialises runs with a mutex and records its supervisor scope
 * weakly, so cancelScope or a forced sync can cancel a run in progress.
 */
package com.fast.tools.browser.sync

import app.common.core.async.scope.AppScopes
import app.core.util.PrefsHelper
import sync.task.SyncTask
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.navigation.model.SyncResult
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus

object SyncData {

    /**
     * Holds the scope of the latest sync run, set in syncAll, and is read only for cancellation.
     */
    private var scopeRef: WeakReference<CoroutineScope>? = null

    @JvmStatic
    private fun setScope(scopeRef: WeakReference<CoroutineScope>?) {
        this.scopeRef = scopeRef
    }

    @JvmStatic
    val syncItems = mutableSetOf<SyncTask>(
        SyncNavigation(),
        SyncBookmark(),
        SyncHistory(),
        SyncSearch(),
        SyncSetting(),
    )

    private val syncMutex = Mutex()

    private suspend fun syncItem(syncItem: SyncTask): Boolean {
        return syncItem.execute()
    }

    fun launchSyncAll() {
        AppScopes.appScope().launch {
            syncAll()
        }
    }

    /**
     * When the type is "OPEN_APP_SYN_TYPE" no event is posted; any other type posts a SyncResult
     * carrying the result and the type.
     */
    fun syncAllData(type: String = "SYN_MANAGER_TYPE") {
        AppScopes.appScope().launch {
            val result = syncAll()
            if ("OPEN_APP_SYN_TYPE" != type) {
                val syncResult = SyncResult()
                syncResult.result = result
                syncResult.type = type
                EventBus.getDefault().post(syncResult)
            }
        }
    }

    fun cancelScope() {
        scopeRef?.get()?.cancel()
    }

    /**
     * Runs every sync item concurrently and returns whether all of them succeeded.
     * Skips (returns false) while another sync is running unless [sync] is set,
     * when offline, or when no user is logged in.
     */
    suspend fun syncAll(sync: Boolean = false): Boolean {
        // A forced call goes past this check and then waits at withLock for the current run to
        // finish.
        if (syncMutex.isLocked && !sync) {
            return false
        }
        if (!NetworkUtils.isConnected()) {
            return false
        }
        if (!AuthHelper.isLogined) {
            return false
        }
        if (sync) {
            // Cancels the earlier run's tasks so that the lock is released sooner.
            scopeRef?.get()?.cancel()
        }
        val startTime = System.currentTimeMillis()
        var result = true
        syncMutex.withLock {
            // The supervisor scope keeps one failing task from cancelling the other tasks.
            supervisorScope {
                setScope(WeakReference(this))
                syncItems.map {
                    async {
                        val isSuccess = syncItem(it)
                        // Each task ANDs its outcome into result, so a single false makes the
                        // whole sync report false.
                        result = isSuccess && result
                    }
                }.awaitAll()
            }
        }
        return result
    }

    fun saveUpdateTime(type: SyncType, time: Long) {
        // The key holds the user's uin and the type name, so update times are kept per user and
        // per sync type.
        val saveKey =
            String.format("CLEAN_UPDATE_TIME_%d_%s", AuthHelper.uin, type.name)
        PrefsHelper.getInstance().putLong(saveKey, time)
    }
}
