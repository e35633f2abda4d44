/*
 * Serves the history lists by filtering records with a typed query and by splitting them into
 * per-day sections; both return new lists and leave the input unchanged.
 */
package app.shortcut

import app.browser.cleanup.TimeUtils
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.navigation.model.HistoryRecordsTitleModel

/** Search and day grouping of history records for the history lists. */
object HistoryUtil {

    /** The records whose name or URL contains [text], ignoring case, in their order. */
    @JvmStatic
    fun searchRecords(text: String, records: List<HistoryRecords>): MutableList<HistoryRecords> {
        val key = text.trim()
        // An empty or all-space query returns a copy of every record, so clearing the search box
        // restores the full list.
        if (key.isEmpty()) return records.toMutableList()
        return records.filter {
            it.name.contains(key, ignoreCase = true) || it.url.contains(key, ignoreCase = true)
        }.toMutableList()
    }

    /**
     * One group per local day (createTime = the day's start), newest day first; inside a day the
     * records keep the order they came in.
     */
    @JvmStatic
    fun groupByDate(records: List<HistoryRecords>): List<HistoryRecordsTitleModel> {
        val groups = LinkedHashMap<Long, HistoryRecordsTitleModel>()
        for (record in records) {
            val day = TimeUtils.getStartOfDay(record.create_time)
            groups.getOrPut(day) { HistoryRecordsTitleModel(ArrayList(), day) }.list.add(record)
        }
        // The order of the days comes from HistoryRecordsTitleModel's own ordering; the map's
        // first-seen order only matters between equal groups, because sorting is stable.
        return groups.values.sorted()
    }
}
