/*
 * Dialog that shows a snapshot of sniffed videos in a RecyclerView, with a text that appears when
 * the list is empty. setIndex chooses the snapshot before the view is built. Each row shows a name
 * and a size. Tapping the row's download view hands the key and its VideoInfo to any subscriber of
 * DownloadVideo on the default EventBus, and then the dialog closes.
 */
package com.fast.tools.browser.dialog

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.core.VideoSniffer
import app.browser.core.base.dialog.BaseDialogFragment
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.navigation.model.DownloadVideo
import com.fast.tools.browser.videosniffer.entity.VideoInfo
import org.greenrobot.eventbus.EventBus

/**
 * Lists the videos found on the page ([VideoSniffer.videos], index 0) or the variants of a saved
 * m3u8 playlist ([VideoSniffer.savedVideos], index 1); a row's download button posts
 * [DownloadVideo] for it and closes the dialog.
 */
class VideoDetectionDialog : BaseDialogFragment() {

    /**
     * Chooses the source: 1 reads the saved playlist variants, and any other value reads the page
     * videos. The value lives only in this object, so a dialog recreated by the system starts
     * again at 0.
     */
    private var index = 0

    fun setIndex(index: Int) {
        this.index = index
    }

    fun getIndex(): Int = index

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme in onCreate, before the dialog is built, because setStyle has
        // no effect after that.
        setStyle(STYLE_NORMAL, R.style.hu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_video_detection, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val source = if (index == 1) VideoSniffer.savedVideos else VideoSniffer.videos
        // Copies the entries into a list of pairs while holding the map's monitor. The adapter
        // therefore works on a fixed list, and videos found later appear only when the dialog is
        // opened again.
        val items = synchronized(source) { source.entries.map { it.key to it.value } }
        view.findViewById<TextView>(R.id.video_detection_empty).visibility =
            if (items.isEmpty()) View.VISIBLE else View.GONE
        val list = view.findViewById<RecyclerView>(R.id.video_detection_list)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = VideoAdapter(items)
    }

    private fun download(key: String, info: VideoInfo) {
        EventBus.getDefault().post(DownloadVideo().apply {
            this.key = key
            this.videoInfo = info
        })
        // dismissAllowingStateLoss lets the tap close the dialog even after the host has saved its
        // state.
        dismissAllowingStateLoss()
    }

    private inner class VideoAdapter(val items: List<Pair<String, VideoInfo>>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Anonymous holder with no cached views; every bind looks the row's views up by id.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_video_detection, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (key, info) = items[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.video_detection_name).text =
                info.fileName ?: info.sourcePageTitle ?: key
            view.findViewById<TextView>(R.id.video_detection_size).text =
                if (info.size > 0) Formatter.formatFileSize(view.context, info.size) else ""
            view.findViewById<View>(R.id.video_detection_download).setOnClickListener { download(key, info) }
        }

        override fun getItemCount(): Int = items.size
    }
}
