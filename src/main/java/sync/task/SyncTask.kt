package sync.task

import com.fast.tools.browser.sync.SyncType

interface SyncTask {

    val type: SyncType

    /**
     * Suspending, so it must be called from a coroutine or another suspend function.
     */
    suspend fun execute(): Boolean

    fun canRun(): Boolean
}
