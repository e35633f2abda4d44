/*
 * Base for sync tasks that run on the IO dispatcher, pulling from the server first unless the user
 * is new and then uploading. The task reports success when canRun is false, failure if the pull
 * fails or anything throws, and otherwise the upload's result.
 */
package com.fast.tools.browser.sync

import sync.task.SyncTask
import com.fast.tools.browser.data.model.AuthHelper
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

abstract class AbsSync : SyncTask {
    override suspend fun execute(): Boolean {
        return withContext(Dispatchers.IO) {
            if (!canRun()) {
                return@withContext true
            }
            try {
                // New users have nothing on the server yet, so only upload
                if (!AuthHelper.isNewUser) {
                    val syncFromServer = syncFromServerAsync()
                    if (!syncFromServer) {
                        // Upload is skipped after a failed pull.
                        return@withContext false
                    }
                }
                val imageSuccess = uploadAsync()
                imageSuccess
            } catch (e: Exception) {
                false
            }
        }
    }

    abstract suspend fun syncFromServerAsync(): Boolean
    abstract suspend fun uploadAsync(): Boolean

    companion object
}
