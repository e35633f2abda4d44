/*
 * Shows a two-page switcher of open tabs, with regular tabs on page 0 and incognito tabs on page
 * 1, a title strip above a pager, and toolbar buttons that act on the page currently shown. The
 * pager adapter builds both page fragments once, and the buttons, the back gesture and the
 * shared-element mapping all reach them through currentFragment. Opening the switcher holds the
 * enter transition until a page reports ready through PostponeCallback. Going back first scrolls
 * to the initial page, which TabManagerFacade.usesNewEngine chooses, and closes only once that
 * scroll settles. onCreate and onDestroy switch status bar suppression off and back on as a pair.
 */
package com.fast.tools.browser.ui.browser

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.fragment.findNavController
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager
import com.fast.tools.baseui.widget.indicators.ScaleTransitionPagerTitleView
import com.fast.tools.browser.R
import com.fast.tools.browser.ui.MainActivity
import com.fast.tools.browser.widget.VectorImageButton
import com.fast.tools.browser.widget.ViewPager3
import device.info.DensityUtils
import app.browser.misc.tabs.TabManagerFacade
import base.fragment.BaseFragment
import app.support.util.core.StatusBarUtils as StatusBarHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class TabSwitcherFragment : BaseFragment() {
    /**
     * Read in onResume, where true makes the fragment pop itself off the navigation back stack as
     * soon as it resumes; set only through setPopOnResume.
     */
    private var popOnResume: Boolean = false
    /**
     * Sends the system back gesture through the on-screen go-back button's click handler, so both
     * use the same scroll-then-close logic.
     */
    private val backCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireView().findViewById<VectorImageButton>(R.id.ib_go_back).performClick()
            }
        }

    /**
     * Title string ids in the same order as the pager's fragments; the list size is also the
     * indicator's title count.
     */
    private val tabTitleResIds =
        listOf(
            com.fast.safe.hyper.browser.R.string.a29,
            com.fast.safe.hyper.browser.R.string.a10,
        )

    /**
     * Rebuilds the navigator's titles, then appends the tab count from TabManagerFacade's new
     * manager to page 0's title. Before the view or navigator exists it returns without doing
     * anything.
     */
    fun refreshTabTitle() {
        val monitor =
            view
                ?.findViewById<net.lucode.hackware.magicindicator.MagicIndicator>(R.id.tab_layout)
                ?.navigator
        if (monitor == null) return
        if (monitor is net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) {
            // The refresh comes first so that the count written below lands on the title view the
            // navigator holds after the refresh.
            monitor.adapter.notifyDataSetChanged()
            // Only page 0 carries the count, and page 1 keeps its plain string. Example: with 3
            // tabs the title becomes the string for tabTitleResIds[0] followed by 3.
            val titleView = monitor.getPagerTitleView(0)
            if (titleView is ScaleTransitionPagerTitleView) {
                titleView.text =
                    requireContext().getString(tabTitleResIds[0]) +
                    TabManagerFacade.getNewManager().getTabCount()
            }
        }
    }

    fun setPopOnResume(b: Boolean) {
        popOnResume = b
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Status bar suppression is turned off while the switcher lives, and onDestroy turns it
        // back on.
        activity?.let { StatusBarHelper.setSuppressed(it, false) }

        returnTransition = Fade()
        // The shared-element enter transition animates bounds and transform together, so the
        // element moves and scales into place; leaving uses a plain fade.
        val transition = TransitionSet()
        transition.addTransition(ChangeBounds())
        transition.addTransition(ChangeTransform())
        sharedElementEnterTransition = transition

        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        // Maps the first requested name onto the current page's shared view, so the transition
        // targets whichever page is showing. If nothing is requested or the page has no shared
        // view, the default mapping stays.
        setEnterSharedElementCallback(
            object : SharedElementCallback() {
                override fun onMapSharedElements(
                    names: MutableList<String?>?,
                    sharedElements: MutableMap<String?, View?>?,
                ) {
                    if (sharedElements == null || names.isNullOrEmpty()) return
                    val tab = currentFragment().sharedView() ?: return
                    sharedElements[names[0]] = tab
                }
            },
        )
    }

    /**
     * Returns the adapter's fragment at the pager's current index, or page 0 before the view
     * exists. These are the instances made in createItem, not ones looked up in the fragment
     * manager.
     */
    private fun currentFragment(): TabSwitchItemFragment {
        val vp = view?.findViewById<ViewPager3>(R.id.vp)
        return vp?.let { pagerAdapter.fragments[it.currentItem] } ?: pagerAdapter.fragments[0]
    }

    override fun onDestroy() {
        // Orientation goes back to unspecified only when a current URL exists; with an empty URL
        // the activity's orientation is left as it is.
        if (!TextUtils.isEmpty(TabManagerFacade.getCurrentUrl())) {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        super.onDestroy()
        activity?.let { StatusBarHelper.setSuppressed(it, true) }
    }

    override fun getLayoutId(): Int = com.fast.safe.hyper.browser.R.layout.et

    override fun onResume() {
        super.onResume()
        // Pops the switcher when MainActivity has a pending route mode other than -1 or
        // popOnResume is set, and only while the activity is alive. Nav controller errors are
        // printed and swallowed so resume continues.
        activity.let {
            if (it is MainActivity && !it.isFinishing && !it.isDestroyed) {
                if (it.pendingRouteMode != -1 || popOnResume) {
                    try {
                        findNavController().popBackStack()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
    }

    // Set when "go back" first has to scroll to the initial page; the exit runs once scrolling settles.
    private var closeOnSettle = false

    override fun initView(
        view: View?,
        savedInstanceState: Bundle?,
    ) {
        // Adjust mode spreads the titles across the full width, one title view per entry in
        // tabTitleResIds.
        val indicator = requireView().findViewById<MagicIndicator>(R.id.tab_layout)
        val commonNavigator = CommonNavigator(requireContext())
        commonNavigator.isAdjustMode = true
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter =
            object : CommonNavigatorAdapter() {
                override fun getCount(): Int = tabTitleResIds.size

                override fun getTitleView(
                    context: Context?,
                    index: Int,
                ): IPagerTitleView {
                    val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                    simplePagerTitleView.normalColor = Color.parseColor("#B3D9D9D9")
                    simplePagerTitleView.selectedColor = Color.parseColor("#D9D9D9")
                    simplePagerTitleView.textSize = 18f
                    simplePagerTitleView.text = requireContext().getString(tabTitleResIds[index])
                    simplePagerTitleView.minScale = 1.0f
                    // Tapping a title moves the pager to that index, and the indicator follows
                    // through the ViewPagerHelper binding.
                    simplePagerTitleView.setOnClickListener {
                        requireView().findViewById<ViewPager3>(R.id.vp).currentItem = index
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator {
                    val indicator = LinePagerIndicator(requireContext())
                    // MODE_EXACTLY draws the line at lineWidth, which here is half the screen
                    // width; on a 1080 px screen the line is 540 px, the width of one of the two
                    // adjusted titles.
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY
                    indicator.lineHeight = DensityUtils.dpToPx(2f).toFloat()
                    indicator.lineWidth = DensityUtils.screenWidth() / 2f
                    indicator.roundRadius = DensityUtils.dpToPx(1f).toFloat()
                    indicator.startInterpolator = AccelerateInterpolator()
                    indicator.endInterpolator = DecelerateInterpolator(3.0f)
                    indicator.setColors(
                        ContextCompat.getColor(requireContext(), com.fast.safe.hyper.browser.R.color.ay),
                    )
                    return indicator
                }
            }
        indicator.navigator = commonNavigator

        requireView().findViewById<ViewPager3>(R.id.vp).adapter = pagerAdapter
        // Forwards pager scroll and selection events to the indicator, so the line and the title
        // scaling track swipes.
        ViewPagerHelper.bind(
            requireView().findViewById<MagicIndicator>(R.id.tab_layout),
            requireView().findViewById<ViewPager3>(R.id.vp),
        )
        // With the new engine the switcher opens on page 1 instead of page 0; the go-back handler
        // uses the same rule for its initial page.
        if (TabManagerFacade.usesNewEngine()) {
            requireView().findViewById<ViewPager3>(R.id.vp).currentItem = 1
        }
        // The transition waits until a page's PostponeCallback calls
        // startPostponedEnterTransition, so the shared element is mapped only after that page is
        // ready.
        postponeEnterTransition()
    }

    override fun initListeners() {
    }

    /**
     * Every handler set here looks up the current page at event time, not at setup time.
     */
    override fun initData() {
        (view?.findViewById<ViewPager3>(R.id.vp) as? ViewPager)?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Completes a deferred go-back: once the scroll started by the go-back button
                    // settles, the page now showing runs goBack.
                    if (closeOnSettle && state == ViewPager.SCROLL_STATE_IDLE) {
                        currentFragment().goBack()
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                }
            },
        )
        // Delete and add act on whichever list is showing, regular or incognito.
        requireView()
            .findViewById<VectorImageButton>(R.id.ib_delete)
            .setOnClickListener {
                currentFragment().deleteSelected()
            }
        requireView().findViewById<VectorImageButton>(R.id.ib_add).setOnClickListener {
            currentFragment().addTab()
        }
        requireView().findViewById<VectorImageButton>(R.id.ib_go_back).setOnClickListener {
            // Example: with the new engine and the pager on 0, closeOnSettle becomes true, the
            // pager scrolls to 1, and goBack runs when the scroll is idle. With the pager already
            // on 1, goBack runs at once.
            val initialTab =
                if (TabManagerFacade.usesNewEngine()) {
                    1
                } else {
                    0
                }
            closeOnSettle = requireView().findViewById<ViewPager3>(R.id.vp)
                .currentItem != initialTab
            if (closeOnSettle) {
                requireView().findViewById<ViewPager3>(R.id.vp).currentItem = initialTab
            } else {
                currentFragment().goBack()
            }
        }
    }

    /**
     * Page sizing comes from the arguments. Without an arguments bundle, ratio defaults to 1 and
     * width to 0; a bundle that lacks the key yields 0. Both values are read lazily, when the
     * pages are first created.
     */
    private val tabRatio by lazy {
        arguments?.getFloat("TAB_RATIO") ?: 1f
    }
    private val tabWidth by lazy {
        arguments?.getInt("TAB_WIDTH") ?: 0
    }

    /**
     * Lazy, so the adapter and its two pages are built once, on first use by initView or
     * currentFragment.
     */
    private val pagerAdapter by lazy {
        TabPagerAdapter()
    }

    /**
     * Serves a fixed list of two pages, non-incognito at index 0 and incognito at index 1, and
     * getItem returns these same instances. With this behavior only the page on screen is resumed.
     */
    inner class TabPagerAdapter :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        val fragments: List<TabSwitchItemFragment> =
            listOf(
                createItem(false),
                createItem(true),
            )

        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int): Fragment = fragments[position]

        fun createItem(incognito: Boolean): TabSwitchItemFragment =
            TabSwitchItemFragment
                .newInstance(
                    tabWidth,
                    tabRatio,
                    incognito,
                ).apply {
                    // Each page gets a callback to this fragment, so a page reporting ready
                    // releases the postponed enter transition.
                    setPostponeListener(PostponeCallback(this@TabSwitcherFragment))
                }
    }

    companion object
}
