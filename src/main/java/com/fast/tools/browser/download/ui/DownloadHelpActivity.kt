/*
 * Shows a four-page swipeable guide to downloading, each page an image with matching text, ending
 * in a button that opens a configured page and returns to the main screen. onCreate2 inflates one
 * view per drawable into pageview before attaching pagerAdapter, so the adapter reports all pages
 * from the start. The page-change listener set in initWindowInsets swaps the description and
 * button label, and onNextClick moves forward or, on the last page, finishes the flow.
 */
package com.fast.tools.browser.download.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.browser.misc.tabs.TabManagerFacade
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.widget.VectorImageView
import com.fast.tools.browser.R
import com.fast.tools.browser.data.model.ServiceConfig
import com.fast.tools.browser.ui.MainActivity
import app.core.ActivityStack
import app.core.util.PrefsHelper
import app.ui.util.setOnSafeClickListener as setThrottledClickListener
import kotlinx.android.synthetic.main.activity_download_help.*

class DownloadHelpActivity : BaseActivity() {
    private val picList: ArrayList<Int> by lazy {
        arrayListOf(
            R.drawable.download_help_1,
            R.drawable.download_help_2,
            R.drawable.download_help_3,
            R.drawable.download_help_4
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_download_help
    }

    // Views are built once and reused by the adapter for the activity's lifetime, so adding and
    // removing them never re-inflates.
    private val pageview: ArrayList<View> by lazy {
        arrayListOf()
    }

    override fun onCreate2(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.download_help_status_bar)
        loadingLayout?.visibility = View.GONE
        val inflater = layoutInflater
        for (pic in picList) {
            val view = inflater.inflate(R.layout.layout_help_img, null)
            view.findViewById<AppCompatImageView>(R.id.iv_pic)?.setImageResource(pic)
            pageview.add(view)
        }
        viewpager2?.adapter = pagerAdapter
        indicator?.setViewPager(viewpager2)
        // Registering the indicator's observer lets it redraw its dots if the adapter signals a
        // data change.
        indicator?.dataSetObserver?.let {
            pagerAdapter.registerDataSetObserver(it)
        }
    }

    private val pagerAdapter = object : PagerAdapter() {

        override fun getCount(): Int {
            return pageview.size
        }

        // Returns the same cached view that was added, which isViewFromObject then matches by
        // equality.
        override fun instantiateItem(container: View, position: Int): Any {
            (container as ViewPager).addView(pageview[position])
            return pageview[position] ?: layoutInflater.inflate(R.layout.layout_help_img, null)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun destroyItem(container: View, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pageview[position])
        }
    }
    private var lastClickTime: Long = 0

    /**
     * 是否短时间内快速点击
     */
    private fun isDoubleClick(): Boolean {
        val time = System.currentTimeMillis()
        val diff = time - lastClickTime
        // Only a gap of 1 to 499 ms counts as a repeat, and a repeat does not move lastClickTime.
        // For example, with taps at 1000, 1300 and 1600 ms, the tap at 1300 is a repeat (gap 300),
        // while the tap at 1600 is measured against 1000 (gap 600) and passes.
        return if (diff in 1..499) {
            true
        } else {
            lastClickTime = time
            false
        }
    }

    companion object {
        private fun onNextClick(mActivity: DownloadHelpActivity, view: View) {
            val index = mActivity.viewpager2?.currentItem ?: 0
            when (mActivity.viewpager2?.currentItem) {
                // Pages 0 to 2 only advance; the press on the last page is the only one guarded
                // against repeats.
                0, 1, 2 -> {
                    mActivity.viewpager2?.currentItem = index + 1
                }

                3 -> {
                    if (mActivity.isDoubleClick()) return
                    // If the saved config is missing or unreadable, the failure is ignored and no
                    // tab opens, but popTo below still runs.
                    kotlin.runCatching {
                        val msg = PrefsHelper.getInstance()
                            .getObject("SERVICE_CONFIG", ServiceConfig::class.java)
                        TabManagerFacade.openInNewTab(msg.download_try_now)
                    }.onFailure {

                    }
                    // Pops activities back to MainActivity, which also closes this guide.
                    ActivityStack.getInstance().popTo(MainActivity::class.java.name)
                }
            }
        }
    }

    override fun initData() {
    }

    override fun initWindowInsets() {
        viewpager2?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int,
            ) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        tv_desc?.setText(R.string.download_help_desc_1)
                        btn_next?.setText(R.string.next)
                    }

                    1 -> {
                        tv_desc?.setText(R.string.download_help_desc_2)
                        btn_next?.setText(R.string.next)
                    }

                    2 -> {
                        tv_desc?.setText(R.string.download_help_desc_3)
                        btn_next?.setText(R.string.next)
                    }
                    // The last page relabels the button with the try_now text, matching the
                    // different action onNextClick takes there.
                    3 -> {
                        tv_desc?.setText(R.string.download_help_desc_4)
                        btn_next?.setText(R.string.try_now)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The close icon uses the throttled listener, while btn_next relies on isDoubleClick only
        // for its final press.
        findViewById<VectorImageView>(R.id.iv_close)?.setThrottledClickListener { finish() }
        btn_next?.setOnClickListener { view: View? ->
            onNextClick(
                this,
                view!!,
            )
        }
    }
}
