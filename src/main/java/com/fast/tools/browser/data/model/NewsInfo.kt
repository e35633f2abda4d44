/*
 * Stores one news article as a Room row keyed by news_id, and the same object also serves as a
 * list item. Computed properties pick an image URL with fallbacks, derive the image aspect ratio
 * and flag video or voice content, while getPublishTime turns publish_time into a relative or
 * dated label. The companion writes on the app coroutine scope without waiting but reads
 * synchronously, so a read right after an add can miss the new row. Equality and hashing follow
 * news_id alone.
 */
package com.fast.tools.browser.data.model

import android.content.Context
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import app.common.core.async.scope.AppScopes
import app.weather.time.TimeFormatter as DateFormatter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.BrowserDB
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@Entity(tableName = "newsinfo", primaryKeys = ["news_id"])
class NewsInfo : MultiItemEntity {
    @ColumnInfo
    var news_id = 0L

    @ColumnInfo
    var title: String? = ""

    @ColumnInfo
    var org_img_url: String? = ""

    @ColumnInfo
    var img_url: String? = ""

    @ColumnInfo
    var thumbnail_url: String? = ""

    @ColumnInfo
    var video_url: String? = ""

    @ColumnInfo
    var content: String? = ""

    @ColumnInfo
    var publish_time = 0L

    @ColumnInfo
    var media_name: String? = ""

    @ColumnInfo
    var media_id = 0L

    @ColumnInfo
    var media_icon: String? = ""

    @ColumnInfo
    var type = 0

    @ColumnInfo
    var group = 0

    @ColumnInfo
    var link_url: String? = ""

    @ColumnInfo
    var voice_url: String? = ""

    @ColumnInfo
    var src_image_wh: String? = ""

    /**
     * A ratio of -1 is the default when nothing has been set.
     */
    @ColumnInfo
    var src_image_ratio: Float? = -1f

    /**
     * Not stored in the table, and no shown code assigns it after construction, so it stays 0.
     */
    @Ignore
    override var itemType = 0
        private set

    @ColumnInfo
    var read: Boolean = false

    @ColumnInfo(defaultValue = "0", name = "is_web_view")
    var web_view: Int = 0

    val listPreImage: String?
        get() {
            // Prefers img_url and falls back to org_img_url when img_url is null or empty.
            return if (!img_url.isNullOrEmpty()) img_url else org_img_url
        }

    val pushPreImage: String?
        get() {
            // Prefers org_img_url, so its fallback chain runs the other way from listPreImage.
            return if (!org_img_url.isNullOrEmpty()) org_img_url else listPreImage
        }

    /**
     * Reads src_image_wh as width*height: "1080*720" gives 1.5. A value without exactly two parts
     * gives null, and a part that is not a number makes toFloat throw.
     */
    val WHProportion: Float?
        get() {
            val wh = src_image_wh
            if (wh.isNullOrEmpty()) return null
            val split = wh.split("*")
            return if (split.size == 2) {
                split[0].toFloat() / split[1].toFloat()
            } else {
                null
            }
        }

    val isHasImage: Boolean
        get() {
            return !img_url.isNullOrEmpty() or !org_img_url.isNullOrEmpty()
        }

    val isVideo: Boolean
        get() = !video_url.isNullOrEmpty()

    val isVoice: Boolean
        get() = !voice_url.isNullOrEmpty()

    /**
     * Picks a label from the hour count: below 1 it is the just_now string, from 24 up it is a
     * date (MM/dd in the current year, yyyy/MM/dd otherwise), and in between it is hours_ago
     * filled with the count. With a null context the two string-resource branches return an empty
     * string.
     */
    fun getPublishTime(context: Context?): String {
        var result = ""
        val time = DateFormatter.hoursBetween(System.currentTimeMillis(), publish_time)
        if (time < 1) {
            context?.let {
                it.getString(R.string.just_now)?.let { just_now ->
                    result = just_now
                }
            }
        } else if (time >= 24) {
            val year: Int = Calendar.getInstance().get(Calendar.YEAR)
            val dateString = SimpleDateFormat("yyyy").format(Date(publish_time))
            result = if (year.toString() == dateString) { // current year
                "${SimpleDateFormat("MM/dd").format(Date(publish_time))}"
            } else "${SimpleDateFormat("yyyy/MM/dd").format(Date(publish_time))}"
        } else {
            context?.let {
                it.getString(R.string.hours_ago, time)?.let { just_now ->
                    result = just_now
                }
            }
        }
        return result
    }

    /**
     * Two objects with the same news_id are equal even if every other field differs, matching the
     * table's primary key.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NewsInfo

        return this.news_id == other.news_id
    }

    override fun hashCode(): Int {
        return news_id.hashCode()
    }

    companion object {
        /**
         * A null argument does nothing, and the call returns before the REPLACE insert finishes.
         */
        fun addNewsInfo(newsInfo: NewsInfo?) {
            newsInfo?.let {
                AppScopes.appScope().launch {
                    BrowserDB.getInstance().newsInfoDao().insertOrUpdate(it)
                }
            }
        }

        fun addNewsInfoList(list: List<NewsInfo>?) {
            list?.let {
                AppScopes.appScope().launch {
                    BrowserDB.getInstance().newsInfoDao().insertOrUpdate(it)
                }
            }
        }

        fun getNewsInfo(news_id: Long): NewsInfo? {
            return BrowserDB.getInstance().newsInfoDao().query(news_id)
        }

        /**
         * Any stored row for this id counts as read, so calling addNewsInfo is enough to mark it.
         */
        fun isRead(news_id: Long): Boolean {
            return getNewsInfo(news_id) != null
        }
    }


}
