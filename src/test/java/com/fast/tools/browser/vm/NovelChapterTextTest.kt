/*
 * Checks NovelChapterText against a fixed key and IV from three directions. A chapter file from
 * the stub server's data, encrypted by StubServer.encryptChapter, must decrypt back to the same
 * text, and so must text encrypted by CryptoUtils.encryptAes. Pagination runs under Robolectric's
 * native graphics mode, so line widths come from real text measurement. resolveUrl is checked on
 * an absolute URL, a rooted path and a bare path.
 */
package com.fast.tools.browser.vm

import android.app.Application
import android.text.TextPaint
import app.util.CryptoUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import java.nio.file.Files
import java.nio.file.Paths

/** The reader's chapter protocol: the server's encrypted chapter decrypts to its text, and pages cover it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NovelChapterTextTest {

    private val key = "0123456789abcdef"
    private val iv = "fedcba9876543210"

    @Test
    fun serverChapterDecryptsToItsText() {
        // The path is resolved against the working directory the tests run from.
        val text = String(Files.readAllBytes(Paths.get("stubs/server/data/chapters/1001/1.txt")), Charsets.UTF_8)
        val served = StubServer.encryptChapter(text, key, iv)
        assertEquals(text, NovelChapterText.decryptChapter(served, key, iv))
    }

    @Test
    fun multiByteTextOnABlockBoundaryKeepsEveryByte() {
        // 16 bytes exactly (no padding) and text whose UTF-8 runs across blocks.
        for (text in listOf("abcdefghijklmnop", "Capítulo — “uno” 第一章")) {
            // The first string is exactly one 16-byte AES block, so no padding is added. The
            // second mixes accented letters, typographic punctuation and CJK characters, whose
            // multi-byte UTF-8 sequences can straddle block edges. Both must round-trip unchanged.
            assertEquals(text, NovelChapterText.decryptChapter(CryptoUtils.encryptAes(key, iv, text), key, iv))
        }
    }

    @Test
    fun pagesHoldWholeLinesThatFitAndCoverTheText() {
        // Sixty lines, each wider than a 400-pixel page at 30-pixel text, so every line wraps and
        // the whole text needs more than one 500-pixel page.
        val text = (1..60).joinToString("\n") { "Line $it of the chapter, long enough to wrap on a narrow page." }
        val paint = TextPaint().apply { textSize = 30f }
        val pages = NovelChapterText.paginate(text, paint, 400, 500)
        assertTrue(pages.size > 1)
        // Page breaks fall on line boundaries; the line break at a page's end is not drawn.
        val shown = pages.joinToString("") { it.text.subSequence(it.getLineStart(0), it.getLineEnd(it.lineCount - 1)) }
        // Whitespace is removed from both sides because the newline at a page's end is not part of
        // the drawn range.
        assertEquals(text.filterNot { it.isWhitespace() }, shown.filterNot { it.isWhitespace() })
        // A page may be taller than 500 only when it holds a single line that cannot be split.
        pages.forEach { assertTrue(it.height <= 500 || it.lineCount == 1) }
    }

    @Test
    fun relativeChapterPathGoesToTheContentHost() {
        // An absolute URL is returned unchanged. A path with a leading slash keeps its path on
        // some host. A bare path is given an https base.
        assertEquals("http://h/chapter/1/2", NovelChapterText.resolveUrl("http://h/chapter/1/2"))
        assertTrue(NovelChapterText.resolveUrl("/chapter/1/2").endsWith("/chapter/1/2"))
        assertTrue(NovelChapterText.resolveUrl("chapter/1/2").startsWith("https://"))
    }
}
