/*
 * Shows the browser's overflow menu as a dialog, with an account header, a row of entries that are
 * always clickable, and a row of page actions whose state follows the disabled flag. configure
 * must be called before the dialog is shown, because it supplies disabled, url and the listener.
 * onViewCreated then calls refreshUserState to fill in the views, and after that bindClicks to
 * attach listeners. Views are looked up through findCachedView and kept by id until onDestroyView.
 * Each click goes to MenuListener as an integer action code, and each click also schedules a
 * dismissal 300 ms later.
 */
package com.fast.tools.browser.dialog

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.fast.safe.hyper.browser.R as AppR
import com.fast.tools.browser.widget.VectorImageView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.navigation.model.PagefindSwitch
import com.fast.tools.browser.vm.BrowserVM
import app.bookmark.data.Bookmark
import app.browser.cleanup.ImageEffects
import app.browser.misc.tabs.TabManagerFacade
import app.dialog.ToolBoxDialog
import app.browser.core.stats.StatsTracker
import app.core.util.PrefsHelper
import lib.common.app.activity.ext.fragment.DialogShower
import app.browser.core.base.dialog.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Handles clicks itself through View.OnClickListener, so every bound view shares the single
 * onClick dispatcher.
 */
class MenuDialog : BaseDialogFragment(), View.OnClickListener {

    /**
     * Receives the action codes sent from onClick: 0 from the login views, 12 from settings, and
     * 1, 3, 4, 6, 8 and 10 from the menu entries; only code 6 carries data, the bookmark.
     */
    interface MenuListener {
        fun onAction(action: Int, data: Any? = null)
    }

    private var menuListener: MenuListener? = null
    private val viewModel by activityViewModels<BrowserVM>()
    /**
     * Starts as true, so if configure is never called, the bookmark lookup is skipped and the
     * page-action row is drawn greyed out.
     */
    private var disabled = true
    private var url: String? = null
    /**
     * Only non-null views are stored, so an id whose lookup failed is looked up again on the next
     * call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Written on the main thread once the lookup finishes; it stays null if the lookup found no
     * bookmark for url, or before the lookup completes.
     */
    private var bookmark: Bookmark? = null
    /**
     * Holds the bookmark lookup coroutine so onDismiss can cancel it.
     */
    private var job: Job? = null

    /**
     * Returns this so the call can be chained straight into showing the dialog.
     */
    fun configure(
        disabled: Boolean,
        url: String?,
        title: String?,
        listener: MenuListener
    ): MenuDialog {
        this.disabled = disabled
        this.menuListener = listener
        this.url = url
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect when called before the dialog is created, which is why it is
        // set here in onCreate.
        setStyle(STYLE_NORMAL, AppR.style.hu)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Dismisses the menu instead of rebuilding it after a configuration change; the state-loss
        // variant does not throw if the state has already been saved.
        dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppR.layout.dg, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // refreshUserState must run first, because bindClicks only attaches listeners to cl1_0,
        // cl1_1 and cl1_2 when they are already clickable, and that clickable state is set while
        // the items are refreshed.
        refreshUserState()
        bindClicks()
    }

    fun refreshUserState() {
        // When logged in, a non-empty avatar URL is loaded, an empty one falls back to a bundled
        // image, and a null avatar leaves the head image as it is. The name shows displayName,
        // falling back to loginEmail.
        if (AuthHelper.isLogined) {
            AuthHelper.user?.avatar?.let { avatarUrl ->
                if (avatarUrl.isNotEmpty()) {
                    ImageEffects.load(
                        context,
                        avatarUrl,
                        findCachedView(R.id.iv_head) as AppCompatImageView?
                    )
                } else {
                    ImageEffects.load(
                        context,
                        AppR.mipmap.e,
                        findCachedView(R.id.iv_head) as AppCompatImageView?
                    )
                }
            }
            val loginTextView = findCachedView(R.id.tv_login) as TextView?
            loginTextView?.text =
                AuthHelper.user?.displayName ?: AuthHelper.user?.loginEmail
        } else {
            ImageEffects.load(
                context,
                AppR.drawable.zx,
                findCachedView(R.id.iv_head) as AppCompatImageView?
            )
        }
        updateBookmarkItem()
        updateItemOne()
        updateItemTwo()
        updateRedPoint()
        // Swaps between two icons depending on the engine, using INVISIBLE rather than GONE so
        // that both keep their space in the layout.
        if (!TabManagerFacade.usesNewEngine()) {
            (findCachedView(R.id.iv0_2) as AppCompatImageView).visibility = View.VISIBLE
            (findCachedView(R.id.iv0_2_2) as VectorImageView).visibility = View.INVISIBLE
        } else {
            (findCachedView(R.id.iv0_2) as AppCompatImageView).visibility = View.INVISIBLE
            (findCachedView(R.id.iv0_2_2) as VectorImageView).visibility = View.VISIBLE
        }
    }

    fun updateRedPoint() {
        // The red dot on cl0_1 follows this preference flag; clicking cl0_1 clears the flag and
        // hides the dot.
        if (PrefsHelper.get().getBoolean("SHOW_DOWNLOAD_RED_POINT_KEY", false)) {
            (findCachedView(R.id.iv_red0_1) as? AppCompatImageView)?.let {
                it.visibility = View.VISIBLE
            }
        } else {
            (findCachedView(R.id.iv_red0_1) as? AppCompatImageView)?.let {
                it.visibility = View.GONE
            }
        }
    }

    fun updateBookmarkItem() {
        // When enabled, the bookmark state is fetched in the background. When disabled, the item
        // is greyed out and made unclickable at once, without any lookup.
        if (!disabled) {
            // The lookup runs on IO in its own MainScope and the results are applied on Main. For
            // example, when url is already bookmarked, selected is true, so the icon is
            // unselected, the text is y_ and the color is w6.
            job = MainScope().launch(Dispatchers.IO) {
                // A null url is passed as an empty string.
                val bookmark = viewModel.findBookmark(url.orEmpty())
                val selected = bookmark != null

                withContext(Dispatchers.Main) {
                    (findCachedView(R.id.iv1_0) as? AppCompatImageView)?.isEnabled =
                        !this@MenuDialog.disabled
                    (findCachedView(R.id.iv1_0) as? AppCompatImageView)?.isSelected = !selected
                    (findCachedView(R.id.tv1_0) as? TextView)?.setText(if (selected) AppR.string.y_ else AppR.string.y1)
                    context?.let {
                        (findCachedView(R.id.tv1_0) as? TextView)?.setTextColor(
                            ContextCompat.getColor(
                                it,
                                if (!selected) AppR.color.vz else AppR.color.w6
                            )
                        )
                    }
                    this@MenuDialog.bookmark = bookmark
                }
            }
        } else {
            (findCachedView(R.id.iv1_0) as? AppCompatImageView)?.isSelected = !disabled
            (findCachedView(R.id.cl1_0) as? ConstraintLayout)?.isClickable = !disabled
            context?.let {
                (findCachedView(R.id.tv1_0) as? TextView)?.setTextColor(
                    ContextCompat.getColor(
                        it,
                        if (!disabled) AppR.color.vz else AppR.color.w6
                    )
                )
            }
        }
    }

    /**
     * Sets cl1_1 clickable with color vz when enabled, or unclickable with w6 when disabled;
     * updateItemTwo does the same for cl1_2.
     */
    fun updateItemOne() {
        (findCachedView(R.id.cl1_1) as? ConstraintLayout)?.isClickable = !disabled
        (findCachedView(R.id.iv1_1) as? AppCompatImageView)?.isSelected = !disabled
        context?.let {
            (findCachedView(R.id.tv1_1) as? TextView)?.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (!disabled) AppR.color.vz else AppR.color.w6
                )
            )
        }
    }

    fun updateItemTwo() {
        (findCachedView(R.id.cl1_2) as? ConstraintLayout)?.isClickable = !disabled
        (findCachedView(R.id.iv1_2) as? AppCompatImageView)?.isSelected = !disabled
        context?.let {
            (findCachedView(R.id.tv1_2) as? TextView)?.setTextColor(
                ContextCompat.getColor(
                    it,
                    if (!disabled) AppR.color.vz else AppR.color.w6
                )
            )
        }
    }

    /**
     * Calling setOnClickListener makes a view clickable, so the page-action items are checked
     * first to keep disabled ones inert. Changing disabled later does not rebind them.
     */
    fun bindClicks() {
        (findCachedView(R.id.tv_login) as? TextView)?.setOnClickListener(this)
        (findCachedView(R.id.iv_head) as? AppCompatImageView)?.setOnClickListener(this)
        findCachedView(R.id.v_login)?.setOnClickListener(this)
        (findCachedView(R.id.iv_setting) as? AppCompatImageView)?.setOnClickListener(this)

        (findCachedView(R.id.cl0_0) as? ConstraintLayout)?.setOnClickListener(this)
        (findCachedView(R.id.cl0_1) as? ConstraintLayout)?.setOnClickListener(this)
        (findCachedView(R.id.cl0_2) as? ConstraintLayout)?.setOnClickListener(this)
        (findCachedView(R.id.cl0_3) as? ConstraintLayout)?.setOnClickListener(this)

        (findCachedView(R.id.cl1_0) as? ConstraintLayout)?.let {
            if (it.isClickable) it.setOnClickListener(this)
        }
        (findCachedView(R.id.cl1_1) as? ConstraintLayout)?.let {
            if (it.isClickable) it.setOnClickListener(this)
        }
        (findCachedView(R.id.cl1_2) as? ConstraintLayout)?.let {
            if (it.isClickable) it.setOnClickListener(this)
        }

        (findCachedView(R.id.cl1_3) as? ConstraintLayout)?.setOnClickListener(this)
    }

    // Looks a view up under the fragment's root once and keeps it by id.
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Before the view exists this returns null and caches nothing.
            view = this.view?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.tv_login, R.id.iv_head, R.id.v_login -> {
                menuListener?.onAction(0)
            }
            R.id.iv_setting -> {
                menuListener?.onAction(12)
            }

            R.id.cl0_0 -> {
                menuListener?.onAction(1)
            }

            R.id.cl0_1 -> {
                // Clears the download red-dot flag in the preferences and hides the dot right
                // away.
                PrefsHelper.get().putBoolean("SHOW_DOWNLOAD_RED_POINT_KEY", false)
                (findCachedView(R.id.iv_red0_1) as? AppCompatImageView)?.let {
                    it.visibility = View.GONE
                }
                menuListener?.onAction(3)
            }

            R.id.cl0_2 -> {
                menuListener?.onAction(4)
            }
            R.id.cl0_3 -> {
                StatsTracker.track("Web_more_tools")
                // The menu closes before ToolBoxDialog opens. hideFind is true when the current
                // URL is null or empty.
                dismissAllowingStateLoss()
                val isFindPage = TextUtils.isEmpty(TabManagerFacade.getCurrentUrl())
                val toolBoxDialog = ToolBoxDialog()
                toolBoxDialog.hideFind = isFindPage
                DialogShower.show(toolBoxDialog, parentFragmentManager)
            }
            R.id.cl1_0 -> {
                (findCachedView(R.id.iv1_0) as? ImageView)?.let {
                    // Flips the icon at once and sets the label from the new state. The bookmark
                    // sent with action 6 is the one found before the flip, and it may be null.
                    it.isSelected = !it.isSelected
                }
                (findCachedView(R.id.tv1_0) as? TextView)?.let {
                    val selected = (findCachedView(R.id.iv1_0) as? ImageView)?.isSelected ?: false
                    // Same mapping as updateBookmarkItem: an unselected icon means bookmarked.
                    it.setText(if (!selected) AppR.string.y_ else AppR.string.y1)
                }
                menuListener?.onAction(6, bookmark)
            }
            R.id.cl1_1 -> {
                StatsTracker.track("Web_btn_reflash")
                menuListener?.onAction(8)
            }
            R.id.cl1_2 -> {
                StatsTracker.track("Web_btn_find")
                // A null last tab also counts as not persistent, so PagefindSwitch is posted in
                // that case too.
                if (TabManagerFacade.getLastTab()?.tab?.isPersistent() != true) {
                    EventBus.getDefault().post(PagefindSwitch())
                }
            }
            R.id.cl1_3 -> {
                menuListener?.onAction(10)
            }
        }
        // Runs after every click, including cl0_3, which has already dismissed the dialog.
        MainScope().launch {
            delay(300)
            dismissAllowingStateLoss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cancels a lookup still in flight so it does not update views or bookmark after the
        // dialog closes.
        job?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views of the destroyed hierarchy, so a recreated view is looked up
        // fresh.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object
}
