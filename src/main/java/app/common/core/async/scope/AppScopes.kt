/*
 * Gives every caller one shared application-lifetime scope. All the accessors below read the
 * single private field, so jobs launched through any of them share one SupervisorJob and one
 * exception handler.
 */
package app.common.core.async.scope

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The one process-wide coroutine scope for work that must outlive a screen or a ViewModel
 * (database, file and network jobs). It runs on Dispatchers.IO and is never cancelled; a failing
 * job is logged and does not cancel the others. The other accessors return the same scope.
 */
object AppScopes {

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings. The handler catches
     * uncaught exceptions of launched jobs, so they reach the log rather than the thread's default
     * handler.
     */
    private val appScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            Log.e("AppScopes", "job failed", e)
        }
    )

    fun appScope(): CoroutineScope = appScope

    /**
     * Without this name, the property's JVM getter would be getScope and would clash with the
     * function getScope() below.
     */
    @get:JvmName("scopeValue")
    val scope: CoroutineScope get() = appScope

    val ioScope: CoroutineScope get() = appScope

    fun scope(): CoroutineScope = appScope

    fun getScope(): CoroutineScope = appScope

    fun getAppScope(): CoroutineScope = appScope

    fun backgroundScope(): CoroutineScope = appScope

    fun background(): CoroutineScope = appScope

    fun defaultScope(): CoroutineScope = appScope

    fun get(): CoroutineScope = appScope
}
