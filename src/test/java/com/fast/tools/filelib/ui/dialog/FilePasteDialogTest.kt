/*
 * Tests the paste dialog against a storage volume planted under the app's cache folder. Each test
 * opens the dialog with one item and a MOVE or COPY type, then walks its folder list from the
 * volume into Pictures. It clicks paste and waits for the file system to show the result. waitFor
 * alternates real sleeps, for the background file work, with draining the main looper, for the
 * callbacks that update the list. Further cases cover a name clash that must be confirmed through
 * an AlertDialog before anything is replaced, and creating a new folder from the "more" popup.
 */
package com.fast.tools.filelib.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.os.UserHandle
import android.os.storage.StorageManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fast.tools.filelib.R
import com.fast.tools.filelib.data.model.MsBaseInfo
import com.fast.tools.filelib.data.model.MsFileInfo
import com.fast.tools.filelib.data.model.MsFolderInfo
import com.fast.tools.filelib.ui.folder.FileManagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.StorageVolumeBuilder
import java.io.File

/** The paste dialog: pick a folder in its folder picker, paste, and the files are moved or copied there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilePasteDialogTest {

    /**
     * The root of the planted volume, made fresh for each test in plantFiles.
     */
    private lateinit var volume: File
    /**
     * The single source file, Download/a.txt, which holds the 5 bytes of "hello".
     */
    private lateinit var source: File

    @Before
    fun plantFiles() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        // Under the app's cache folder, a plain folder acts as the volume root. Pictures starts
        // empty, and Download holds the source.
        volume = File(app.cacheDir, "volume").apply { mkdirs() }
        File(volume, "Pictures").mkdirs()
        source = File(volume, "Download/a.txt").apply { parentFile!!.mkdirs(); writeText("hello") }
        val sm = app.getSystemService(StorageManager::class.java)
        // The folder is registered as the mounted primary StorageVolume, so the dialog's picker
        // lists it as its one root entry.
        shadowOf(sm).addStorageVolume(
            StorageVolumeBuilder("primary", volume, "Storage", UserHandle.getUserHandleForUid(0), "mounted").build()
        )
    }

    /**
     * The item carries only the absolute path in data and the file name as displayName.
     */
    private fun info(file: File): MsBaseInfo = MsFileInfo().apply { data = file.path; displayName = file.name }

    /**
     * Each pass sleeps 20 ms of real time, then runs all pending main-looper tasks. The assertTrue
     * fails the test once 10 s have passed and the condition is still false.
     */
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Opens the paste dialog on [item], goes into the volume and then into Pictures. */
    private fun openPicturesIn(type: FilePasteDialog.Type, item: MsBaseInfo): FilePasteDialog {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FilePasteDialog().setPasteData(listOf(item), type).show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog just shown is the last fragment added, so it is taken from the end of the
        // list.
        val dialog = activity.supportFragmentManager.fragments.last() as FilePasteDialog
        val view = dialog.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rv_file_manager)
        waitFor { list.adapter!!.itemCount == 1 } // the volume
        // Clicking the volume row opens it. Its two folders then load.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { list.adapter!!.itemCount == 2 } // Download, Pictures
        // Position 1 is Pictures, because the two rows are Download and Pictures in that order.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Pictures is empty, so the list drops to 0 rows. Paste becomes enabled once a target
        // folder is open.
        waitFor { view.findViewById<View>(R.id.tv_paste).isEnabled && list.adapter!!.itemCount == 0 }
        return dialog
    }

    @Test
    fun pastingAMovedFileIntoAFolderMovesIt() {
        val view = openPicturesIn(FilePasteDialog.Type.MOVE, info(source)).requireView()
        view.findViewById<View>(R.id.tv_paste).performClick()
        val moved = File(volume, "Pictures/a.txt")
        // A move is checked through the target's contents and the source's absence, both after the
        // background work ends.
        waitFor { moved.exists() }
        assertEquals("hello", moved.readText())
        assertFalse(source.exists())
    }

    @Test
    fun pastingACopyKeepsTheOriginal() {
        val view = openPicturesIn(FilePasteDialog.Type.COPY, info(source)).requireView()
        view.findViewById<View>(R.id.tv_paste).performClick()
        val copy = File(volume, "Pictures/a.txt")
        // The copy may exist before all its bytes are written, so the wait compares its length
        // with the 5 bytes of "hello".
        waitFor { copy.length() == 5L } // fully written
        assertEquals("hello", copy.readText())
        assertTrue(source.exists())
    }

    @Test
    fun pastingACopiedFolderCopiesWhatItHolds() {
        // A folder item points at Download. Copying it must recreate the folder, with its
        // contents, inside the target.
        val folder = MsFolderInfo().apply { data = source.parent; displayName = "Download" }
        val view = openPicturesIn(FilePasteDialog.Type.COPY, folder).requireView()
        view.findViewById<View>(R.id.tv_paste).performClick()
        val copy = File(volume, "Pictures/Download/a.txt")
        waitFor { copy.length() == 5L }
        assertEquals("hello", copy.readText())
        assertTrue(source.exists())
    }

    @Test
    fun aNameClashAsksFirstAndReplacesOnlyWhenConfirmed() {
        // The target already holds a file of the same name with different contents, which sets up
        // the clash.
        val older = File(volume, "Pictures/a.txt").apply { writeText("older") }
        val view = openPicturesIn(FilePasteDialog.Type.MOVE, info(source)).requireView()
        view.findViewById<View>(R.id.tv_paste).performClick()
        // The clash is raised as an AlertDialog. Until it is answered, both files must stay
        // untouched.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("older", older.readText()) // nothing moved while it asks
        assertTrue(source.exists())
        // The positive button confirms the replacement. The move then goes ahead, and the older
        // contents become "hello".
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !source.exists() }
        assertEquals("hello", older.readText())
    }

    @Test
    fun moreMakesANewFolderInTheOpenOne() {
        val paste = openPicturesIn(FilePasteDialog.Type.COPY, info(source))
        paste.requireView().findViewById<View>(R.id.tv_more).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The popup is found through the shadow application's latest PopupWindow, and its menu
        // rows sit in a RecyclerView with id list.
        val menu = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.list)
        menu.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // "New folder"
        shadowOf(Looper.getMainLooper()).idle()
        // The folder picker is the paste dialog's only child fragment. The name prompt is an
        // EditDialog held one level further down, in the picker's own child fragments.
        val picker = paste.childFragmentManager.fragments.single() as FileManagerFragment
        val ask = picker.childFragmentManager.fragments.single() as EditDialog
        ask.requireView().findViewById<EditText>(R.id.et_edit).setText("Trips")
        ask.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        val list = paste.requireView().findViewById<RecyclerView>(R.id.rv_file_manager)
        // The new folder shows up as the one row in the list that had been empty.
        waitFor { list.adapter!!.itemCount == 1 }
        assertTrue(File(volume, "Pictures/Trips").isDirectory)
        // Creating the folder leaves the picker in Pictures rather than moving into Trips.
        assertEquals(File(volume, "Pictures").path, picker.currentPath())
    }
}
