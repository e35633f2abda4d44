/*
 * Finds values by key at any depth in nested org.json objects, and resolves possibly relative URL
 * strings against a base. findValue runs collectValues in first-match mode and returns that match
 * or null. collectValues walks keys depth-first into child objects and into object elements of
 * arrays, adding every match to one shared list.
 */
package app.json

import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

/** Deep lookup of [key], as [findValue]. */
fun get(key: String, json: JSONObject): Any? = findValue(key, json)

fun findValue(key: String, json: JSONObject): Any? {
    val list = ArrayList<Any>(1)
    collectValues(json, key, list, true)
    return if (list.size > 0) list[0] else null
}

fun collectValues(obj: JSONObject, key: String, list: ArrayList<Any>, firstOnly: Boolean) {
    val keys = obj.keys()
    // The loop also ends once a recursive call has filled the shared list in first-match mode.
    while (keys.hasNext() && !(firstOnly && list.isNotEmpty())) {
        val currentKey = keys.next()
        val value = obj.get(currentKey)
        if (currentKey == key) {
            list.add(value)
            if (firstOnly) {
                break
            }
        }
        // Only object elements of arrays are searched; nested arrays and primitives are skipped.
        if (value is JSONArray) {
            val length = value.length()
            for (i in 0 until length) {
                value.get(i).let {
                    if (it is JSONObject) {
                        collectValues(it, key, list, firstOnly)
                    }
                }
            }
        } else if (value is JSONObject) {
            collectValues(value, key, list, firstOnly)
        }
    }
}

/**
 * Null or empty s gives an empty string, and an absolute URI comes back unchanged. Otherwise s is
 * resolved against baseUrl, so a base ending in /x/y plus "z" gives the same base ending in /x/z.
 * A MalformedURLException gives an empty string.
 */
fun resolveUrl(baseUrl: String, s: String?): String {
    if (s.isNullOrEmpty()) {
        return ""
    }
    var result: String = s
    var isAbsolute = false
    try {
        isAbsolute = URI(s).isAbsolute
    } catch (e: URISyntaxException) {
        e.printStackTrace()
    }

    if (!isAbsolute) {
        try {
            result = URL(URL(baseUrl), s).toString()
        } catch (e: MalformedURLException) {
            result = ""
            e.printStackTrace()
        }
    }
    return result
}
}
