/*
 * Mutable holder for one app's icon, name, package, blacklist flag and usage times.
 */
package com.fast.tools.filelib.process

import android.graphics.drawable.Drawable
import java.io.Serializable

class AppInfoAccelerate : Serializable {
    var icon: Drawable? = null
    var appName: String? = null
    var packageName: String? = null
    var isBlackList = false
    var totalTime: Long? = null
    var lastTimeUsed: Long? = null
}
