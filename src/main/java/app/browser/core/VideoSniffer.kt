/*
 * Holds process-wide video sniffing state: a blocking queue of VideoTask items, two thread-safe
 * maps of VideoInfo sorted by string key, a timestamp starting at -1 and a storage directory.
 * showDialog confirms before closing every activity.
 */
package app.browser.core

import android.app.Activity
import android.content.DialogInterface
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.videosniffer.entity.VideoInfo
import com.blankj.utilcode.util.ActivityUtils
import app.main.core.common.util.StoragePaths as StoragePathHelper
import com.fast.tools.base.widget.dialog.DialogFactory
import app.browser.sniffer.task.VideoTask
import java.io.File
import java.util.Collections
import java.util.SortedMap
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue

object VideoSniffer {

    val taskQueue = LinkedBlockingQueue<VideoTask>() // 视频任务队列

    /**
     * Single calls are synchronized, but iterating over this map or its views needs a manual
     * synchronized block on the map.
     */
    val videos: SortedMap<String, VideoInfo> = Collections.synchronizedSortedMap(TreeMap()) // 同步排序Map

    val savedVideos: SortedMap<String, VideoInfo> = Collections.synchronizedSortedMap(TreeMap())

    var lastTime: Long = -1
    /**
     * This is evaluated once, when the object is first accessed, and ends with a separator so file
     * names can be appended.
     */
    val dataDir: String = StoragePathHelper.getPath() + File.separator

    /*** 弹框提示，确认后调用 ActivityUtils.finishAllActivities() */
    fun showDialog(context: Activity, content: String) {
        val builder = DialogFactory.create(
            context, content,
            context.getString(R.string.a47),
            context.getString(R.string.a48),
            context.getString(R.string.yr),
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // Confirming dismisses the dialog first, then finishes every activity via
                // finishAllActivities.
                ActivityUtils.finishAllActivities()
            },
            { dialog, _ -> dialog.dismiss() }
        )
        // Touches outside the dialog do not close it.
        builder.setCanceledOnTouchOutside(false)
        builder.show()
    }
}
