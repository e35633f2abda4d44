/*
 * Returns true when the icon folder already exists or was just created, and false when mkdirs
 * fails.
 */
package app.browser.core.feature.navigation.icon

import java.io.File

/** Makes sure the folder that downloaded speed-dial icons go to exists. */
object IconCacheInitializer {

    @JvmStatic
    fun init(): Boolean {
        val dir = File(DownloadIconConfig.iconDir())
        return dir.isDirectory || dir.mkdirs()
    }
}
