/*
 * Binds the mixed rows of a news detail list and fills native ad slots as they scroll into view.
 * The item types registered in init pick a layout, and convert fills each type: a header, text
 * parts, images sized to their aspect ratio, a video web view, related news rows and ad or divider
 * rows. bindScrollExposure must be called before ads can load: its exposure callback calls
 * checkShowAd, which throttles refills per position through showTimes and the slot view's tag.
 * Every render view returned by the ad helpers is kept in adViews so destroyAds can release them,
 * and the paused flag stops both new loads and reloads.
 */
package com.fast.tools.browser.ui.news

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.ad.BrowserAdUtil
import com.fast.tools.browser.data.model.NewsDetailItem
import com.fast.tools.browser.data.model.NewsInfo
import com.fast.tools.browser.utils.NewsRepository
import com.jalvator.ads.optAdApi.renderview.IRenderView
import device.info.DensityUtils
import shared.common.core.widget.list.exposure.ExposureTracker as ExposureHelper
import app.common.core.download.bridge.listener.ProgressListener as VideoProgressListener
import java.util.concurrent.TimeUnit

class NewsDetailAdapter(data: MutableList<NewsDetailItem>) :
    BaseMultiItemQuickAdapter<NewsDetailItem, BaseViewHolder>(data) {

    /**
     * Maps each item's itemType to the layout inflated for it; convert handles all of these except
     * 11, 12 and 13, which get no data bound.
     */
    init {
        addItemType(0, R.layout.fs)
        addItemType(1, R.layout.fq)
        addItemType(2, R.layout.ft)
        addItemType(3, R.layout.fw)
        addItemType(8, R.layout.fo)
        addItemType(9, R.layout.fk)
        addItemType(10, R.layout.fl)
        addItemType(11, R.layout.fp)
        addItemType(13, R.layout.g5)
        addItemType(14, R.layout.fz)
        addItemType(12, R.layout.fr)
    }

    private var webView: NewsWebView? = null
    private var paused: Boolean = false
    /**
     * Adapter position mapped to the elapsedRealtime when an ad was last requested for that slot;
     * it drives the 10 second refill throttle in checkShowAd.
     */
    private val showTimes = SparseArray<Long>()
    private val adViews = HashSet<IRenderView?>()
    private var exposureHelper: ExposureHelper? = null

    /**
     * Each render view the ad helpers returned is destroyed; a Throwable from any one is swallowed
     * and ends the loop, so later entries are skipped.
     */
    fun destroyAds() {
        try {
            adViews.forEach {
                it?.destroy()
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * getItemViewType takes the adapter position, headers included, so callers pass layout
     * positions here rather than data indices.
     */
    fun isAdItemPosition(position: Int): Boolean {
        if (position < 0) return false
        return when (getItemViewType(position)) {
            10,
            8 -> true

            else -> false
        }
    }

    fun getWebView(): NewsWebView? {
        return webView
    }

    fun isPaused(): Boolean {
        return paused
    }

    fun setPaused(pause: Boolean) {
        paused = pause
    }

    /**
     * The last callback given to showListAd calls this method again with the same holder and
     * position id, so the slot reloads until paused is set.
     */
    private fun showNewsListNativeAd(holder: BaseViewHolder, positionId: String) {
        BrowserAdUtil.showListAd(holder.getView<ViewGroup>(R.id.ir), positionId, {}, {}, {
            if (!paused) {
                showNewsListNativeAd(holder, positionId)
            }
        })?.apply {
            adViews.add(this)
        }
    }

    /**
     * Decides whether the ad slot at a layout position needs filling; the data item is looked up
     * with the header count removed, and a missing item falls back to a fixed position id.
     */
    fun checkShowAd(position: Int, recyclerView: RecyclerView) {
        if (position < 0 || position >= this.itemCount) return
        if (!isAdItemPosition(position)) return
        val item = getItem(position - headerLayoutCount)
        var positionId = item?.let { resolvePositionId(it) } ?: "News_Detail_Native12"
        val holder = recyclerView.findViewHolderForLayoutPosition(position)
        // A holder that is off screen or has no R.id.ir view ends the call here.
        val adView = kotlin.runCatching { (holder as? BaseViewHolder)?.getView<View>(R.id.ir) }
            .getOrNull() ?: return

        // First request for a position skips the readiness check; later requests need the previous
        // one to be at least 10 s old or the slot's tag cleared, and then also need
        // BrowserAdUtil.isAdReady. Example: shown at 5000 ms and checked at 12000 ms with the tag
        // set, the 7000 ms offset returns early.
        var timeout = true
        val keyIndex = showTimes.indexOfKey(position)
        if (keyIndex < 0) {
            timeout = false
        } else {
            val v = showTimes.valueAt(keyIndex)
            val offset = SystemClock.elapsedRealtime() - v
            // The slot was filled less than 10 seconds ago and still holds an ad
            if (offset < TimeUnit.SECONDS.toMillis(10) && adView.tag != null) return
        }
        if (timeout && !BrowserAdUtil.isAdReady()) return
        if (paused) return

        // The time is recorded and the tag set before the load starts, so exposure events arriving
        // during the load hit the throttle above.
        showTimes.put(position, SystemClock.elapsedRealtime())
        adView.tag = true
        // This cast cannot fail here: adView is only non-null when holder was a BaseViewHolder.
        val baseHolder = holder as BaseViewHolder
        if (positionId == "News_list_recommend_Native") {
            showNewsListNativeAd(baseHolder, positionId)
        } else {
            showNewsDetailNativeAd(baseHolder, positionId)
        }
    }

    /**
     * Like showNewsListNativeAd but through showDetailAd; its second callback re-requests the ad
     * unless paused.
     */
    private fun showNewsDetailNativeAd(holder: BaseViewHolder, positionId: String) {
        BrowserAdUtil.showDetailAd(holder.getView<ViewGroup>(R.id.ir), positionId, {}, {
            if (!paused) {
                showNewsDetailNativeAd(holder, positionId)
            }
        })?.apply {
            adViews.add(this)
        }
    }

    fun resolvePositionId(item: NewsDetailItem): String {
        return item.positionId
    }

    /**
     * Replaces any earlier helper, but the scroll listener of an earlier call stays registered on
     * the RecyclerView.
     */
    fun bindScrollExposure(
        recyclerView: RecyclerView,
        onExposure: ((List<Int>) -> Unit)? = null
    ) {
        exposureHelper = ExposureHelper(
            recyclerView,
            object : ExposureHelper.OnExposeListener {
                // The caller's callback sees the exposed positions first; then each one is checked
                // for an ad slot, and checkShowAd ignores the ones that are not ads.
                override fun onExposed(items: List<Int>) {
                    onExposure?.invoke(items)
                    items.forEach { position ->
                        checkShowAd(position, recyclerView)
                    }
                }
            },
            requireFullVisible = false
        )
        exposureHelper?.scrollListener?.let { listener ->
            recyclerView.addOnScrollListener(listener)
        }
    }

    /**
     * Fills the row's views by item type; types 8 and 11 to 13 bind nothing here, since ad content
     * arrives through checkShowAd.
     */
    override fun convert(helper: BaseViewHolder, item: NewsDetailItem) {
        when (item.itemType) {
            0 -> {
                val newsInfo = item?.newsInfo
                helper.setText(R.id.tv_title, newsInfo?.title)
                helper.setText(R.id.aj_, newsInfo?.media_name)
                helper.setText(R.id.ahm, newsInfo?.getPublishTime(helper.itemView?.context))
                // With no media icon, the icon view gets a color background and no image request.
                if (newsInfo?.media_icon.isNullOrEmpty().not()) {
                    Glide.with(this.context)
                        .load(newsInfo?.media_icon)
                        .into(helper.getView<ImageView>(R.id.xz))
                } else {
                    helper.getView<ImageView>(R.id.xz)
                        .setBackgroundResource(R.color.b1)
                }
            }
            1 -> {
                helper.setText(R.id.ah6, item.splitContent)
            }
            // The stored width-to-height value is only trusted when this item shows the same image
            // as the news item's listPreImage.
            2 -> {
                val newsInfo = item.newsInfo
                val itemImageUrl = item.imageUrl
                val isSameImage = itemImageUrl == (newsInfo?.listPreImage ?: "")
                var wHProportion: Float? =
                    if (isSameImage) newsInfo?.WHProportion else null
                wHProportion?.apply {
                    val imageView = helper.getView<View>(R.id.iv_image)
                    var layoutParams =
                        imageView.layoutParams as ViewGroup.MarginLayoutParams
                    val screenWidth = DensityUtils.screenWidth()
                    // Width is the screen width minus the RecyclerView's start margin on both
                    // sides. Example: a 1080 px screen and a 16 px margin give 1048 px, and the
                    // height is that width times the stored value.
                    val paddingHorizontal = weakRecyclerView.get().let {
                        val mp = it?.layoutParams
                        if (mp is ViewGroup.MarginLayoutParams)
                            MarginLayoutParamsCompat.getMarginStart(mp) else 0
                    }
                    layoutParams.width = screenWidth - 2 * paddingHorizontal
                    layoutParams.height = (layoutParams.width * this).toInt()
                    imageView.layoutParams = layoutParams
                }

                Glide.with(this.context)
                    .asBitmap()
                    .load(itemImageUrl)
                    .placeholder(R.drawable.a1o)
                    .error(R.drawable.a1o)
                    .listener(object : com.bumptech.glide.request.RequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: com.bumptech.glide.load.engine.GlideException?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Bitmap>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }


                        override fun onResourceReady(
                            resource: Bitmap?,
                            model: Any?,
                            target: com.bumptech.glide.request.target.Target<Bitmap>?,
                            dataSource: com.bumptech.glide.load.DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            resource?.apply {
                                wHProportion =
                                    resource.width.toFloat() / resource.height
                                val imageView = helper.getView<View>(R.id.iv_image)
                                var layoutParams =
                                    imageView.layoutParams as ViewGroup.MarginLayoutParams
                                layoutParams.width =
                                    DensityUtils.screenWidth() - DensityUtils.dp2px(32f)
                                layoutParams.height = (layoutParams.width / wHProportion!!).toInt()
                                // For the listPreImage case, the real size is saved on newsInfo as
                                // "width*height" and passed to NewsInfo.addNewsInfo.
                                if (isSameImage) {
                                    newsInfo?.src_image_wh =
                                        "${resource.width}*${resource.height}"
                                    NewsInfo.addNewsInfo(newsInfo)
                                }
                                imageView.layoutParams = layoutParams
                            }
                            // Returning false lets Glide still put the bitmap into the target
                            // view.
                            return false
                        }
                    })
                    .into(helper.getView<ImageView>(R.id.iv_image))
            }
            3 -> {
                // isVideoReady survives rebinding, so R.id.rr stays hidden once the video has
                // reported ready.
                if (item.isVideoReady) {
                    helper.setVisible(R.id.rr, false)
                }
                val newsInfo = item.newsInfo
                Glide.with(this.context)
                    .asBitmap()
                    .load(newsInfo?.listPreImage)
                    .placeholder(R.drawable.a1o)
                    .error(R.drawable.a1o)
                    .into(helper.getView<ImageView>(R.id.iv_image))

                // The adapter keeps only the last bound video view; getWebView hands that one out.
                webView = helper.getView(R.id.aqb)
                webView?.loadUrl(newsInfo?.video_url ?: "")
                webView?.setProgressListener(object : VideoProgressListener {
                    override fun onProgress(progress: Int) {
                    }

                    // Hides R.id.rr and records readiness on the item so later binds hide it at
                    // once.
                    override fun isReady() {
                        helper.setVisible(R.id.rr, false)
                        item.isVideoReady = true
                    }
                })
            }
            14 -> {
                NewsRepository.bindNews(
                    newsInfo = item?.newsInfo,
                    helper = helper,
                    context = context
                )
                // R.id.ao3 is hidden only when the holder's adapter position equals the last data
                // index.
                helper.setGone(
                    R.id.ao3,
                    helper.adapterPosition == (data?.size ?: 0) - 1
                )
            }
            9 -> {
                NewsRepository.bindNews(
                    newsInfo = item?.newsInfo,
                    helper = helper,
                    context = context,
                )
                // Types 9 and 10 hide R.id.ao3 when the position equals the second-to-last data
                // index instead.
                helper.setGone(
                    R.id.ao3,
                    helper.adapterPosition == (data?.size ?: 0) - 2
                )
            }
            8 -> {

            }
            10 -> {
                helper.setGone(
                    R.id.ao3,
                    helper.adapterPosition == (data?.size ?: 0) - 2
                )
            }
        }
    }
}
