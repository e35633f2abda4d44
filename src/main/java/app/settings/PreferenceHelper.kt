/*
 * Stores values in the shared preference store as Gson JSON strings. A single value sits under its
 * own key, and saving null removes that key. A list is spread over entries named key plus index,
 * and its length is kept under key plus "_array_index".
 */
package app.settings

import app.util.GsonHolder
import app.core.util.PrefsHelper
/**
 * preference存取
 */
object PreferenceHelper {

    fun <T> saveValue(key: String, t: T?) {
        try {
            if (t == null) {
                PrefsHelper.store().remove(key)
            } else {
                PrefsHelper.store().put(key, GsonHolder.getGson().toJson(t))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun <T> saveList(key: String, list: List<T>?) {
        try {
            // Entries up to the previously stored length are removed first, so a shorter list
            // leaves no stale tail entries. A null or empty list only clears them and stores a
            // length of 0.
            if (list != null && list.isNotEmpty()) {
                val i = PrefsHelper.store().getInt(key + "_array_index")
                for (n in 0 until i) {
                    PrefsHelper.store().remove(key + n)
                }
                for ((index, item) in list.withIndex()) {
                    PrefsHelper.store().put(key + index, GsonHolder.getGson().toJson(item))
                }
                PrefsHelper.store().put(key + "_array_index", list.size)
            } else {
                val i = PrefsHelper.store().getInt(key + "_array_index")
                for (n in 0 until i) {
                    PrefsHelper.store().remove(key + n)
                }
                PrefsHelper.store().put(key + "_array_index", 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
