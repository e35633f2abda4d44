/*
 * Fetches one page of books for a category and records how many lines each book name wraps to. It
 * then posts either the response or one of three -5 errors on the main thread. The measuring runs
 * on the caller's dispatcher before the switch to Main, and the shared NovelVM.loading flag can
 * turn a good response into a failure.
 */
package com.fast.tools.browser.vm

import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import app.core.AppContextHolder
import device.info.DensityUtils
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.BookCategoryResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NovelVM.searchByCategoryJob(category: String, page: Int) {
    val response = DataManager.getBookByCategory(category, page) ?: run {
        withContext(Dispatchers.Main) {
            postSearchByCategoryErrorOnEmpty()
        }
        return
    }
    // A set loading flag counts as a failure even when the response is valid, and it is cleared
    // here so the next call is not rejected too.
    if (NovelVM.loading || response.data == null || response.code != 0) {
        NovelVM.loading = false
        withContext(Dispatchers.Main) {
            postSearchByCategoryErrorOnFailure()
        }
        return
    }
    val bookCategoryResponse: BookCategoryResponse = response.data ?: return
    val textPaint = TextPaint()
    textPaint.color = AppContextHolder.getInstance().context.getColor(R.color.vz)
    textPaint.isAntiAlias = true
    textPaint.typeface = ResourcesCompat.getFont(AppContextHolder.getInstance().context, R.font.a)
    textPaint.textSize = DensityUtils.dp2px(18.0f).toFloat()
    // If dp2px(148) returns 444, a 1080 px wide screen leaves 636 px for each name.
    val width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(148.0f)
    val list = bookCategoryResponse.list
    if (list != null) {
        // Count how many lines each book name wraps to at the available width
        for (item in list) {
            val bookName = item.book_name
            val start = 0
            val length = item.book_name.length
            // name_line is written onto each item in place, so the response posted below carries
            // every line count.
            item.name_line = StaticLayout.Builder.obtain(
                bookName,
                start,
                length,
                textPaint,
                width
            ).build().lineCount
        }
        withContext(Dispatchers.Main) {
            postCategoryResult(bookCategoryResponse)
        }
    } else {
        withContext(Dispatchers.Main) {
            postSearchByCategoryErrorOnNoList()
        }
    }
}
