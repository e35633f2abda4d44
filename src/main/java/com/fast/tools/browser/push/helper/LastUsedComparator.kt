/*
 * Orders AppInfoAccelerate entries by lastTimeUsed in descending order, so the most recently used
 * app sorts first; a null entry throws.
 */
package com.fast.tools.browser.push.helper

import kotlin.comparisons.compareValues
import com.fast.tools.filelib.process.AppInfoAccelerate

class LastUsedComparator : Comparator<AppInfoAccelerate> {
    override fun compare(a: AppInfoAccelerate?, b: AppInfoAccelerate?): Int {
        return compareValues(b!!.lastTimeUsed, a!!.lastTimeUsed)
    }
}
