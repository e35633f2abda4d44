package com.fast.tools.browser.push.helper

import kotlin.comparisons.compareValues
import com.fast.tools.filelib.process.AppInfoAccelerate

class LastUsedComparator : Comparator<AppInfoAccelerate> {
    override fun compare(p0: AppInfoAccelerate?, p1: AppInfoAccelerate?): Int {
        // Arguments are swapped to sort by most recent use first. A null argument throws.
        return compareValues(p1!!.lastTimeUsed, p0!!.lastTimeUsed)
    }
}
