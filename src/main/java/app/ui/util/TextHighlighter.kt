/*
 * Colors the first case-sensitive match of a substring with the t7 color resource and returns the
 * text unchanged otherwise.
 */
package app.ui.util

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.core.AppContextHolder
import com.fast.tools.filelib.R

object TextHighlighter {

    fun highlight(redStr: String, text: String): SpannableString {

        val spannableString = SpannableString(text)

        // An empty or absent redStr skips highlighting and returns plain text.
        if (!TextUtils.isEmpty(redStr)) {
            try {
                // ignoreCase is false, so "abc" in "xABCabc" matches at 4, not 1.
                val startPos = text.indexOf(redStr, 0, false)
                if (startPos > -1) {
                    // End is exclusive: a match at 4 of length 3 covers 4 to 7.
                    val endPos = startPos + redStr.length
                    spannableString.setSpan(
                            ForegroundColorSpan(
                                    ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.t7)
                            ),
                            startPos,
                            endPos,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } catch (ignored: Exception) {
                // Errors are only printed; the caller still gets the uncolored text.
                ignored.printStackTrace()
            }
        }

        return spannableString
    }
}
