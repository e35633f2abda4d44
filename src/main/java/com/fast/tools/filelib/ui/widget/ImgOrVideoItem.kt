/*
 * Inflates one tile for a small image or video thumbnail and exposes its cover, check, play, size
 * and duration views for callers to fill. setType switches the video-only overlays, and
 * setVideoInfo writes the size and an mm:ss duration.
 */
package com.fast.tools.filelib.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fast.tools.filelib.R
import com.blankj.utilcode.util.ConvertUtils

/**
 * @des 小图片或视频条目
 */
class ImgOrVideoItem @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attr, defStyleAttr) {

    val ivCover: ImageView
    val ivCheck: ImageView
    val ivPlay: ImageView
    val checkBox: CheckBox
    val tvSize: TextView
    val tvDuration: TextView
    val vMask: View

    init {
        // Inflating with this as root and attachToRoot true puts the layout inside this view, so
        // the findViewById calls below resolve against it.
        LayoutInflater.from(context).inflate(R.layout.item_small_img_video, this, true)
        ivCover = findViewById(R.id.iov_iv_cover)
        ivCheck = findViewById(R.id.iov_iv_check)
        ivPlay = findViewById(R.id.iov_iv_play)
        checkBox = findViewById(R.id.iov_cb)
        tvSize = findViewById(R.id.iov_tv_size)
        tvDuration = findViewById(R.id.iov_tv_duration)
        vMask = findViewById(R.id.v_video_mask)

        setBackgroundResource(R.drawable.bg_c1_ripple_rec)
    }


    /**
     * 格式化视频时长
     */
    fun formatDuration(duration: Long): String? {
        // Takes seconds. Each part is zero-padded to two digits, so 125 gives min 2, sec 5 and
        // "02:05". Minutes are not wrapped into hours, so 6000 gives "100:00".
        return if (duration <= 0) "00:00" else {
            val min = duration / 60
            val sec = duration % 60
            when {
                min < 10 && sec < 10 ->
                    ("0" + min.toString() + ":" + "0" + sec.toString()).toString()
                min < 10 -> ("0" + min.toString() + ":" + sec.toString()).toString()
                sec < 10 -> (min.toString() + ":" + "0" + sec.toString()).toString()
                else -> (min.toString() + ":" + sec.toString()).toString()
            }
        }
    }

    /**
     * 大小信息：视频显示，图片隐藏；时长始终隐藏
     */
    fun setType(isVideo: Boolean) {
        vMask.visibility = if (isVideo) VISIBLE else GONE
        ivPlay.visibility = if (isVideo) VISIBLE else GONE
        tvSize.visibility = if (isVideo) VISIBLE else GONE
        tvDuration.visibility = GONE
    }

    /**
     * 设置视频其他信息
     * @param size  字节数
     * @param duration  毫秒
     */
    fun setVideoInfo(size: Long, duration: Long) {
        tvSize.text = ConvertUtils.byte2FitMemorySize(size, 2)
        // Integer division turns milliseconds into whole seconds, so 125900 ms becomes 125, and
        // any value below 1000 ms shows as "00:00".
        tvDuration.text = formatDuration(duration / 1000)
    }
}
