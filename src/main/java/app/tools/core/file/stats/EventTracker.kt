/*
 * Every button of the file operation panel logs the same event name with a fixed label as its
 * value, so reports tell clicks apart by that label. The private-space actions have labels of
 * their own.
 */
package app.tools.core.file.stats

import android.content.Context
import app.browser.core.stats.StatsTracker

/** Analytics events of the file operation panel: one event, the button as its value. */
object EventTracker {

    /**
     * Shared by every method below; renaming it would split the reports across two event names.
     */
    private const val EVENT = "File_operation_click"

    @JvmStatic
    fun onShareClick(context: Context) = StatsTracker.logEvent(EVENT, "share")

    @JvmStatic
    fun onMoveClick(context: Context) = StatsTracker.logEvent(EVENT, "move")

    @JvmStatic
    fun onDeleteClick(context: Context) = StatsTracker.logEvent(EVENT, "delete")

    @JvmStatic
    fun onMoreClick(context: Context) = StatsTracker.logEvent(EVENT, "more")

    @JvmStatic
    fun onPrivateMoveClick() = StatsTracker.logEvent(EVENT, "private_move")

    @JvmStatic
    fun onPrivateDeleteClick() = StatsTracker.logEvent(EVENT, "private_delete")

    @JvmStatic
    fun onCopyClick(context: Context) = StatsTracker.logEvent(EVENT, "copy")

    @JvmStatic
    fun onRenameClick(context: Context) = StatsTracker.logEvent(EVENT, "rename")

    @JvmStatic
    fun onOpenClick(context: Context) = StatsTracker.logEvent(EVENT, "open")

    @JvmStatic
    fun onDetailClick(context: Context) = StatsTracker.logEvent(EVENT, "detail")
}
