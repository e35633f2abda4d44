/*
 * Installs four shadow packages with different flags, plants one running process and the phone's
 * memory figures, then drives the speed dial and the process screen as a user would. The grid is a
 * NavigationView measured and laid out by hand so its RecyclerView binds rows, and texts reads one
 * text view from each bound row. The intent started by the boost tile is replayed into
 * ProcessActivity. The boost button is then checked through the list, the count text, the
 * ActivityManager shadow and, after notifyBoostItemChanged, the tile's badge.
 */
package com.fast.tools.filelib.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util.DeviceInfo
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.navigation.ui.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Phone boost: the speed dial's BOOST tile opens ProcessActivity, which lists the running user apps and stops them. */
@RunWith(RobolectricTestRunner::class)
class ProcessActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val am = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Registers a package with the shadow package manager. The flags go on its ApplicationInfo,
     * where system and stopped states are read from.
     */
    private fun install(pkg: String, label: String, flags: Int) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
        })
    }

    private fun texts(list: View, id: Int): List<String> {
        // A detached RecyclerView creates no child rows until it is measured and laid out, so a
        // fixed exact 1080×2000 size is forced first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // Accepts either the RecyclerView itself or a container that holds the navigationRv list.
        val rv = list as? RecyclerView ?: list.findViewById(R.id.navigationRv)
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun boostTile(grid: NavigationView): View {
        // The tile whose a5q text equals the r_ string is the boost tile. Its index among the
        // titles is used as its child index.
        val titles = texts(grid, R.id.a5q)
        return grid.findViewById<RecyclerView>(R.id.navigationRv).getChildAt(titles.indexOf(app.getString(R.string.r_)))
    }

    @Test
    fun boostTileListsTheRunningAppsAndStopsThem() {
        // Chat is a plain user app. Game is stopped with no process. System has the system flag.
        // Music is flagged stopped but has a running process. Only Music and Chat are expected on
        // screen.
        install("com.example.chat", "Chat", 0)
        install("com.example.game", "Game", ApplicationInfo.FLAG_STOPPED)
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.music", "Music", ApplicationInfo.FLAG_STOPPED)
        // Music is stopped in the package list but has a running process.
        shadowOf(am).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("com.example.music", 1234, arrayOf("com.example.music"))))
        // The home tile reads the total from /proc/meminfo, as the phone reports it to ActivityManager too.
        val total = DeviceInfo.getTotalMemory()
        // Available memory is a quarter of the total, so 75% is in use, which is the figure both
        // the tile and the screen are expected to show.
        shadowOf(am).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = total; availMem = total / 4 })

        val grid = NavigationView(ContextThemeWrapper(app, R.style.AppTheme))
        // Even with an empty list, the grid still contains the boost tile.
        grid.setData(arrayListOf())
        assertEquals("75%", boostTile(grid).findViewById<TextView>(R.id.ab0).text.toString())
        boostTile(grid).performClick()
        // Runs 400 ms of main-looper time so that whatever the click posts has run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ProcessActivity::class.java.name, intent.component!!.className)
        // The tile is expected to open the screen with EXTRA_FROM set to 2.
        assertEquals(2, intent.getIntExtra(ProcessActivity.EXTRA_FROM, -1))

        val screen = Robolectric.buildActivity(ProcessActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.process_list)
        // Music is listed before Chat.
        assertEquals(listOf("Music", "Chat"), texts(list, R.id.process_app_name))
        assertEquals(app.getString(R.string.boosttest_memory, 75), screen.findViewById<TextView>(R.id.process_memory).text.toString())

        screen.findViewById<View>(R.id.process_boost).performClick()
        // Two apps were stopped. backgroundPackage holds the package from the most recent
        // background kill, which is Chat.
        assertEquals(app.getString(R.string.cluster_boost_done, 2), screen.findViewById<TextView>(R.id.process_count).text.toString())
        assertEquals("com.example.chat", shadowOf(am).backgroundPackage)
        assertEquals(emptyList<String>(), texts(list, R.id.process_app_name))
        assertFalse(screen.findViewById<View>(R.id.process_boost).isEnabled)
        // The home tile's memory badge goes away once the phone was boosted.
        grid.notifyBoostItemChanged()
        // Idling lets the change notification rebind the tile before its badge is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, boostTile(grid).findViewById<View>(R.id.ab0).visibility)
    }
}
