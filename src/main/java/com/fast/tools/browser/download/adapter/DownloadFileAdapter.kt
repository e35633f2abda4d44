/*
 * Binds a download list that mixes date headers (view type 0) with download rows (view type 1)
 * through a multi-item RecyclerView adapter. convert passes every row to bindEntity, which casts
 * the item according to its view type. For download rows, bindEntity takes one of two paths: a
 * plain-file path driven by downloadSize and contentLength, or a stream path driven by the
 * attached m3u8Info. Both paths load a thumbnail with Glide, set size and progress text, and show
 * or hide buttons according to stateType and whether the file exists on disk. Clicks on the three
 * registered child buttons go to the adapter's child-click listener.
 */
package com.fast.tools.browser.download.adapter

import android.text.TextUtils
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.database.DownloadFile
import com.fast.tools.browser.download.DownloadFileHead
import com.fast.tools.browser.download.calculatePercent
import com.fast.tools.browser.download.getTypeIcon as getFileIcon
import com.fast.tools.browser.download.getLogTag
import com.fast.tools.browser.download.getTypeIcon
import com.fast.tools.filelib.data.model.MsImageInfo
import com.fast.tools.filelib.data.model.MsVideoInfo
import app.core.AppContextHolder
import core.base.app.common.util.FileSizeFormatter
import device.info.FileUtils
import app.weather.time.TimeFormatter
import app.browser.cleanup.TimeUtils
import device.info.DensityUtils

class DownloadFileAdapter(data: MutableList<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * Item type 0 must be a DownloadFileHead and type 1 a DownloadFile, because bindEntity casts
     * to those classes; any other pairing throws ClassCastException.
     */
    init {
        addItemType(0, R.layout.fg)
        addItemType(1, R.layout.hp)
        addChildClickViewIds(R.id.btn_more, R.id.btn_download_play, R.id.btn_download_cancel)
    }

    /**
     * The adapter parameter of bindEntity is not read, so passing this has no effect on the
     * result.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
       bindEntity(this,helper,item)
    }


    /**
     * If holder is null, its view type is null, no branch matches, and nothing is bound.
     */
    fun bindEntity(adapter: DownloadFileAdapter, holder: BaseViewHolder?, item: MultiItemEntity?) {
        when(holder?.itemViewType){
            0->{
                with(item){
                    val date: Long = (this as DownloadFileHead).date
                    // A date of zero or less skips both setText calls, so a recycled header keeps
                    // whatever text it showed before.
                    if (date > 0) {
                        val timeStr = TimeUtils.formatTime(date, AppContextHolder.getInstance().context)
                        // TimeUtils is tried first; the TimeFormatter string is only used when
                        // TimeUtils returns an empty result, and an empty fallback is also
                        // skipped.
                        if (TextUtils.isEmpty(timeStr)) {
                            val date1 = TimeFormatter.getDateToString2(date)
                            if (!TextUtils.isEmpty(date1)) {
                                holder.setText(R.id.w5, date1)
                            }
                        } else {
                            holder.setText(R.id.w5, timeStr)
                        }
                    }
                }


            }
            1->{
                with(item){
                    val file = item as DownloadFile
                    // A null m3u8Info selects the plain-file layout below; a non-null one selects
                    // the stream layout in the else branch.
                    val entity = file.m3u8Info
                    val pbProgress = holder.getView<ProgressBar>(R.id.my);
                    // The bar is set to determinate on every bind, so a recycled view cannot stay
                    // in indeterminate mode.
                    pbProgress.isIndeterminate = false
                    "${getLogTag()} entity == null is ${entity == null}}"
                    if (entity == null) {

                        var contentLength = 0L
                        var downloadSize = 0L
                        downloadSize = file.downloadSize
                        val downSize = FileSizeFormatter.formatSize(downloadSize)
                        contentLength= file.contentLength
                        val allSize = FileSizeFormatter.formatSize(contentLength)

                        var progerss=0
                        // With an unknown or zero contentLength, the progress stays 0 and
                        // calculatePercent is never called with a zero total.
                        if(contentLength>0){
                            progerss = calculatePercent(downloadSize, contentLength)
                        }
                        val imageView = holder.getView<AppCompatImageView>(R.id.mq)
                        // Videos and images load their thumbnail from filePath when stateType is 4
                        // and from the remote url otherwise; each file type has its own
                        // placeholder.
                        if (MsVideoInfo.videoTypes.contains(file.fileType)) {
                            if (file.stateType == 4) {
                                Glide.with(imageView).load(file.filePath)
                                    .override(DensityUtils.dp2px(48f))
                                    .placeholder(R.drawable.s6).centerCrop().into(imageView)
                            }else{
                                Glide.with(imageView).load(file.url)
                                    .override(DensityUtils.dp2px(48f))
                                    .placeholder(R.drawable.s6).centerCrop().into(imageView)
                            }
                        } else if (MsImageInfo.imageTypes.contains(file.fileType)) {
                            if (file.stateType == 4) {
                                Glide.with(imageView).load(file.filePath)
                                    .override(DensityUtils.dp2px(48f))
                                    .placeholder(R.drawable.r8).centerCrop().into(imageView)
                            }else{
                                Glide.with(imageView).load(file.url)
                                    .override(DensityUtils.dp2px(48f))
                                    .placeholder(R.drawable.r8).centerCrop().into(imageView)
                            }
                        } else {
                            // Clearing cancels any Glide request still pending on a recycled view,
                            // so a late thumbnail cannot replace the static type icon set next.
                            Glide.with(imageView).clear(imageView)
                            imageView.setImageResource(getTypeIcon(file.fileType, file.filePath))
                        }
                        val logTag2 = "${getLogTag()} bind: item.downloadSizeis ${file.downloadSize}}"
                        val logTag3 = "${getLogTag()} bind: item.contentLength is ${file.contentLength}}"
                        // Equal sizes select the finished layout. Both sizes being 0 (nothing
                        // downloaded, length unknown) also counts as equal and lands here.
                        if (file.downloadSize == file.contentLength) {

                            // Every view's visibility is set explicitly in both branches, because
                            // a recycled holder may arrive in the other layout.
                            holder.setVisible(R.id.btn_more,true)
                            holder.setGone(R.id.btn_download_play, true)
                            holder.setGone(R.id.btn_download_cancel, true)
                            holder.setGone(R.id.ai6, true)
                            holder.setGone(R.id.ai4, true)
                            holder.setGone(R.id.my, true)
                            var filePath = "${getLogTag()} bind: item.filePath is ${file.filePath}}"
                            var stateType = "${getLogTag()} bind: item.stateType is ${file.stateType}}"
                            val fileExists = "${getLogTag()} bind: FileUtils.isFileExists(item.filePath) is ${FileUtils.isFileExists(file.filePath)}}"
                            // An existing file shows its total size. For a missing file, stateType
                            // 0 shows string a2c, and any other state hides ai5 and shows aia.
                            if (FileUtils.isFileExists(file.filePath)) {

                                holder.setText(R.id.ai5, allSize)
                                holder.setVisible(R.id.ai5, true)
                                holder.setGone(R.id.aia, true)
                            } else {
                                if (file.stateType == 0) {
                                    holder.setText(R.id.ai5, R.string.a2c)
                                    // setGone with false makes the view visible again.
                                    holder.setGone(R.id.ai5, false)
                                    holder.setGone(R.id.aia, true)
                                }  else {
                                    holder.setGone(R.id.ai5, true)
                                    holder.setVisible(R.id.aia, true)
                                }
                            }
                        } else {

                            // Unfinished layout: the action buttons, progress bar and percent
                            // become visible, and ai5 shows "downloaded/total" built from the two
                            // formatted sizes.
                            holder.setGone(R.id.aia, true)
                            holder.setGone(R.id.btn_more, true)

                            holder.setVisible(R.id.btn_download_play, true)
                            holder.setVisible(R.id.btn_download_cancel, true)
                            holder.setVisible(R.id.ai4, true)
                            holder.setVisible(R.id.my, true)

                            holder.setVisible(R.id.ai5, true)
                            holder.setText(R.id.ai5, "${downSize.toString()}"+"/"+allSize)
                            holder.setVisible(R.id.ai6, true)
                            // States 3 and 9 share drawable a1v; the status text is string zy for
                            // 9 and a2b for 3.
                            if (file.stateType == 3 || file.stateType == 9) {

                                holder.setImageResource(R.id.btn_download_play, R.drawable.a1v)

                                val string = AppContextHolder.getInstance().context.getString(if (file.stateType == 9)
                                    R.string.zy else R.string.a2b)
                                holder.setText(R.id.ai6, string)

                            } else {
                                // Every other state uses drawable a1w. State 0 shows string a2c,
                                // and the rest show the stored averageSpeed text.
                                holder.setImageResource(R.id.btn_download_play, R.drawable.a1w)
                                if (file.stateType == 0) {
                                    holder.setText(R.id.ai6, AppContextHolder.getInstance().context.getString(R.string.a2c))
                                }  else {

                                    holder.setText(R.id.ai6, file.averageSpeed)
                                }
                            }
                            
                            // The percent text and the bar use the same value, computed above or
                            // left at 0.
                            holder.setText(R.id.ai4, "$progerss%")
                            holder.getView<ProgressBar>(R.id.my).progress = progerss
                        }
                        holder.setText(R.id.ai8,file.fileName)
                    } else {
                        // Stream rows take their percent from file.progress rather than from the
                        // sizes; currentSize and fileSize are only formatted for display.
                        var downloadProgress: Int = 0
                        val downloadSize = FileSizeFormatter.formatSize(entity.currentSize)
                        val allSize = FileSizeFormatter.formatSize(entity.fileSize)
                        downloadProgress = file.progress
                        pbProgress.progress = downloadProgress
                        holder.setText(R.id.ai4, "${downloadProgress.toString()}%")
                        val imageView = holder.getView<AppCompatImageView>(R.id.mq)
                        // An empty thumb clears any pending load and shows the icon for the "m3u8"
                        // type instead.
                        if (entity.thumb.length > 0) {
                            Glide.with(imageView).load(entity.thumb).override(DensityUtils.dp2px(48f))
                                .centerCrop().into(imageView)
                        } else {
                            Glide.with(imageView).clear(imageView)
                            holder.setImageResource(R.id.mq, getFileIcon("m3u8"))
                        }

                        // The in-progress layout is applied first; the stateType switch below
                        // overrides it for finished states.
                        holder.setGone(R.id.aia, true)
                        holder.setGone(R.id.btn_more, true)
                        holder.setVisible(R.id.btn_download_play, true)
                        holder.setVisible(R.id.btn_download_cancel, true)
                        holder.setVisible(R.id.ai4, true)
                        holder.setVisible(R.id.my, true)
                        holder.setVisible(R.id.ai5, true)
                        // While the download is in progress, only the downloaded size is shown
                        // here; allSize is used only in the finished branch.
                        holder.setText(R.id.ai5, downloadSize.toString())
                        holder.setVisible(R.id.ai6, true)

                        when(file.stateType){
                            9,3->{
                                holder.setImageResource(R.id.btn_download_play, R.drawable.a1v)
                                val string = AppContextHolder.getInstance().context.getString(if (file.stateType == 9)
                                    R.string.zy else R.string.a2b)
                                holder.setText(R.id.ai6, string)
                            }
                            // States 0 and 4 switch to the finished layout. When the file exists,
                            // state 0 shows a2c and state 4 shows the total size; when it is
                            // missing, state 0 still shows a2c and state 4 shows aia instead of
                            // ai5.
                            0,4->{
                                holder.setVisible(R.id.btn_more,true)
                                holder.setGone(R.id.btn_download_play, true)
                                holder.setGone(R.id.btn_download_cancel, true)
                                holder.setGone(R.id.ai6, true)
                                holder.setGone(R.id.ai4, true)
                                holder.setGone(R.id.my, true)
                                if (FileUtils.isFileExists(file.filePath)) {
                                    if (file.stateType == 0) {
                                        holder.setText(R.id.ai5, R.string.a2c)
                                        holder.setGone(R.id.ai5, false)
                                        holder.setGone(R.id.aia, true)
                                    }  else {
                                        holder.setText(R.id.ai5, allSize)
                                        holder.setVisible(R.id.ai5, true)
                                        holder.setGone(R.id.aia, true)
                                    }
                                }else{
                                    if (file.stateType == 0) {
                                        holder.setText(R.id.ai5, R.string.a2c)
                                        holder.setGone(R.id.ai5, false)
                                        holder.setGone(R.id.aia, true)
                                    } else {
                                        holder.setGone(R.id.ai5, true)
                                        holder.setVisible(R.id.aia, true)
                                    }
                                }
                            }
                            else->{

                                // Any other state shows drawable a1w and the speed text reported
                                // by the stream entity.
                                holder.setImageResource(R.id.btn_download_play, R.drawable.a1w)
                                holder.setText(R.id.ai6, entity.currentSpeed)
                            }

                        }

                    }
                        // The file name is set for both stream and plain-file rows.
                        holder.setText(R.id.ai8,file.fileName)

                }

            }
        }

    }
}
