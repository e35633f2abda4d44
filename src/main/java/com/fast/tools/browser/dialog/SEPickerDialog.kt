/*
 * Shows the search engines in a list with the current one checked, and on a tap on another engine
 * saves it through the provider and hands it to the callback 200 ms later. The clickInProgress
 * flag drops further taps from the moment one is accepted until that delayed callback runs. For
 * logged-in users it records the engine held before any change under "old_search_engine_key", and
 * on each pick sets "SEARCH_ENGINE_IS_CHANGE_KEY" by comparing the pick with that record. Any
 * configuration change dismisses the dialog.
 */
package com.fast.tools.browser.dialog

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.engine.search.SEKey
import com.fast.tools.browser.engine.search.SearchEngineProvider
import app.search.engine.SearchEngine
import app.core.util.PrefsHelper
import app.browser.core.base.dialog.BaseDialogFragment
/**
 * 搜索引擎选择弹窗
 */
class SEPickerDialog : BaseDialogFragment() {

    /**
     * Set when a tap on a different engine is accepted. It is cleared only in notifyCallback after
     * the delay, or at once when the tapped engine is already selected.
     */
    private var clickInProgress = false

    private val searchEngineProvider = SearchEngineProvider()
    /**
     * Read once when the instance is built and replaced on every accepted tap; convert compares
     * rows to it to draw the check mark.
     */
    private var selectedEngine: SearchEngine? = searchEngineProvider.getSelectedEngine()
    /**
     * May stay null; picks are then still saved through the provider, but no one is told.
     */
    private var callback: ((SearchEngine) -> Unit)? = null

    fun setCallback(callback: ((SearchEngine) -> Unit)?) {
        this.callback = callback
    }

    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ds, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val adapter = SEPickerAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
        adapter.setNewData(searchEngineProvider.getEngineList().toMutableList())

        // 第一次遇到老用户,记录原始的搜索引擎
        if (AuthHelper.isLogined && !PrefsHelper.getInstance().get("SEARCH_ENGINE_IS_CHANGE_KEY", false)) {
            // The old key is rewritten only while the change flag is false, so once a pick differs
            // from it, the key stays fixed. If no engine is selected, a null name is stored.
            PrefsHelper.getInstance().put("old_search_engine_key", selectedEngine?.key?.name)
        }


        adapter.setOnItemChildClickListener { baseAdapter, view, position ->
            if (clickInProgress) return@setOnItemChildClickListener // 如果当前有正在处理的点击事件，直接忽略后续点击
            clickInProgress = true // 标记当前有点击事件正在处理

            // Position indexes the adapter's copy of the engine list set in setupRecyclerView.
            val clickedEngine = adapter.data[position]
            if (clickedEngine == selectedEngine) {
                clickInProgress = false // 没有改变选中状态，取消点击事件处理
                return@setOnItemChildClickListener
            }

            // The choice is saved before the callback fires, so the provider already holds the new
            // engine when the callback runs.
            searchEngineProvider.setSelectedEngine(clickedEngine)

            // 判断是否发生变化
            if (AuthHelper.isLogined) {
                // With nothing recorded, SEKey.DEFAULT.key is used. For example, old key "A" and
                // pick "B" set the flag true, and picking "A" again sets it back to false.
                val oldEngineKey: String = PrefsHelper.getInstance().get("old_search_engine_key", SEKey.DEFAULT.key)
                if (oldEngineKey != clickedEngine.key?.name) {
                    PrefsHelper.getInstance().put("SEARCH_ENGINE_IS_CHANGE_KEY", true)
                } else {
                    PrefsHelper.getInstance().put("SEARCH_ENGINE_IS_CHANGE_KEY", false)
                }
            }

            // The callback runs 200 ms later on the main looper, and clickInProgress stays true
            // until then.
            handler.postDelayed({
                notifyCallback(clickedEngine)
            }, 200)

            selectedEngine = clickedEngine
            // A full rebind clears the check on the old row and sets it on the new one.
            adapter.notifyDataSetChanged()

        }
    }

    private fun notifyCallback(clickedEngine: SearchEngine) {
        callback?.invoke(clickedEngine)
        clickInProgress = false
    }

    override fun onStart() {
        super.onStart()
        // ColorDrawable(0) is fully transparent, so the window view with id lw shows no background
        // of its own.
        dialog?.window?.findViewById<View>(R.id.lw)?.background = ColorDrawable(0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The dialog is closed rather than laid out again for the new configuration.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class SEPickerAdapter : BaseQuickAdapter<SearchEngine, BaseViewHolder>(R.layout.g7) {
        init {
            // Only taps on the a0r child view reach the listener set in setupRecyclerView.
            addChildClickViewIds(R.id.a0r)
        }

        override fun convert(helper: BaseViewHolder, item: SearchEngine) {
            helper.getView<AppCompatImageView>(R.id.iv_icon).apply {
                Glide.with(this).load(item.icon).transform(CircleCrop()).into(this)
            }
            helper.setText(R.id.tv_name, item.getName())
            // This uses SearchEngine's equality against the dialog's current selectedEngine.
            val selected = item == selectedEngine
            helper.getView<AppCompatImageView>(R.id.item_brow_search_engine_checked).isSelected = selected
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateViewHolder(parent, viewType)
        }
    }
}
