/*
 * Hosts three pages (webstore, bookmarks and history) in a ViewPager with a tab strip above it.
 * init fills the index-aligned titles and fragments lists and attaches MyAdapter. It then builds a
 * CommonNavigator whose tab views and line indicator read those lists, and binds strip and pager
 * together. It may also jump straight to the history page from an intent extra. Every view is
 * fetched through findCachedView, which keeps found views in viewCache, and bindListeners wires
 * the back button to finish and the add button to a new AddNavigationDialog.
 */
package com.fast.tools.browser.navigation.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.common.base.browser.cleanup.CleanupStats
import app.navigation.dialog.AddNavigationDialog
import device.info.DensityUtils
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.widget.VectorImageButton
import com.fast.tools.baseui.widget.indicators.ScaleTransitionPagerTitleView
import com.fast.tools.browser.navigation.fragment.WebBookmarkFragment
import com.fast.tools.browser.navigation.fragment.WebHistoryFragment
import com.fast.tools.browser.navigation.fragment.WebstoreFragment
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

open class NewNavigationActivity : BaseActivity() {
    companion object {
        /**
         * Matches the position of historyFragment in the fragments list built by init: webstore is
         * 0, bookmarks 1, history 2.
         */
        const val HISTORY_PAGE_INDEX = 2

        /**
         * Intent extra key that init reads to choose the starting page.
         */
        const val EXTRA_FROM = "COMRE_FROM"
    }

    /**
     * Holds only the most recently shown dialog; each call to showAddNavigationDialog replaces it.
     */
    var addNavigationDialog: AddNavigationDialog? = null

    /**
     * Views found by findCachedView, keyed by resource id.
     */
    val viewCache = mutableMapOf<Int, View>()

    /**
     * One instance of each page per activity; MyAdapter hands back these same objects rather than
     * creating new fragments.
     */
    val bookmarkFragment = WebBookmarkFragment()
    val historyFragment = WebHistoryFragment()
    val webstoreFragment = WebstoreFragment()


    /**
     * titles[i] is the tab label for fragments[i], so both lists must be filled in the same order.
     */
    var titles = ArrayList<String>()
    var fragments = ArrayList<Fragment>()


    /**
     * Starts at 0, is overwritten from the intent in init, and then tracks the selected page; it
     * is null when the activity has no intent.
     */
    var currentPosition: Int? = 0
    override fun initData() {
        init()
    }

    /**
     * The casts need both buttons in the layout; a missing view makes findCachedView return null
     * and the cast throw.
     */
    override fun bindListeners() {
        (findCachedView(com.fast.tools.browser.R.id.iv_go_back) as VectorImageButton).setOnClickListener {
            finish()
        }
        (findCachedView(com.fast.tools.browser.R.id.add_navigation_vi) as com.fast.tools.browser.widget.VectorImageButton).setOnClickListener {
            showAddNavigationDialog()
        }
    }

    fun showAddNavigationDialog() {
        // Dropping the old reference does not dismiss an earlier dialog; the field simply points
        // at the new one.
        addNavigationDialog = null
        addNavigationDialog = AddNavigationDialog()
        addNavigationDialog?.show(supportFragmentManager, "")
    }

    override fun setupWindow(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.ay)
    }

    fun init() {
        reportEvent("Webstore_function_use")
        // A shared counter that goes up once per init call.
        CleanupStats.count++

        titles.clear()
        fragments.clear()
        titles.add(resources.getString(R.string.gx))
        titles.add(resources.getString(R.string.yl))
        titles.add(resources.getString(R.string.a0t))

        fragments.add(webstoreFragment)
        fragments.add(bookmarkFragment)
        fragments.add(historyFragment)

        // The lists are filled before the adapter is attached, because its getCount reads
        // fragments.size.
        findCachedView(com.fast.tools.browser.R.id.viewPager)?.let {
            it as ViewPager
            it.adapter = MyAdapter(
                supportFragmentManager
            )
        }
        // Adjust mode lays the tabs out to share the strip's width, and the tab count comes from
        // titles.size.
        val navigator=CommonNavigator(this).apply {
            isAdjustMode = true
            scrollPivotX = 0.8f
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return titles.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                    colorTransitionPagerTitleView.normalColor =
                        ContextCompat.getColor(context, R.color.w3)
                    colorTransitionPagerTitleView.selectedColor =
                        ContextCompat.getColor(context, R.color.b4)
                    val nameMessage = "${getLogTag()} vedioTitleTabs.get(index).name is：" + titles.get(index)
                    colorTransitionPagerTitleView.text = titles.get(index)
                    colorTransitionPagerTitleView.textSize = 16.0f
                    val indexMessage = "${getLogTag()} vedioTitleTabs index is：" + index
                    // Tapping a tab moves the pager to that tab's index, and the bound indicator
                    // then follows the pager.
                    colorTransitionPagerTitleView.setOnClickListener {
                        findCachedView(com.fast.tools.browser.R.id.viewPager)?.let {
                            it as ViewPager
                            it.setCurrentItem(index)
                        }

                    }

                    colorTransitionPagerTitleView.minScale = 1.0f
                    return colorTransitionPagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    indicator.mode = 2
                    indicator.lineHeight = DensityUtils.dpToPx(3f).toFloat()
                    // A third of the screen width gives one tab's share with three tabs; for
                    // example, a 1080 px wide screen gives a 360 px line.
                    indicator.lineWidth = DensityUtils.screenWidth() / 3f
                    // The radius is half the 3 dp line height, which gives the line fully rounded
                    // ends.
                    indicator.roundRadius = DensityUtils.dpToPx(1.5f).toFloat()
                    indicator.startInterpolator = AccelerateInterpolator()
                    indicator.endInterpolator = DecelerateInterpolator(3.0f)
                    indicator.setColors(ContextCompat.getColor(context, R.color.b4))
                    return indicator
                }
            }
        }
        findCachedView(com.fast.tools.browser.R.id.magic_indicator)?.let{
            it as MagicIndicator
            it.navigator=navigator
        }

        // Binding feeds the pager's scroll and selection events to the strip so the indicator
        // moves during swipes.
        ViewPagerHelper.bind( findCachedView(com.fast.tools.browser.R.id.magic_indicator)?.let{
            it as MagicIndicator
        },findCachedView(com.fast.tools.browser.R.id.viewPager)?.let {
            it as ViewPager
        })

        (findCachedView(com.fast.tools.browser.R.id.viewPager) as ViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                val message = "${getLogTag()} onPageScrolled is:" + position
            }

            override fun onPageSelected(position: Int) {
                val message = "${getLogTag()} onPageSelected is:" + position
                // Keeps currentPosition in step with whichever page the user lands on.
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                val message = "${getLogTag()} onPageScrollStateChanged state is:" + state

            }
        })

        // Only the value 2 moves the pager; any other extra leaves it on page 0, even though
        // currentPosition holds that value until a page is selected.
        currentPosition = intent?.getIntExtra(EXTRA_FROM, 0)
        if (currentPosition == HISTORY_PAGE_INDEX) {
            currentPosition?.let { position ->
                (findCachedView(com.fast.tools.browser.R.id.viewPager) as ViewPager).setCurrentItem(position)
            }
        }
        (findCachedView(com.fast.tools.browser.R.id.viewPager) as ViewPager).offscreenPageLimit = 3
    }

    /**
     * fm must be non-null or the !! throws; with this behaviour flag only the visible fragment
     * reaches the resumed state.
     */
    @SuppressLint("WrongConstant")
    inner class MyAdapter(fm: FragmentManager?) :
        FragmentStatePagerAdapter(fm!!, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            val message = "${getLogTag()} MyAdapter position is:" + position
            // Returns the prebuilt instance at that index from the shared fragments list.
            return fragments.get(position)
        }

        override fun getCount(): Int = fragments.size

    }

    override fun getLayoutResId(): Int {
        return R.layout.b
    }

    // Looks a view up once and keeps it; views that are not found are not cached.
    open fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
