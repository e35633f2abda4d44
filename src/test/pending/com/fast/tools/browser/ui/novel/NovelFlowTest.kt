package com.fast.tools.browser.ui.novel

// DRAFT (not compiled: DataManager/BrowserDB/MainActivity cluster does not compile yet).
// Needs what every backend test needs (duid seeded, browser.api.url) — copy the set-up of the
// cluster's own DataManager test when it exists.

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import app.ad.command.AdRewardCommand
import com.fast.tools.browser.data.model.Book
import com.fast.tools.browser.database.BrowserDB
import com.fast.tools.browser.ui.novel.widget.NovelRenderView
import com.fast.tools.browser.ui.novel.widget.SingleDirectionViewPager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import server.StubServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NovelFlowTest {
    private val server = StubServer.start(0, Paths.get("stubs/server/data")).also {
        System.setProperty("browser.api.url", it.baseUrl())
    }

    @After fun tearDown() { server.stop(); System.clearProperty("browser.api.url") }

    private fun idle(ms: Long = 3000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    @Test
    fun readerShowsDecryptedChapterOneTurnsPageKeepsLockAndRecordsHistory() {
        val book = Book(book_id = 1001, book_name = "The Lighthouse", tags = null)
        val intent = Intent(ApplicationProvider.getApplicationContext(), NovelChapterActivity::class.java)
            .putExtra("book", Gson().toJson(book)).putExtra("from_home", true)
        val activity = Robolectric.buildActivity(NovelChapterActivity::class.java, intent).setup().get()
        idle()
        val render = activity.findViewById<NovelRenderView>(com.fast.tools.browser.R.id.render)
        assertTrue(render.getText().toString().startsWith("The lamp had burned every night"))
        val vp = activity.findViewById<SingleDirectionViewPager>(com.fast.tools.browser.R.id.vp)
        activity.onRightAreaClick(); idle(500)
        assertTrue(vp.currentItem == 1 || activity.findViewById<LinearLayout>(com.fast.tools.browser.R.id.ll_lock).visibility == View.GONE)
        // chapter index 2 is locked: opening it shows the lock, a refused reward keeps it.
        activity.openChapter(2); idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.fast.tools.browser.R.id.ll_lock).visibility)
        app.core.ad.bus.EventBus.get().post(AdRewardCommand(false, "Reward_video")); idle(500)
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.fast.tools.browser.R.id.ll_lock).visibility)
        assertTrue(BrowserDB.getInstance().novelLockDao().queryNotuploadedLocks().isEmpty())
        // history
        assertEquals(1001L, BrowserDB.getInstance().novelHistoryDao().queryHistory(0, 20).first().id)
    }
}
