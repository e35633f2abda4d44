/*
 * Prepares WebView storage on Android P and later, where processes of one app cannot share a
 * WebView data directory. A secondary process gets its process name as a data directory suffix.
 * The main process instead checks the default directory's webview_data.lock, deleting and
 * recreating it when another holder keeps it locked or locking fails. initWebViewDataDirectory
 * returns null on success or below P, an IdTitlePair with code 3 for a null application, and code
 * 1 or 2 with the exception log when setting the suffix fails.
 */
package app.browser.cleanup

import android.annotation.TargetApi
import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebView
import daemon.util.DaemonLog
import app.model2.IdTitlePair
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileLock

object WebViewProcessInitializer {

    /**
     * 为WebView初始化一个用于存放数据的目录
     */
    fun initWebViewDataDirectory(application: Application?): IdTitlePair? {
        if (application == null) {
            return IdTitlePair(3, "")
        }
        var failure : IdTitlePair? = null
        // 非主进程时为WebView设置数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var processName: String? = Application.getProcessName()

            val pid =  android.os.Process.myPid()
            var pkName : String = application.getPackageName();
            // A null process name also differs from the package name, so it is handled as a
            // secondary process.
            val isSecondaryProcess = pkName != processName
            var isWatchProcess: Boolean
            if (isSecondaryProcess) {
                isWatchProcess = "com.fast.safe.hyper.browser:watch" == processName
                if (isWatchProcess) {
                    try {
                        if (processName.isNullOrEmpty()) {
                            processName = "keeprowser:watch" // 避免出现空报错
                        }
                        // setDataDirectorySuffix throws once WebView has been initialized in this
                        // process, so this must run before any WebView use.
                        WebView.setDataDirectorySuffix(processName)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        failure = IdTitlePair(1, DaemonLog.getExceptionLog(e))
                    }
                } else {
                    try {
                        // A null or empty name is replaced with a fixed suffix, so a usable value
                        // is always passed.
                        if (processName.isNullOrEmpty()) {
                            processName = "keeprowser:resident"
                        }
                        WebView.setDataDirectorySuffix(processName)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        failure = IdTitlePair(2, DaemonLog.getExceptionLog(e))
                    }
                }
            }else{
                tryLockOrRecreateFile(application, "");
            }
        }
        return failure
    }


    @TargetApi(Build.VERSION_CODES.P)
    fun tryLockOrRecreateFile(context: Context, processName: String) {
        try {
            // An empty processName resolves to the default app_webview directory under the app's
            // data directory.
            val lockFileName = String.format("%s/app_webview%s/webview_data.lock", context.getDataDir().absolutePath, processName)
            val lockFile = File(lockFileName)
            if (lockFile.exists()) {
                try {
                    val randomAccessFile = RandomAccessFile(lockFile, "rw")
                    // 尝试获取文件锁
                    val fileLock: FileLock? = randomAccessFile.channel.tryLock()
                    // tryLock returns null when another process holds the lock; a lock already
                    // held in this process throws instead, which the catch below handles the same
                    // way.
                    if (fileLock == null) {
                        // 当前文件上锁，有其他进程在使用，则删除文件重新创建
                        var deleted = lockFile.delete()
                        createFileIfNeeded(lockFile, deleted)
                    } else {
                        // 如果抢到锁，释放锁
                        fileLock.close()
                    }
                } catch (e: Throwable) {
                    DaemonLog.log(Log.ERROR, "CleanApplication", "initWebView-tryLockOrRecreateFile1:" + DaemonLog.getExceptionLog(e))
                    e.printStackTrace()
                    var deleted = false
                    try {
                        if (lockFile.exists()) {
                            deleted = lockFile.delete()
                        }
                        createFileIfNeeded(lockFile, deleted)
                    } catch (e2: Throwable) {
                        DaemonLog.log(Log.ERROR, "CleanApplication", "initWebView-tryLockOrRecreateFile2:" + DaemonLog.getExceptionLog(e2))
                    }
                }
            }
        } catch (e: Throwable) {
            DaemonLog.log(Log.ERROR, "CleanApplication", "initWebView-tryLockOrRecreateFile3:" + DaemonLog.getExceptionLog(e))
        }
    }

    /**
     * Recreates the file only after a successful delete and only if it is still absent; a failed
     * delete leaves things as they are.
     */
    fun createFileIfNeeded(lockFile: File, deleted: Boolean) {
        try {
            if (deleted) {
                if (!lockFile.exists()) {
                    var created = lockFile.createNewFile()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
