/*
 * Tests FileOperationView attached to a screen whose content is a FrameLayout with id root. The
 * delete test selects two of three files and confirms through an AlertDialog. It then expects the
 * two files gone, a FileDeleteEvent on the EventBus listing them in selection order, and the panel
 * removed from root. The compress test switches the panel to COMPRESS mode and confirms. It waits
 * for the save toast, then checks the zip's entries, which are named relative to the folder that
 * holds the selection.
 */
package com.fast.tools.filelib.ui.widget

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.core.ad.bus.EventBus
import app.core.base.file.event.FileDeleteEvent
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.data.model.MsFileInfo
import com.fast.tools.filelib.ui.adapter.CategoryAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** The file operation panel over a screen: delete and compress the selected files. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileOperationViewTest {

    /**
     * The root FrameLayout gets id R.id.root before it becomes the content view. show2 later puts
     * the panel into this view as its first child.
     */
    private fun screen(): Pair<FragmentActivity, FrameLayout> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val root = FrameLayout(activity).apply { id = R.id.root }
        activity.setContentView(root)
        return activity to root
    }

    private fun info(file: File): MsBaseInfo = MsFileInfo().apply { data = file.path; displayName = file.name }

    /**
     * Each pass sleeps 20 ms of real time and then drains the main looper. The test fails after 10
     * s.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun confirmedDeleteRemovesTheSelectedFilesAndTellsTheLists() {
        val (activity, root) = screen()
        val dir = File(activity.cacheDir, "del").apply { mkdirs() }
        val a = File(dir, "a.jpg").apply { writeText("a") }
        val b = File(dir, "b.jpg").apply { writeText("b") }
        val kept = File(dir, "c.jpg").apply { writeText("c") }
        val events = mutableListOf<FileDeleteEvent>()
        // The subscription is made before the delete, so the event cannot be missed. It is
        // disposed once the event has arrived.
        val sub = EventBus.getInstance().toObservable(FileDeleteEvent::class.java).subscribe { events += it }

        // Only a and b are selected. c must survive the delete.
        val panel = FileOperationView(activity, listOf(info(a), info(b)))
        panel.show2()
        assertEquals(panel, root.getChildAt(0))
        panel.findViewById<View>(R.id.tv_delete).performClick()
        // Delete first asks through an AlertDialog, and only its positive button goes on to remove
        // files.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        waitFor { events.isNotEmpty() }
        sub.dispose()
        assertFalse(a.exists())
        assertFalse(b.exists())
        assertTrue(kept.exists())
        // The event lists the deleted items in the same order they were given to the panel.
        assertEquals(listOf(a.path, b.path), events[0].list.map { it.data })
        assertEquals(0, root.childCount) // the panel closed
    }

    @Test
    fun compressPacksTheSelectionIntoAZipBesideIt() {
        val (activity, _) = screen()
        val dir = File(activity.cacheDir, "photos").apply { mkdirs() }
        val a = File(dir, "a.jpg").apply { writeText("a") }
        val sub = File(dir, "trip").apply { mkdirs() }
        File(sub, "b.jpg").writeText("b")

        // The selection mixes a plain file with a folder that holds a file, so both kinds of entry
        // reach the archive.
        val panel = FileOperationView(activity, listOf(info(a), info(sub)))
        panel.setMode(CategoryAdapter.Mode.COMPRESS)
        panel.show2()
        panel.findViewById<View>(R.id.tv_compress_confirm).performClick()

        // The archive is named after the folder that holds the selection, photos, and is written
        // inside that folder.
        val zip = File(dir, "photos.zip")
        waitFor { ShadowToast.getTextOfLatestToast() == "Saved photos.zip" } // written and closed
        val names = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        // Entry names are relative to that folder. The subfolder gets its own entry with a
        // trailing slash, and its file is nested under it.
        assertEquals(setOf("a.jpg", "trip/", "trip/b.jpg"), names.toSet())
    }
}
