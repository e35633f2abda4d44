/*
 * Drives FileRenameDialog under Robolectric against real files in the app cache directory. open
 * shows the dialog for a file wrapped in MsFileInfo and drains the main looper so the view exists.
 * confirm types a name, clicks confirm and drains the looper again, so posted work and the
 * dismissal take effect. A successful rename must move the file, publish a FileRenameEvent on the
 * app's own EventBus and close the dialog. A name already taken in the folder must leave both
 * files and the dialog untouched.
 */
package app.tools.core.file.ui.dialog

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.core.ad.bus.EventBus
import app.tools.module.file.event.FileRenameEvent
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsFileInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Renaming a file from the operation panel's rename dialog. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileRenameDialogTest {

    private fun open(file: File): Pair<FragmentActivity, FileRenameDialog> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = FileRenameDialog()
        // data holds the full path and displayName the bare name; the edit field is filled from
        // that name, as the first check expects.
        dialog.setFile(MsFileInfo().apply { data = file.path; displayName = file.name })
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to dialog
    }

    private fun confirm(dialog: FileRenameDialog, name: String) {
        dialog.requireView().findViewById<EditText>(R.id.et_edit).setText(name)
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun renamesTheFileOnDiskAndTellsTheViewer() {
        val dir = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "ren").apply { mkdirs() }
        val file = File(dir, "photo.jpg").apply { writeText("x") }
        val events = mutableListOf<FileRenameEvent>()
        // The subscription starts before the dialog opens so no event is missed, and it is
        // disposed after confirm so it does not outlive the test.
        val sub = EventBus.getInstance().toObservable(FileRenameEvent::class.java).subscribe { events += it }
        val (activity, dialog) = open(file)
        assertEquals("photo.jpg", dialog.requireView().findViewById<EditText>(R.id.et_edit).text.toString())

        confirm(dialog, "beach.jpg")
        sub.dispose()
        assertFalse(file.exists())
        // Content "x" under the new name shows the file was moved, not recreated empty.
        assertEquals("x", File(dir, "beach.jpg").readText())
        assertEquals(listOf("beach.jpg"), events.map { it.newName })
        assertTrue(activity.supportFragmentManager.fragments.isEmpty()) // closed
    }

    @Test
    fun aTakenNameIsRefusedAndTheDialogStays() {
        // A separate folder from the first test keeps files left by one test from clashing with
        // the other.
        val dir = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "ren2").apply { mkdirs() }
        val file = File(dir, "a.txt").apply { writeText("a") }
        val other = File(dir, "b.txt").apply { writeText("b") }
        val (_, dialog) = open(file)

        confirm(dialog, "b.txt")
        assertEquals("a", file.readText())
        assertEquals("b", other.readText())
        assertTrue(dialog.isAdded)
    }
}
