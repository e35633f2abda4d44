/*
 * Thin entry points for file actions: sharing hands the paths to ShareHelper, and opening passes
 * the item's data path to OpenFileUtil.
 */
package app.tools.core.file.ui.util

import android.app.Activity
import android.content.Context
import app.browser.cleanup.OpenFileUtil
import app.tools.module.file.ui.share.ShareHelper
import com.fast.tools.filelib.data.model.MsBaseInfo

/** Shares files, or opens one in an app that can show it. */
class NodeFileOpenUtils {

    fun share(activity: Activity, paths: List<String>) {
        ShareHelper().share(activity, paths)
    }

    fun open(context: Context, info: MsBaseInfo) {
        OpenFileUtil.openFile(context, info.data)
    }
}
