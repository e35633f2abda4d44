/*
 * Runs a search-input screen: a search bar, an optional clipboard suggestion, a header of history
 * chips in a flow layout, and a bottom-anchored list of recommendation, history and keyword rows.
 * Text typed into the bar is debounced for 500 ms before SearchInputVM.loadRecommend runs, and the
 * VM's LiveData streams refill the list adapter. Every chosen entry (submit, chip, list row,
 * clipboard, category switch) ends in forwardSearch. That method saves the keyword, writes the
 * entity into the activity-scoped BrowserVM and pops the navigation back stack. searchKeyword is
 * shared state, read by the debounce runnable, the adapter's highlighting, header toggling and
 * touch handling.
 */
package com.fast.tools.browser.ui.browser

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.R as BrowserR
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.RecommendInfoStyle
import com.fast.tools.browser.data.model.SearchRecommendWrapper
import com.fast.tools.browser.database.HistoryRecords
import com.fast.tools.browser.engine.search.SearchEngineProvider
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.WordModel
import com.fast.tools.browser.navigation.util.DragUtil
import com.fast.tools.browser.sync.SyncData
import com.fast.tools.browser.sync.SyncType
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.vm.BrowserVM
import com.fast.tools.browser.vm.SearchInputVM
import com.fast.tools.browser.widget.FlowLayout
import com.fast.tools.browser.widget.SearchAutoTipBar
import com.fast.tools.browser.widget.SearchInputBar
import com.fast.tools.browser.widget.SearchTypeBar

import com.fast.tools.base.widget.dialog.DialogFactory
import app.locale.LocaleManager
import app.locale.LocaleUtils
import lib.common.app.activity.ext.fragment.ActivityFinder
import device.info.DensityUtils
import lib.common.app.base.ui.view.ScrollBarUtils
import app.support.res.color.ResourceColors
import app.browser.misc.tabs.TabManagerFacade
import app.main.core.browser.tools.ClipboardUtils
import app.browser.cleanup.ImageEffects
import app.browser.cleanup.UrlUtils as UrlHelper
import app.model.SearchInputEntity
import app.bookmark.data.SearchHistory
import app.search.engine.SearchCategory
import session.state.SessionState
import base.fragment.BaseFragment

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchInputFragment : BaseFragment() {

    private var fromHome = false
    val TAG = "SearchInputFragment"

    // ── Views ───────────────────────────────────────────
    private var headerView: View? = null
    /**
     * Holds the history chips inside the header; stays null until inflateHeader runs, so all uses
     * go through safe calls.
     */
    private var flowLayout: FlowLayout? = null
    /**
     * Visible only while the observed history list is non-empty; hidden again once history is
     * cleared.
     */
    private var clearButton: View? = null

    // ── Handler ─────────────────────────────────────────
    private val mainHandler = Handler(Looper.getMainLooper())

    // ── ViewModels ──────────────────────────────────────
    private val browserViewModel: BrowserVM by activityViewModels()
    /**
     * Scoped to this fragment, unlike browserViewModel, which is activity-scoped; forwardSearch
     * writes into the latter so the chosen entity survives the popBackStack that follows.
     */
    private val searchInputViewModel: SearchInputVM by viewModels()

    // ── Adapter & Data ──────────────────────────────────
    private val recommendAdapter by lazy { SearchRecommendAdapter() }
    /**
     * Lazy so one LiveData instance is observed in initListeners and the same instance is detached
     * in onDestroyView.
     */
    private val searchHistoryLD by lazy { searchInputViewModel.searchHistory() }

    // ── Gesture ─────────────────────────────────────────
    private val gestureDetector by lazy {
        // A single tap closes the screen, but only when onRecyclerTouch forwards the event, which
        // it does just while searchKeyword is empty.
        GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                KeyboardUtils.hideSoftInput(requireActivity())
                goBack()
                return true
            }
        })
    }

    // ── State ───────────────────────────────────────────
    var searchKeyword = ""
    /**
     * True while the header is detached from the adapter because a keyword is present; lets
     * onSearchAllDataChanged re-add the header exactly once when the keyword becomes empty again.
     */
    private var isDeleteHeadr = false
    /**
     * Collects every history chip's animation so the observer can start them together;
     * shareInterpolator is false, so each child keeps its own interpolator.
     */
    private val itemAnimationSet = AnimationSet(false)

    // ── OnBackPressedCallback ───────────────────────────
    private val backPressedCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            goBack()
        }
    }

    // ── Search Debounce Runnable ────────────────────────
    private val searchRunnable = object : Runnable {
        override fun run() {
            mainHandler.removeCallbacks(this)
            searchInputViewModel.loadRecommend(searchKeyword)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Orientation is released only when a tab has a current URL; otherwise the portrait lock from
     * initListeners stays. Observers are detached by hand because they were registered with the
     * fragment itself, not the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!TextUtils.isEmpty(TabManagerFacade.getCurrentUrl())) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        searchHistoryLD.removeObservers(this)
        searchInputViewModel.recommendData().removeObservers(this)
        searchInputViewModel.searchAllData().removeObservers(this)
        itemAnimationSet.cancel()
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().window)
    }

    /**
     * pendingRouteMode 5 is consumed (reset to -1) and the screen stays open; any other value
     * besides -1, or fromHome being true, closes it. For example, 5 → -1, stay; 3 → goBack; -1
     * with fromHome false → stay.
     */
    override fun onResume() {
        super.onResume()
        if (activity is MainActivity) {
            val activity = activity as MainActivity
            if (!activity.isFinishing && !activity.isDestroyed) {
                requireView().findViewById<SearchInputBar>(BrowserR.id.sib).resetState()
                activity.setBrowserVisible(true)
                if (activity.pendingRouteMode == 5) {
                    activity.pendingRouteMode = -1
                } else if ((activity.pendingRouteMode != -1 || fromHome) && activity.pendingRouteMode != 5) {
                    goBack()
                }
            }
        }

        // 延迟弹出键盘
        MainScope().launch {
            delay(500)
            view?.findViewById<SearchInputBar>(BrowserR.id.sib)?.searchView?.let {
                KeyboardUtils.showSoftInput(it)
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun inflateHeader() {
        val inflater = LayoutInflater.from(requireContext())
        // Inflated without a parent because it becomes an adapter header, not a child of this
        // layout.
        headerView = inflater.inflate(R.layout.ic, null)

        flowLayout = headerView?.findViewById<FlowLayout>(R.id.ql)
        clearButton = headerView?.findViewById<View>(R.id.q0)
        clearButton?.setOnClickListener { onClearClick(it) }
    }

    /**
     * 返回上一页
     */
    fun goBack() {
        // Shared exit path for cancel, back, single tap, onResume routing and forwardSearch.
        findNavController().popBackStack()

    }

    /**
     * Only logs the tapped row's type; row actions are handled by onItemChildClick instead.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        Log.i(TAG, "$TAG setOnItemClickListener initView: positon is $position")
        val itemType = recommendAdapter.data.get(position).itemType
        Log.i(TAG, TAG + " initView: type is " + itemType)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onClipBoardClick(view: View) {
        // Reads the clipboard text that initView placed in tv_clip_board, falling back to an empty
        // string when the view or text is missing.
        val input = getView()?.findViewById<TextView?>(BrowserR.id.tv_clip_board)
        val inputContent = input?.text?.toString() ?: ""
        val entity = SearchInputEntity.FACTORY.create(inputContent)
        forwardSearch(entity)
    }

    private fun onHeaderClick(view: View) {
        Log.i(TAG, "$TAG initView: header click start...")
    }

    /**
     * The clipboard row is prepared only when the IS_FROM_HOME argument is true. A non-blank clip
     * is shown once and recorded in SessionState's URL list, so reopening with the same clip hides
     * the row. A blank clip always hides it.
     */
    override fun initView(view: View?, savedInstanceState: Bundle?) {
        Log.i(TAG, "$TAG initView: $this")
        if (arguments?.getBoolean("IS_FROM_HOME") == true) {
            lifecycleScope.launch {
                val clip = ClipboardUtils.paste()
                // Trims leading and trailing characters below the space character (control
                // characters) while keeping ordinary spaces.
                val url = clip.trim { it < ' ' }.toString()
                var pageTips: String? = ""
                // The tip text depends only on whether the clip parses as a web URL.
                if (UrlHelper.isWebUrl(url)) {
                    pageTips = getString(R.string.a0o)

                } else {
                    pageTips = getString(R.string.a36)
                }
                if (url.isNotBlank()) {

                    if (SessionState.getUrlList().contains(url)) {
                        ScrollBarUtils.hide(
                            getView()?.findViewById<LinearLayout?>(BrowserR.id.ll_clip_board)
                        )
                    } else {
                        SessionState.getUrlList().add(url)
                        ScrollBarUtils.show(
                            getView()?.findViewById<LinearLayout?>(BrowserR.id.ll_clip_board)
                        )
                    }
                    val localLang = LocaleManager.getInstance().savedLanguage
                    Log.i(DragUtil.getTag(), "localNavigationDatas: currentLanguage is: $localLang")

                    // For saved language "arb" the padding space goes before the tip text; for
                    // every other language it goes after.
                    if ("arb" == localLang) {
                        (getView()?.findViewById<TextView?>(BrowserR.id.tv_clip_board_tip))?.text =
                            " $pageTips"
                    } else {
                        (getView()?.findViewById<TextView?>(BrowserR.id.tv_clip_board_tip))?.text =
                            "$pageTips "
                    }

                    (getView()?.findViewById<TextView?>(BrowserR.id.tv_clip_board))?.text = url
                } else {

                    ScrollBarUtils.hide(
                        getView()?.findViewById<LinearLayout?>(BrowserR.id.ll_clip_board)
                    )
                }
            }
        }
        requireActivity().window.setBackgroundDrawable(
            ColorDrawable(
                ActivityFinder.getColor(
                    requireContext(), R.color.ay
                )
            )
        )
        inflateHeader()

        headerView?.setOnClickListener(View.OnClickListener { v: View? ->
            this.onHeaderClick(
                v!!
            )
        })
        Log.i(TAG, TAG + " initView: initHeader.......")
        // stackFromEnd makes rows fill from the bottom, matching the scroll-to-last-item calls
        // when data arrives.
        val rv = requireView().findViewById<RecyclerView>(BrowserR.id.rv)!!
        val layoutManager = LinearLayoutManager(rv.getContext())
        layoutManager.setStackFromEnd(true)
        rv.setLayoutManager(layoutManager)
        // The header is attached before the adapter is set; onSearchAllDataChanged later detaches
        // and re-attaches it.
        headerView?.let {
            recommendAdapter.addHeaderView(it)
        }


        rv.setAdapter(recommendAdapter)
        recommendAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int ->
            this.onItemClick(
                adapter!!, view!!, position
            )
        }
    }

    /**
     * Replaces the list, scrolls to the last row, then toggles the header. A non-empty keyword
     * removes it and sets isDeleteHeadr. An empty keyword with the flag set re-adds it. The scroll
     * repeats afterwards because the header changes itemCount: 4 items plus header gives itemCount
     * 5 (scroll to 4), and after removal itemCount 4 (scroll to 3).
     */
    private fun onSearchAllDataChanged(items: MutableList<MultiItemEntity>) {
        Log.i(TAG, TAG + " searchAllDataLd initListener: start...")
        Log.i(TAG, TAG + " initListener: size is " + items.size)
        for (recommendWrapper1 in items) {
            Log.i(TAG, TAG + " initListener: it is " + recommendWrapper1)
        }
        for (recommendWrapper in items) {
            Log.i(TAG, TAG + " initListener: type is " + recommendWrapper.itemType)
        }
        Log.i(TAG, TAG + " initListener: start1...1")
        recommendAdapter.setNewData(items)
        recommendAdapter.notifyDataSetChanged()
        Log.i(TAG, TAG + " initListener: start1...2")
        if (items.size > 0) {
            val rv2 = requireView().findViewById<RecyclerView>(BrowserR.id.rv)
            rv2.scrollToPosition(recommendAdapter.itemCount - 1)
        }
        Log.i(TAG, "$TAG isDeleteHeadr: $isDeleteHeadr")
        if (TextUtils.isEmpty(searchKeyword)) {
            if (isDeleteHeadr) {
                isDeleteHeadr = false
                headerView?.let {
                    recommendAdapter.addHeaderView(it)
                }

            }
        } else {
            isDeleteHeadr = true
            headerView?.let {
                recommendAdapter.removeHeaderView(it)
            }

        }

        if (items.size > 0) {
            val rv2 = requireView().findViewById<RecyclerView>(BrowserR.id.rv)
            rv2.scrollToPosition(recommendAdapter.itemCount - 1)
        }
    }

    /**
     * Locks the activity to portrait; onDestroyView releases it only when a tab URL exists.
     */
    override fun initListeners() {
        requireActivity().setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        )
        requireActivity().onBackPressedDispatcher
            .addCallback(this, backPressedCallback)

        // 历史搜索记录 展示
        searchHistoryLD.observe(this) { records ->
            clearButton?.visibility = if (!records.isNullOrEmpty()) View.VISIBLE else View.GONE
            for (record in records.reversed()) {
                val view = createHistoryItemView(record, itemAnimationSet)
                flowLayout?.addView(view)
            }
            itemAnimationSet.start()
        }
    }


    /**
     * Tapping the search field reveals the auto-tip bar; onKeyboardVisibilityChanged and
     * onRecyclerTouch hide it again.
     */
    private fun onSearchBarClick(thi: View) {
        Log.i(TAG, TAG + " initListener: start....edittext")
        requireView().findViewById<SearchAutoTipBar>(BrowserR.id.sab).visibility = View.VISIBLE
    }


    /**
     * Replaces the adapter data only; unlike onSearchAllDataChanged it neither scrolls nor toggles
     * the header.
     */
    private fun onRecommendChanged(recommendItems: MutableList<MultiItemEntity>?) {
        Log.i(TAG, TAG + " searchRecommendLD initListener: start...")
        recommendAdapter.setNewData(recommendItems)
    }

    // 页面绑定数据

    override fun initData() {


        // Wires the widget callbacks, then attaches the ViewModel observers, the keyboard listener
        // and the list touch handler.
        view?.findViewById<SearchInputBar?>(BrowserR.id.sib)?.searchView
            ?.setOnClickListener { thi: View? ->
                this.onSearchBarClick(
                    thi!!
                )
            }

        // 剪切板 展示

        val clipboardClick =
            View.OnClickListener { v: View? ->
                this.onClipBoardClick(v!!)
            }
        requireView().findViewById<FrameLayout>(BrowserR.id.clip_board_icon).setOnClickListener(
            clipboardClick
        )
        requireView().findViewById<LinearLayout>(BrowserR.id.clip_board_title).setOnClickListener(
            clipboardClick
        )
        // A selected tip is written back into the search bar rather than searched directly.
        requireView().findViewById<SearchAutoTipBar>(BrowserR.id.sab).setCallback(
            object : SearchAutoTipBar.Callback {
                override fun onTipSelected(tip: String) {

                    requireView().findViewById<SearchInputBar>(BrowserR.id.sib).fillTip(tip)
                }
            },
        )
        requireView().findViewById<SearchTypeBar>(BrowserR.id.stb).setCallback(
            object : SearchTypeBar.Callback {
                // Switching category stores it through a fresh SearchEngineProvider, then
                // immediately searches the text currently in the bar.
                override fun onCategorySelected(categorySE: SearchCategory) {

                    SearchEngineProvider().setCurrentCategory(categorySE)
                    val currentText = ScrollBarUtils.readText(requireView().findViewById<SearchInputBar>(BrowserR.id.sib)?.searchView)

                    val entity = SearchInputEntity.FACTORY.create(currentText)
                    forwardSearch(entity)
                }
            },
        )
        requireView().findViewById<SearchInputBar>(BrowserR.id.sib)?.setCallback(
            object : SearchInputBar.Callback {
                override fun onCancel() {
                    goBack()
                }

                override fun onSubmit(entity: SearchInputEntity) {
                    forwardSearch(entity)
                }

                override fun onTextChange(text: String) {

                    val hasText = !text.isEmpty()
                    view?.findViewById<SearchAutoTipBar>(BrowserR.id.sab)?.setEmpty(!hasText)

                    val isUrl = UrlHelper.isWebUrl(text)
                    if (expanded != hasText || lastIsWebUrl != isUrl) {
                        expanded = hasText && !isUrl

                        if (expanded) {
                            // 有文本 展开
                            requireView().findViewById<MotionLayout>(BrowserR.id.cl_root)?.transitionToEnd()
                            requireView().findViewById<SearchTypeBar?>(BrowserR.id.stb)
                                ?.startLayoutAnimation()
                        } else {
                            requireView().findViewById<MotionLayout>(BrowserR.id.cl_root)?.transitionToStart()
                        }
                    }
                    lastIsWebUrl = isUrl
                    Log.i(TAG, "$TAG onTextChange: text is $text")
                    mainHandler.removeCallbacks(searchRunnable)
                    mainHandler.postDelayed(searchRunnable, 500)

                    // Assigned right after posting; the runnable fires 500 ms later, so it reads
                    // this value.
                    searchKeyword = text
                }

                // Fields of the callback object, so they persist across text changes and start as
                // no text, not a URL.
                var lastIsWebUrl = false
                var expanded = false
                override fun onBackClick() {
                    // When KeyboardUtils.isSoftInputVisible returns true, back only calls hideSoftInput and stays
                    // here. Otherwise it pops.
                    if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
                        KeyboardUtils.hideSoftInput(requireActivity())
                    } else {
                        goBack()
                    }
                }
            },
        )


        // Row actions arrive here only for the child view ids registered in the adapter's init
        // block.
        recommendAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(
                adapter, view, position
            )
        }
        // Existing observers are removed before observing so repeated initData calls do not stack
        // address observers.
        val currentAddress = browserViewModel.addressData()
        currentAddress.removeObservers(this)
        currentAddress.observe(this) { url ->
            setAddress2(url)
        }
        searchInputViewModel.recommendData()
            .observe(this) { recommendItems ->
                onRecommendChanged(
                    recommendItems
                )
            }
        searchInputViewModel.searchAllData()
            .observe(this) { items ->
                onSearchAllDataChanged(
                    items
                )
            }


        // The reported keyboard height drives the tip bar; a height above zero counts as visible.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity()) { height ->
            onKeyboardVisibilityChanged(height)
        }



        requireView().findViewById<RecyclerView>(BrowserR.id.rv).setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent? ->
            this.onRecyclerTouch(v!!, event!!)
        })
    }

    /**
     * Positions at or beyond the data size return early. Each type is cast to its own model, and
     * its URL or word is normalized before forwardSearch: history uses url, recommendation uses
     * url, keyword uses associated_word.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        Log.i(TAG, TAG + " initListener: position is " + position)
        if (position >= recommendAdapter.data.size) {
            return
        }

        val recommendWrapper = recommendAdapter.data.get(position)
        val type = recommendWrapper.itemType
        if (type == TYPE_HISTORY) {
            val recommend = recommendWrapper as HistoryRecords
            var url = recommend.url
            url = UrlHelper.normalizeUrl(url)
            val entity = SearchInputEntity.FACTORY.create(url)
            forwardSearch(entity)
        } else if (type == TYPE_RECOMMEND) {
            val recommend = recommendWrapper as SearchRecommendWrapper
            val url = UrlHelper.normalizeUrl(recommend.url)
            val entity = SearchInputEntity.FACTORY.create(url)
            forwardSearch(entity)
        } else if (type == TYPE_KEYWORD) {
            var url = (recommendWrapper as WordModel).associated_word
            url = UrlHelper.normalizeUrl(url)
            val entity = SearchInputEntity.FACTORY.create(url)
            forwardSearch(entity)
        }
    }

    /**
     * Mirrors the activity-scoped address LiveData into the search bar.
     */
    private fun setAddress2(urlToDisplay: String?) {
        requireView().findViewById<SearchInputBar>(BrowserR.id.sib).setAddress(urlToDisplay)
    }


    /**
     * When the keyboard closes, the tip bar is hidden and the field loses focus, so a later tap
     * re-triggers onSearchBarClick.
     */
    private fun onKeyboardVisibilityChanged(height: Int) {
        val visible = height > 0
        view?.findViewById<SearchAutoTipBar?>(BrowserR.id.sab)
            ?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        if (!visible) {
            view?.findViewById<SearchInputBar?>(BrowserR.id.sib)?.searchView
                ?.clearFocus()
        }
    }

    /**
     * With a keyword present, a touch hides the keyboard and tip bar and returns false so the list
     * still scrolls. With no keyword, the gesture detector gets the event, and a single tap closes
     * the screen.
     */
    private fun onRecyclerTouch(thi: View, event: MotionEvent): Boolean {
        Log.i(TAG, TAG + " initListener: setOnTouchListener start...")
        if (!TextUtils.isEmpty(searchKeyword)) {
            KeyboardUtils.hideSoftInput(requireActivity())
            (requireView().findViewById<SearchAutoTipBar?>(BrowserR.id.sab))?.setVisibility(View.GONE)
            return false
        } else {
            return gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * Order matters: the record is saved and the entity published to the activity-scoped LiveData
     * before popBackStack, so the value is set before this fragment leaves.
     */
    fun forwardSearch(entity: SearchInputEntity) {
        KeyboardUtils.hideSoftInput(requireActivity())
        searchInputViewModel.saveSearchRecord(entity.keyword)
        browserViewModel.searchInputData().value = entity
        goBack()
    }

    /**
     * Copies the server's last sync time for SEARCH (per AuthHelper.uin) into SyncData before
     * clearing local history, then empties the chips and hides the clear button.
     */
    private fun onClearConfirmed(dialog: DialogInterface, which: Int) {
        val updateTime = UploadOrGetServerDataUtil.getLastSyncTime(
            AuthHelper.uin,
            SyncType.SEARCH
        )
        SyncData.saveUpdateTime(SyncType.SEARCH, updateTime)
        searchInputViewModel.clearHistory()
        flowLayout?.removeAllViews()
        clearButton?.let { ScrollBarUtils.hide(it) }

        dialog.dismiss()
    }

    private fun onClearClick(v: View) {
        showClearHistoryDialog()
    }

    /**
     * The negative button gets a null listener; only the positive action runs onClearConfirmed.
     */
    private fun showClearHistoryDialog() {
        DialogFactory.createConfirmDialog(
            requireContext(),
            getString(R.string.a50),
            getString(R.string.a47),
            R.string.zr,
            R.string.yr,
            DialogInterface.OnClickListener { dia: DialogInterface?, which: Int ->
                this.onClearConfirmed(
                    dia!!, which
                )
            },
            null
        ).show()
    }

    /**
     * URL records and plain-text records use different chip layouts. Each chip fades from 0 to 1
     * while sliding from an absolute 10 dp offset to its own position over 700 ms. At density 2 it
     * starts 20 px to the right. Its animation is added to the shared set that the history
     * observer starts.
     */
    private fun createHistoryItemView(
        record: SearchHistory,
        animationSet: AnimationSet
    ): View {
        val isWebUrl = UrlHelper.isWebUrl(record.data)
        val itemView = if (isWebUrl) {
            LayoutInflater.from(requireContext()).inflate(R.layout.fj, null)
        } else {
            LayoutInflater.from(requireContext()).inflate(R.layout.g8, null)
        }

        val tvHistory = itemView.findViewById<TextView>(R.id.aiq)
        itemView.findViewById<View>(R.id.a0o)
            .setOnClickListener { v: View -> this@SearchInputFragment.onHistoryItemClick(record, v) }
        tvHistory.text = record.data

        val layoutAnimationSet = AnimationSet(true)
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        val translateAnimation =
            TranslateAnimation(
                Animation.ABSOLUTE, DensityUtils.dpToPx(10).toFloat(), Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
            )
        layoutAnimationSet.addAnimation(alphaAnimation)
        layoutAnimationSet.addAnimation(translateAnimation)
        layoutAnimationSet.setDuration(700)
        layoutAnimationSet.setInterpolator(AccelerateDecelerateInterpolator())
        itemView.setAnimation(layoutAnimationSet)
        animationSet.addAnimation(layoutAnimationSet)

        return itemView
    }

    /**
     * Searches the chip's stored text as typed, through the same forwardSearch path.
     */
    private fun onHistoryItemClick(his: SearchHistory, v: View) {
        val entity = SearchInputEntity.FACTORY.create(his.data)
        forwardSearch(entity)
    }

    /**
     * Marks only the first, case-sensitive match in color and bold. With keyword "ap" and content
     * "snap app", indexOf gives 2 and end 4, so the "ap" inside "snap" is styled, not "app". No
     * match returns the text unstyled.
     */
    fun highlightKeyword(keyword: String, content: String): SpannableString {
        val spannable = SpannableString(content)
        val startIdx = content.indexOf(keyword)
        Log.i(TAG, "$TAG getSpannableStr: index is $startIdx")
        if (startIdx < 0) {
            return spannable
        }
        val keywordLen = keyword.length
        // 2) 定义“变色”Span
        val colorSpan =
            ForegroundColorSpan(ResourceColors.getColor(R.color.w8))
        val strLength = content.length
        val endIdx = startIdx + keywordLen
        Log.i(
            TAG,
            (TAG + " getSpannableStr: index is " + startIdx + " and endIndex is " + endIdx + " strLength is " + strLength + " ")
        )
        if (endIdx > strLength) {
            return spannable
        }
        spannable.setSpan(
            colorSpan,
            startIdx,
            startIdx + keywordLen,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 3) 加粗
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            startIdx,
            startIdx + keywordLen,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Root layout for this screen, inflated by BaseFragment from this id.
     */
    override fun getLayoutId(): Int =
        R.layout.en


    /**
     * Inner class so convert can read searchKeyword and call highlightKeyword. History and keyword
     * rows share one layout; recommendations use their own.
     */
    private inner class SearchRecommendAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(
        null
    ) {
        /**
         * Captured once when the adapter is created, so localize keeps using this language for the
         * adapter's lifetime.
         */
        private val language = LocaleUtils.getCurrentLanguageName()

        init {
            this.addItemType(
                TYPE_RECOMMEND, R.layout.g9
            )
            this.addItemType(
                TYPE_HISTORY, R.layout.ie
            )
            this.addItemType(
                TYPE_KEYWORD, R.layout.ie
            )

            // Only these child views report clicks to onItemChildClick; taps elsewhere on a row
            // reach only the logging item listener.
            this.addChildClickViewIds(R.id.j8, R.id.sl)

        }

        /**
         * The branch is chosen by the holder's view type, which matches the item's itemType
         * through the addItemType registrations.
         */
        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            val layoutPosition = helper.itemViewType
            Log.i(TAG, TAG + " convert: type is " + layoutPosition)
            when (layoutPosition) {
                TYPE_HISTORY -> {
                    val recommendHistory = item as HistoryRecords?
                    helper.setText(
                        R.id.a2j,
                        highlightKeyword(searchKeyword, recommendHistory!!.name)
                    )
                    val delete = helper.getView<ImageView>(R.id.sj)
                    delete.setImageDrawable(context.getDrawable(R.drawable.zm))
                }

                TYPE_RECOMMEND -> {
                    val recommend = item as SearchRecommendWrapper
                    // 2. 副标题（大小 / 价格）
                    val sub = getRecommendSubtitle(recommend)
                    // 3. 本地化
                    helper.setText(R.id.tv_title, localize(recommend.name))
                    helper.setText(R.id.aix, sub)
                    helper.setGone(R.id.aix, sub.isBlank())
                    helper.setText(R.id.aiz, localize(recommend.category))
                    helper.setText(R.id.ahr, localize(recommend.description))
                    // 4. 图标
                    val iconView = helper.getView<ImageView>(R.id.iv_icon)
                    ImageEffects.loadIcon(iconView, recommend.icon, 14, false)
                }

                TYPE_KEYWORD -> {
                    val word = item as WordModel?
                    helper.setText(
                        R.id.a2j,
                        highlightKeyword(searchKeyword, word!!.associated_word)
                    )
                }
            }
        }

        /* ---------- 私有工具 ---------- */

        private fun getRecommendSubtitle(recommend: SearchRecommendWrapper?): String {
            // App entries show size, PRODUCT entries show price, and WEB or unknown types show
            // nothing; convert hides the subtitle view when the result is blank.
            val type = recommend!!.type
            return when (type) {
                RecommendInfoStyle.App.value ->
                    recommend.size

                RecommendInfoStyle.WEB.value ->
                    ""

                RecommendInfoStyle.PRODUCT.value ->
                    recommend.price

                else -> ""
            }
        }

        /**
         * 简单本地化：用当前语言挑字段；没有就回退英文
         */
        private fun localize(multi: Map<String, String>?): String {
            // Looks up the adapter's language first, then "en", and returns an empty string when
            // neither key exists.
            val `val` = multi!!.get(language)
            if (`val` != null) return `val`
            // 回退英文
            val eng = multi.get("en")
            return eng ?: ""
        }
    }

    /**
     * These ids must equal the itemType values the models report; otherwise convert and
     * onItemChildClick match no branch.
     */
    companion object {

        /**********************************  Adapter  ***************************************/
        private const val TYPE_RECOMMEND = 2
        private const val TYPE_KEYWORD = 3
        private const val TYPE_HISTORY = 1 // 历史搜索
    }


}
