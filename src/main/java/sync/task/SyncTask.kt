/*
 * A sync job of one type that callers check with canRun and run by suspending until it reports
 * success.
 */
package sync.task

import com.fast.tools.browser.sync.SyncType

interface SyncTask {

    fun getType(): SyncType

    suspend fun execute(): Boolean

    fun canRun(): Boolean
}
