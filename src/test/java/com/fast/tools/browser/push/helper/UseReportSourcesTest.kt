/*
 * Robolectric tests for the data the daily usage report reads: the installed-app lists, folder
 * byte counts with the last scan size, and a storage snapshot. A plain Application is configured,
 * so the app's own Application class does not run its startup. Packages are faked through the
 * shadow package manager, files are written under the emulated external storage, and storage
 * figures come from ShadowStatFs.
 */
package com.fast.tools.browser.push.helper

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import app.browser.core.base.util.StatsSourceFactory
import app.browser.core.feature.tools.usage.UseDataCollector
import app.cache.AppInfoLoader
import app.core.util.PrefsHelper
import device.info.DeviceUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** The data sources of the daily usage report (UseReportHelper / DailyPush). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UseReportSourcesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a package whose ApplicationInfo has FLAG_SYSTEM set or clear. The list code uses that
     * flag to tell system apps apart.
     */
    private fun install(pkg: String, system: Boolean) {
        val info = PackageInfo()
        info.packageName = pkg
        info.applicationInfo = ApplicationInfo().apply {
            packageName = pkg
            flags = if (system) ApplicationInfo.FLAG_SYSTEM else 0
        }
        shadowOf(context.packageManager).installPackage(info)
    }

    /**
     * Writes a file of zero bytes of the given length. mkdirs also creates nested folders such as
     * Music/album.
     */
    private fun write(dir: String, name: String, bytes: Int) {
        val folder = File(Environment.getExternalStorageDirectory(), dir)
        folder.mkdirs()
        File(folder, name).writeBytes(ByteArray(bytes))
    }

    @Test
    fun appListSplitsSystemAppsOffAndPointsAtTheirDataFolder() {
        install("com.example.user", false)
        install("com.example.system", true)

        // Returns lists keyed by name. install_app_key holds every package; no_system_app_key
        // leaves out those flagged as system.
        val map = AppInfoLoader.loadAppList(context)

        val all = map["install_app_key"]!!.map { it.packageName }
        val noSystem = map["no_system_app_key"]!!.map { it.packageName }
        assertTrue(all.containsAll(listOf("com.example.user", "com.example.system")))
        assertTrue("com.example.user" in noSystem)
        assertTrue("com.example.system" !in noSystem)
        val user = map["no_system_app_key"]!!.first { it.packageName == "com.example.user" }
        // Each user app's externalPath points at its folder under Android/data.
        assertTrue(user.externalPath.endsWith("/Android/data/com.example.user"))
        // The report's installed-package list leaves out system apps and this app.
        val names = DeviceUtils.getPackageNames(context)
        assertTrue("com.example.user" in names)
        assertTrue("com.example.system" !in names && context.packageName !in names)
    }

    @Test
    fun useDataCountsMediaAndFilesFoldersAndTheLastScan() {
        write(Environment.DIRECTORY_DCIM, "a.jpg", 300)
        // The nested album folder is still counted under Music.
        write(Environment.DIRECTORY_MUSIC + "/album", "b.mp3", 200)
        write(Environment.DIRECTORY_DOWNLOADS, "c.pdf", 70)
        // Other is neither a media nor a files folder, so its 1000 bytes appear in no total.
        write("Other", "d.bin", 1000)
        PrefsHelper.getInstance().putLong("scan_result_size", 55L)

        val info = UseDataCollector.collectUseData(context)

        // Media is DCIM plus Music: 300 + 200 = 500. Downloads gives the 70 file bytes.
        assertEquals(500L, info.mediaBytes)
        assertEquals(70L, info.filesBytes)
        // trashSize is the stored scan_result_size, not measured from disk.
        assertEquals(55L, info.trashSize)
        assertEquals(500f, info.mediaSize())
        assertEquals(70f, info.filesSize())
    }

    @Test
    fun storageSnapshotGivesUsedAsTotalLessFree() {
        // 100 blocks in all, 40 free and 40 available, on the data directory.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40)
        val source = StatsSourceFactory.create()
        // Block size is derived from the total, so the checks hold whatever size the shadow
        // reports.
        val block = source.totalSize() / 100

        assertEquals(40 * block, source.freeSize())
        // Used is total less free: 100 - 40 = 60 blocks.
        assertEquals(60 * block, source.usedSize())
        // getTotalTime and getScreenTime return the same values as totalSize and freeSize.
        assertEquals(source.totalSize(), source.getTotalTime())
        assertEquals(source.freeSize(), source.getScreenTime())
    }
}
