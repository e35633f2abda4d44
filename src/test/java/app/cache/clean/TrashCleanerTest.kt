/*
 * Builds a TrashCleaner result by hand from real files under the app cache dir, then cleans a list
 * of paths and checks both the disk and the result. A cleaned path removes every entry at or under
 * it. An entry whose files are only partly cleaned keeps the rest. size drops while totalSize
 * keeps the sum from before cleaning.
 */
package app.cache.clean

import app.cleaner.core.trash.scanner.model.ApkItem
import com.fast.tools.filelib.clean.model.AdTotalTrash
import com.fast.tools.filelib.clean.model.AdTrash
import com.fast.tools.filelib.clean.model.AppCache
import com.fast.tools.filelib.clean.model.AppInfo
import com.fast.tools.filelib.clean.model.TrashFile
import com.fast.tools.filelib.clean.model.UninstallResidual
import com.fast.tools.filelib.clean.model.UselessApk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Cleaning chosen paths deletes them and takes exactly what they covered out of the scan result. */
@RunWith(RobolectricTestRunner::class)
class TrashCleanerTest {

    /**
     * The junk folder is created when each test instance is built.
     */
    private val root = File(RuntimeEnvironment.getApplication().cacheDir, "junk").apply { mkdirs() }

    private fun file(name: String, size: Int) = File(root, name).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }

    @Test
    fun aCleanedFolderTakesEveryResultUnderItAndLeavesTheRest() {
        val adDir = File(root, "ads").apply { mkdirs() }
        val ad1 = file("ads/a.dat", 100)
        val ad2 = file("ads/b.dat", 50)
        val cache = file("app/cache/c.tmp", 300)
        val apk = file("old.apk", 700)
        val cleaner = TrashCleaner().apply {
            adTrash = AdTotalTrash().apply {
                addAdTrash(AdTrash("sdk").apply {
                    getFileList().add(TrashFile(ad1.path, 100)); getFileList().add(TrashFile(ad2.path, 50))
                    countTotalSize(150); totalCount = 2
                })
            }
            appCache = AppCache().apply {
                add(AppInfo().apply { packageName = "a.b"; cacheSize = 300 }, mutableListOf(TrashFile(cache.path, 300)))
            }
            uselessApk = UselessApk().apply { add(ApkItem().apply { path = apk.path; size = 700 }) }
            uninstallResidual = UninstallResidual()
        }
        // 150 ad bytes + 300 cache + 700 apk + an empty residue = 1150.
        assertEquals(1150L, cleaner.computeSize())

        // The trailing slash on the folder path still covers both files inside it.
        cleaner.clean(listOf(adDir.path + "/", cache.path), false)

        assertFalse(adDir.exists())
        assertFalse(cache.exists())
        assertTrue(apk.exists())
        assertTrue(cleaner.adTrash.adList.isEmpty())
        assertTrue(cleaner.appCache.appList.isEmpty())
        assertEquals(700L, cleaner.size)
        // After cleaning, 1150 - 150 - 300 = 700 remain in size, while totalSize keeps the 1150
        // found before.
        assertEquals(1150L, cleaner.totalSize)
    }

    @Test
    fun aPartlyCleanedEntryKeepsItsOtherFiles() {
        val a = file("r/a.log", 40)
        val b = file("r/b.log", 60)
        val cleaner = TrashCleaner().apply {
            uninstallResidual = UninstallResidual().apply {
                fileList = mutableListOf(TrashFile(a.path, 40), TrashFile(b.path, 60))
            }
        }

        // The duplicate, the null and the empty path are skipped, so a's 40 bytes are taken off
        // only once.
        cleaner.clean(listOf(a.path, a.path, null, ""), false)

        assertFalse(a.exists())
        assertTrue(b.exists())
        assertEquals(listOf(b.path), cleaner.uninstallResidual.fileList.map { it.path })
        // 100 - 40 = 60, the bytes of b that remain.
        assertEquals(60L, cleaner.size)
    }
}
