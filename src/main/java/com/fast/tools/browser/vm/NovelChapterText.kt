/*
 * Turns a chapter's stored text into reader pages. resolveUrl gives the download address, and
 * decryptChapter turns the Base64 body into plain text with the chapter's key and iv. paginate
 * then lays the text out and cuts it into page-sized layouts.
 */
package com.fast.tools.browser.vm

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Base64
import app.core.util.PrefsHelper
import com.fast.tools.browser.data.model.ServiceConfig
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The chapter text protocol of the novel reader: url, decryption and pages. */
object NovelChapterText {

    /**
     * The chapter file is Base64 of AES/CBC/NoPadding over the UTF-8 text zero-padded to 16
     * bytes; key and iv are the ASCII bytes of aes_key/aes_iv (the app.util.CryptoUtils
     * convention). Trailing zero bytes are the padding and are dropped.
     */
    fun decryptChapter(content: String, key: String, iv: String): String {
        val encrypted = Base64.decode(content.trim(), Base64.DEFAULT)
        // NoPadding needs the decoded length to be a multiple of 16, the key to be 16, 24 or 32
        // ASCII bytes and the iv 16 bytes. Anything else throws, and the caller reports that as a
        // load error.
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(key.toByteArray(StandardCharsets.US_ASCII), "AES"),
            IvParameterSpec(iv.toByteArray(StandardCharsets.US_ASCII))
        )
        val plain = cipher.doFinal(encrypted)
        var end = plain.size
        // Example: "abc" padded to 16 bytes ends in 13 zeros, so end falls from 16 to 3.
        while (end > 0 && plain[end - 1].toInt() == 0) end--
        return String(plain, 0, end, StandardCharsets.UTF_8)
    }

    /** An absolute url as is; a path is taken relative to the config's gcs_domain. */
    fun resolveUrl(url: String): String {
        if (url.startsWith("http://") || url.startsWith("https://")) return url
        val domain = try {
            PrefsHelper.getInstance().getObject("SERVICE_CONFIG", ServiceConfig::class.java)?.gcs_domain
        } catch (e: Exception) {
            null
        }.takeUnless { it.isNullOrEmpty() } ?: "https://cdn.example"
        return domain.trimEnd('/') + "/" + url.trimStart('/')
    }

    /** Splits [text] into pages of whole lines that fit [height] at [width]. */
    fun paginate(text: String, paint: TextPaint, width: Int, height: Int): List<StaticLayout> {
        val full = StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0f, 1.3f).setIncludePad(false).build()
        val pages = ArrayList<StaticLayout>()
        var line = 0
        while (line < full.lineCount) {
            val top = full.getLineTop(line)
            var last = line
            // Greedy fill. With 40 px lines and a height of 100, the lines whose bottoms lie 40
            // and 80 below the page top fit, and the third (120) starts the next page. A line
            // taller than the page still gets a page of its own, so the loop always advances.
            while (last + 1 < full.lineCount && full.getLineBottom(last + 1) - top <= height) last++
            val start = full.getLineStart(line)
            var end = full.getLineEnd(last)
            // A trailing line break would give the page an extra empty line.
            if (end > start && text[end - 1] == '\n') end--
            pages.add(
                StaticLayout.Builder.obtain(text, start, end, paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).setLineSpacing(0f, 1.3f).setIncludePad(false).build()
            )
            line = last + 1
        }
        return pages
    }
}
