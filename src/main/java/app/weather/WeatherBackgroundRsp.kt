/*
 * Gson wrapper for the background list, plus a local timestamp that makes it expire after seven
 * days.
 */
package app.weather

import com.google.gson.annotations.SerializedName

/**
 * 天气背景列表
 */
class WeatherBackgroundRsp {

    @SerializedName(value = "list")
    var backgroundList: List<WeatherBackground>? = null

    var timestamp = 0L

    fun isExpired(): Boolean {
        // 604800000 ms is 7 × 24 × 3600 × 1000. Equality and hashCode ignore timestamp and compare
        // only the list.
        return System.currentTimeMillis() - timestamp > 604800000L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherBackgroundRsp) return false

        if (backgroundList != other.backgroundList) return false

        return true
    }

    override fun hashCode(): Int {
        return backgroundList?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WeatherBackgroundRsp(list=$backgroundList)"
    }
}
