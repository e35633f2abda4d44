/*
 * Shows a two-page pager with bookmarks on page 0 and history on page 1, with tab titles drawn by
 * a MagicIndicator navigator bound to the ViewPager. init builds the shared title and fragment
 * lists, reuses any BookmarkFragment the fragment manager already holds, wires page-change
 * handling and opens the history page when the launching intent asks for it. The bookmark fragment
 * reports selection mode and folder changes through a listener; these drive the edit bars and the
 * folder-add button, and the edit-bar buttons call back into that same fragment. Activity results
 * are forwarded to every fragment in the list.
 */
package com.fast.tools.browser.hisrecords.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.widget.VectorImageButton
import com.fast.tools.baseui.widget.indicators.ScaleTransitionPagerTitleView
import com.fast.tools.browser.R
import com.fast.tools.browser.hisrecords.fragment.BookmarkFragment
import com.fast.tools.browser.hisrecords.fragment.HisRecordsFragment
import com.fast.tools.browser.navigation.model.HistoryRecordsDelete
import device.info.DensityUtils
import app.ui.util.setOnSafeClickListener as setSafeClickListener
import app.common.base.browser.cleanup.CleanupStats
import base.display.window.util.ActivityUiHelper
import org.greenrobot.eventbus.EventBus
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class BookmarkHisRecordsActivity : BaseActivity() {


    /**
     * Tab labels; the navigator's count and titles come from here, so their order must match
     * fragments.
     */
    var titles = ArrayList<String>()

    /**
     * Page fragments read by the pager adapter; index 0 is the bookmark fragment and index 1 the
     * history fragment, matching BOOKMARK_INDEX and HISTORY_INDEX.
     */
    var fragments: ArrayList<Fragment> = ArrayList()

    /**
     * Page index last selected or requested by the intent; it becomes null only when the activity
     * has no intent.
     */
    private var selectedIndex: Int? = 0

    override fun initView(savedInstanceState: Bundle?) {}

    override fun initData() {
        init()
    }

    override fun initListener() {
        findViewById<VectorImageButton>(R.id.iv_go_back).setOnClickListener {
            onBackPressed()
        }
        // Acts only when the current page is a BookmarkFragment, so taps on the history page do
        // nothing.
        findViewById<com.fast.tools.browser.widget.VectorImageButton>(R.id.folderAddIv)?.setSafeClickListener {
            val fragment = fragments[findViewById<ViewPager>(R.id.viewPager).currentItem]
            if (fragment is BookmarkFragment) {
                fragment.openNewFolder()
            }
        }
        // Posted as sticky, so a subscriber that registers after this tap still receives the last
        // delete request.
        findViewById<ImageButton>(R.id.deleteIv)?.setOnClickListener {
            // 删除操作
            EventBus.getDefault().postSticky(HistoryRecordsDelete())
        }
        // Leaving edit mode needs both steps: hide the bars here and clear the selection state
        // inside the fragment.
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            setEditBarVisible(false)
            bookmarkFragment.setSelectMode(false)
        }
        findViewById<AppCompatTextView>(R.id.vib_move)?.setOnClickListener {
            bookmarkFragment.moveSelected()
        }
        findViewById<AppCompatTextView>(R.id.vib_delete)?.setOnClickListener {
            bookmarkFragment.confirmDeleteSelected()
        }
        // Consume clicks so they do not reach the views below the edit bars
        findViewById<ConstraintLayout>(R.id.cl_edit_bar_top)?.setOnClickListener { }
        findViewById<ConstraintLayout>(R.id.cl_edit_bar_bom)?.setOnClickListener { }
    }


    /**
     * translationX is absolute, so repeated calls keep the buttons at -40dp instead of moving them
     * further.
     */
    fun shiftActionButtons() {
        findViewById<com.fast.tools.browser.widget.VectorImageButton>(R.id.folderAddIv).animate()
            .translationX(-DensityUtils.dpToPx(40f).toFloat()).setDuration(500L).start()
        findViewById<com.fast.tools.browser.widget.VectorImageButton>(R.id.deleteIv).animate()
            .translationX(-DensityUtils.dpToPx(40f).toFloat()).setDuration(500L).start()
    }

    /**
     * Returns both buttons to their resting position over the same 500 ms the shift uses.
     */
    fun resetActionButtons() {
        findViewById<com.fast.tools.browser.widget.VectorImageButton>(R.id.folderAddIv).animate()
            .translationX(DensityUtils.dpToPx(0f).toFloat()).setDuration(500L).start()
        findViewById<com.fast.tools.browser.widget.VectorImageButton>(R.id.deleteIv).animate()
            .translationX(DensityUtils.dpToPx(0f).toFloat()).setDuration(500L).start()
    }

    /**
     * Clears titles and fragments first, so running init again does not add duplicate tabs or
     * pages.
     */
    fun init() {
        reportEvent("Bookmask_function_use")
        CleanupStats.count++
        titles.clear()
        fragments.clear()
        titles.add(resources.getString(R.string.yl))
        titles.add(resources.getString(R.string.a0t))
        // After recreation the fragment manager restores a BookmarkFragment; using it keeps the
        // pager, listener and edit-bar calls on the instance actually on screen instead of on a
        // fresh, detached one.
        supportFragmentManager.fragments.filterIsInstance<BookmarkFragment>().firstOrNull()?.let {
            bookmarkFragment = it
        }
        fragments.add(bookmarkFragment)
        fragments.add(HisRecordsFragment())
        findViewById<ViewPager>(R.id.viewPager)?.apply {
            adapter = FragmentsPagerAdapter(supportFragmentManager)
        }

        val commonNavigator = CommonNavigator(this)
        // Adjust mode splits the navigator width evenly between the two titles.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView =
                    ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.w3)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.b4)

                simplePagerTitleView.text = titles[index]
                simplePagerTitleView.textSize = 16f
                // Setting currentItem also fires onPageSelected below, so tab taps and swipes take
                // the same path.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager>(R.id.viewPager)?.apply {
                        currentItem = index
                    }
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 114dp lineWidth, whatever the title
                // text width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = DensityUtils.dpToPx(2f).toFloat()
                indicator.lineWidth = DensityUtils.dpToPx(114f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(3.0f)
                indicator.setColors(ContextCompat.getColor(context, R.color.b4))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.magic_indicator)?.apply {
            navigator = commonNavigator
        }
        // Forwards pager scrolling and selection to the indicator, so the line and title colours
        // follow swipes.
        ViewPagerHelper.bind(
            findViewById<MagicIndicator>(R.id.magic_indicator),
            findViewById<ViewPager>(R.id.viewPager)
        )
        findViewById<ViewPager>(R.id.viewPager)?.apply {
            //注意add addOnPageChangeListener， 这个监听是google官方提供的
            addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // A visible top edit bar marks selection mode; switching pages ends it first,
                    // so the bars do not stay over the history list.
                    override fun onPageSelected(position: Int) {
                        val searchEt = this@BookmarkHisRecordsActivity.findViewById<View>(R.id.cl_edit_bar_top)
                        if (searchEt.visibility == View.VISIBLE) {
                            setEditBarVisible(false)
                            bookmarkFragment.setSelectMode(false)
                        }
                        setSelectedIndex(position)
                        if (position == HISTORY_INDEX) {
                            shiftActionButtons()
                        } else if (position == BOOKMARK_INDEX) {
                            resetActionButtons()
                        }
                    }

                })
        }


        // For example, an extra of 1 moves the pager to history and shifts the buttons; 0, a
        // missing extra or any other value leaves the bookmark page selected.
        selectedIndex = intent?.getIntExtra(EXTRA_FROM, 0)
        if (selectedIndex == HISTORY_INDEX) {
            selectedIndex?.apply {
                findViewById<ViewPager>(R.id.viewPager).currentItem = this
                shiftActionButtons()
            }
        }


        // Registered after the pager setup, on whichever bookmark instance init chose above.
        bookmarkFragment.setListener(object : BookmarkFragment.BookmarkListener {
            override fun onSelectModeChanged(selecting: Boolean) {
                setEditBarVisible(selecting)
            }

            override fun onFolderChanged(curParentId: String) {
                // A parent id of "0" marks the root folder; any other id hides the add button, and
                // INVISIBLE keeps its space so the delete button does not jump.
                val atRoot = curParentId == "0"
                findViewById<com.fast.tools.browser.widget.VectorImageButton>(R.id.folderAddIv)?.visibility =
                    if (atRoot) View.VISIBLE else View.INVISIBLE
            }
        })
    }

    /**
     * Returns the stored fragment instances instead of creating new ones; only the current page is
     * moved to the resumed state, and a null manager throws at construction.
     */
    @SuppressLint("WrongConstant")
    inner class FragmentsPagerAdapter constructor(fragmentManager: FragmentManager?) :
        FragmentStatePagerAdapter(fragmentManager!!, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.f
    }

    /**
     * Every result goes to every fragment in the list, whatever its request code, so each fragment
     * must ignore codes it did not start.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (l in fragments) {
            l.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Initialised when the activity is constructed, before initData runs, so listeners never see
     * an uninitialised value; init may swap it for a restored instance.
     */
    private var bookmarkFragment = BookmarkFragment()

    /**
     * The delayed transitions must begin before the visibility changes below, so TransitionManager
     * captures the start state and animates each target with a 300 ms slide.
     */
    private fun setEditBarVisible(visible: Boolean) {
        TransitionManager.beginDelayedTransition(findViewById<FrameLayout>(R.id.fl_container),
            Slide(Gravity.TOP).apply {
                addTarget(findViewById<ConstraintLayout>(R.id.cl_edit_bar_top))
                addTarget(findViewById<LinearLayout>(R.id.webStoreLl))
                duration = 300
            }
        )
        TransitionManager.beginDelayedTransition(findViewById<FrameLayout>(R.id.fl_container),
            Slide(Gravity.BOTTOM).apply {
                addTarget(findViewById<ConstraintLayout>(R.id.cl_edit_bar_bom))
                duration = 300
            }
        )
        ActivityUiHelper.refresh(this, true)
        // The top and bottom bars use GONE when hidden, while webStoreLl switches to INVISIBLE and
        // keeps its layout space under the top bar.
        findViewById<ConstraintLayout>(R.id.cl_edit_bar_top)
            ?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        findViewById<ConstraintLayout>(R.id.cl_edit_bar_bom)
            ?.setVisibility(if (visible) View.VISIBLE else View.GONE)
        findViewById<LinearLayout>(R.id.webStoreLl)
            ?.setVisibility(if (visible) View.INVISIBLE else View.VISIBLE)
    }

    /**
     * Called from onPageSelected, so the stored index follows both tab taps and swipes.
     */
    fun setSelectedIndex(selectedIndex: Int?) {
        this.selectedIndex = selectedIndex
    }

    /**
     * The two indices must match the order in which init adds fragments; EXTRA_FROM is the intent
     * key init reads for the starting page.
     */
    companion object {
        val BOOKMARK_INDEX = 0
        val HISTORY_INDEX = 1
        val EXTRA_FROM = "COMRE_FROM"
    }
}
