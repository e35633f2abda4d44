/*
 * Fetches a video config JSON document and registers the playable sources it lists in
 * VideoSniffer.videos, keyed by URL. parseConfig strips the query from the config URL, downloads
 * and decodes the body, then tries the progressive file list first and the HLS entry second.
 * Progressive entries are HEAD-requested for their final URL, type and size. The HLS entry is
 * taken from the chosen CDN without a request. On success, parseConfig posts the config URL on
 * EventBus as a UrlHolder.
 */
package app.browser.videosniffer

import app.browser.core.VideoSniffer
import model.UrlHolder
import app.json.FileNameGenerator
import app.json.HeadRequester
import app.json.JsonUtils
import app.json.MimeTypes
import com.fast.tools.browser.videosniffer.entity.VideoInfo
import java.io.IOException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

/** Parses video config JSON responses into [VideoInfo] entries in [VideoSniffer]. */
object VideoConfigParser {

    /**
     * Returns false and posts nothing if both parsers fail or any step throws, since the catch
     * turns JSON, network and number errors into false.
     */
    fun parseConfig(configUrl: String): Boolean {
        var base = ""
        val qIndex = configUrl.lastIndexOf("?")
        if (qIndex != -1) {
            base = configUrl.substring(0, qIndex)
        }
        val slash = base.lastIndexOf("/")
        if (slash != -1 && base.length > slash + 1) {
            try {
                val body = HeadRequester.decode(HeadRequester.fetch(base))
                val root = JSONObject(body)
                val videoGroup = JsonUtils.get("video", root) as? JSONObject

                // The && short-circuits, so HLS is parsed only when progressive parsing stored no
                // new entry, including when every progressive URL was already known.
                if (!parseProgressiveSources(base, configUrl, root, videoGroup) && !parseHlsSource(
                        base,
                        configUrl,
                        root,
                        videoGroup
                    )
                ) {
                    return false
                }
            } catch (e: Exception) {
                return false
            }
        }
        EventBus.getDefault().post(UrlHolder(configUrl))
        return true
    }

    @Throws(IOException::class, JSONException::class)
    fun parseProgressiveSources(
        url: String,
        configUrl: String,
        sourceJson: JSONObject,
        info: JSONObject?,
    ): Boolean {
        // If "progressive" is not a non-empty JSONArray, this returns false at once and
        // parseConfig falls back to HLS.
        val `object` = JsonUtils.get("progressive", sourceJson) as? JSONArray
        if (`object` != null && `object`.length() != 0) {
            var thumbDescription: String? = null
            var thumbUrl: JSONObject? = null
            // getJSONObject and getString throw JSONException when "thumbs" or "title" is absent,
            // which makes parseConfig return false.
            if (info != null) {
                thumbUrl = info.getJSONObject("thumbs")
                thumbDescription = info.getString("title").toString()
            }
            var extensionsCount = 0
            for (count in 0 until `object`.length()) {
                val jsonObject = `object`.getJSONObject(count)
                val fileUrl = JsonUtils.resolveUrl(url, jsonObject.getString("url"))
                // Deduplicates on the resolved source URL before any HEAD request, although the
                // stored entry carries the final URL after redirects.
                if (VideoSniffer.videos.containsKey(fileUrl)) continue

                val quality = jsonObject["height"]

                // "height" may arrive as text or as a number: "720" and 720 both give 720, and
                // other types give 0. A non-numeric string throws NumberFormatException.
                val videoQuality = when (quality) {
                    is String -> quality.toInt()
                    is Int -> quality
                    else -> 0
                }
                val headNoBody = HeadRequester.head(fileUrl)
                val finalUrl = headNoBody.getFinalUrl()
                val headerMap = headNoBody.getHeaders()
                // Entries with no Content-Type header, or whose type MimeTypes.resolve maps to
                // null, are skipped and not counted.
                if (headerMap != null && headerMap.containsKey("Content-Type")) {
                    val resolvedFile = MimeTypes.resolve(finalUrl, headerMap["Content-Type"].toString())
                    if (resolvedFile != null) {
                        var size: Long = 0

                        if (headerMap.containsKey("Content-Length")) {
                            // Header values are lists; only the first Content-Length value is
                            // read, and an unparsable one leaves size at 0.
                            val lengths =
                                headerMap["Content-Length"]!!
                            if (lengths.size > 0) {
                                try {
                                    size = lengths[0].toLong()
                                } catch (e: NumberFormatException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        val videoInfo = VideoInfo()
                        videoInfo.setHeight(videoQuality)
                        videoInfo.setUrl(finalUrl)
                        videoInfo.setSize(size)
                        videoInfo.setFileName(FileNameGenerator.generate())
                        videoInfo.setVideoFormat(resolvedFile)
                        if (thumbDescription != null) {
                            videoInfo.setSourcePageTitle(thumbDescription)
                        }
                        videoInfo.setSourcePageUrl(configUrl)
                        if (thumbUrl != null) {
                            // Uses the value under the first key of "thumbs" as the icon. The icon
                            // cache is keyed by the pre-redirect URL, the same key the videos map
                            // uses.
                            val thumb = thumbUrl[thumbUrl.keys().next()].toString()
                            videoInfo.setIcon(thumb)
                            VideoInfo.getIconCache()[fileUrl] = videoInfo.getIcon()
                        }
                        extensionsCount++
                        VideoSniffer.videos[fileUrl] = videoInfo
                    }
                }
            }
            return extensionsCount > 0
        }
        return false
    }

    @Throws(JSONException::class)
    fun parseHlsSource(
        url: String,
        configUrl: String,
        sourceJson: JSONObject,
        videoInfo: JSONObject?,
    ): Boolean {
        val hls = JsonUtils.get("hls", sourceJson) as? JSONObject ?: return false
        val cdns = hls.getJSONObject("cdns") ?: return false
        // Uses "default_cdn" when present, otherwise the first key of "cdns"; with no keys the
        // result is null and parsing returns false.
        val defaultCdn = if (hls.has("default_cdn")) hls.getString("default_cdn")
        else
            cdns.keys().let {
                if (it.hasNext()) {
                    it.next()
                }else {
                    null
                }
            }
        if (defaultCdn == null) return false
        val videoUrl = cdns.getJSONObject(defaultCdn).getString("url")
        // An HLS URL that is already registered still counts as success, so parseConfig still
        // posts its event.
        if (VideoSniffer.videos.containsKey(videoUrl)) return true
        // Only URLs containing ".m3u8" are registered; any other URL returns false.
        if (videoUrl.contains(".m3u8")) {
        var videoThumbsUrl: JSONObject? = null
        var videoInfoDescription: String? = null
        if (videoInfo != null) {
            videoThumbsUrl = videoInfo.getJSONObject("thumbs")
            videoInfoDescription = videoInfo.getString("title").toString()
        }
        val videoInfoFile = MimeTypes.resolve(videoUrl, "text/html")
            val info = VideoInfo()
            info.setUrl(videoUrl)
            info.setFileName(FileNameGenerator.generate())
            info.setVideoFormat(videoInfoFile)
            info.setSourcePageTitle(videoInfoDescription)
            info.setSourcePageUrl(videoUrl)
            if (videoThumbsUrl != null) {
                val thumb: String = videoThumbsUrl[videoThumbsUrl.keys().next()].toString()
                info.setIcon(thumb)
                VideoInfo.getIconCache()[videoUrl] = info.getIcon()
            }
            VideoSniffer.videos[info.getUrl()] = info
            return true
        }
        return false
    }
}
