/*
 * Plants files in the app's files directory and lists that folder through
 * MediaStoreModule.folderFiles, taking the first emission of its stream. The results are keyed by
 * display name, so each planted file can be checked for its category, size and modified time.
 */
package com.fast.tools.filelib.module

import com.fast.tools.filelib.data.model.FileCategory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The file module lists planted media with their kind and a modified time in seconds. */
@RunWith(RobolectricTestRunner::class)
class MediaStoreModuleTest {

    @Test
    fun folderListsPlantedImageAndVideo() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "media").apply { mkdirs() }
        File(dir, "photo.jpg").writeBytes(ByteArray(10))
        // The modified time is set in milliseconds. The module is expected to report it in
        // seconds, so 1_700_000_000_000 becomes 1_700_000_000.
        File(dir, "clip.mp4").apply { writeBytes(ByteArray(20)); setLastModified(1_700_000_000_000L) }
        File(dir, ".hidden").mkdirs()

        val items = MediaStoreModule().folderFiles(dir, false).blockingFirst().associateBy { it.displayName }

        assertEquals(FileCategory.IMG, items.getValue("photo.jpg").category)
        assertEquals(10L, items.getValue("photo.jpg").size)
        assertEquals(FileCategory.VIDEO, items.getValue("clip.mp4").category)
        assertEquals(1_700_000_000L, items.getValue("clip.mp4").dateModifiedInSeconds)
    }
}
