/*
 * Creates a VideoView with a MediaController attached and inserts it as the first child of the
 * screen's root, behind the later children such as the title bar. The activity drives it:
 * setVideoPath plays a file, onPause pauses, and onStop ends playback.
 */
package com.fast.tools.filelib.ui.browser

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.MediaController
import android.widget.VideoView
import com.fast.tools.filelib.R

/**
 * The player of VideoBrowseActivity: a VideoView with media controls, put beneath the screen's
 * title bar inside [contentView] (the activity's content frame).
 */
class VideoPlayViewHolder(private val activity: Activity, contentView: View) {
    val videoView: VideoView = VideoView(activity)

    init {
        // The screen's own layout root (the title bar's parent), so the player fills the screen
        // beneath the bar rather than pushing the layout out of the window.
        val root = activity.findViewById<View>(R.id.rl_title)?.parent as? ViewGroup ?: contentView as? ViewGroup
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER
        )
        // Index 0 puts the player first in drawing order, so views added after it, like the title
        // bar, are drawn over it.
        root?.addView(videoView, 0, params)
        val controller = MediaController(activity)
        controller.setAnchorView(videoView)
        videoView.setMediaController(controller)
    }

    /** Opens [path] and starts playing it. */
    fun setVideoPath(path: String) {
        // VideoView holds the start request until the file is prepared, so calling start right
        // after setVideoPath is allowed.
        videoView.setVideoPath(path)
        videoView.start()
    }

    /** Pauses playback. */
    fun onPause() {
        videoView.pause()
    }

    /** Stops playback and releases the player. */
    fun onStop() {
        // After stopPlayback, the video can only play again after setVideoPath is called once
        // more.
        videoView.stopPlayback()
    }
}
