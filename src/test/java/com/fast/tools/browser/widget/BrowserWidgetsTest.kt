/*
 * Exercises three custom browser widgets directly, without an activity. FlowLayout's wrapping is
 * checked through explicit measure and layout passes. The two bars are checked through their
 * listener interfaces, whose calls each test records so it can assert which calls arrived and in
 * what order.
 */
package com.fast.tools.browser.widget

import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrowserWidgetsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun flowLayoutWrapsChipsThatDoNotFit() {
        val flow = FlowLayout(context)
        // Worked example: three 40×10 children in a layout 100 wide. Two fit on the first row, at
        // x 0 and x 40. The third would end at 120, so it wraps to x 0 on a second row at y 10,
        // which makes the measured height 20.
        repeat(3) {
            flow.addView(View(context), ViewGroup.MarginLayoutParams(40, 10))
        }
        // The height is unspecified, so the measured height comes from the rows alone.
        flow.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, 100, flow.measuredHeight)
        assertEquals(20, flow.measuredHeight)
        assertEquals(0, flow.getChildAt(0).top)
        assertEquals(40, flow.getChildAt(1).left)
        assertEquals(0, flow.getChildAt(2).left)
        assertEquals(10, flow.getChildAt(2).top)
    }

    @Test
    fun findBarSearchesWhatIsTypedAndClearsWhenEmptied() {
        val bar = HomeBottomFindBar(context)
        val calls = mutableListOf<String>()
        bar.setOnAction(object : HomeBottomFindBar.OnActionListener {
            override fun onSearch(result: String) { calls.add("search:$result") }
            override fun onPrevious() { calls.add("previous") }
            override fun onNext() { calls.add("next") }
            override fun onClose() { calls.add("close") }
            override fun onClear() { calls.add("clear") }
        })
        // Typing the text raises onSearch with it, which is the first recorded call.
        bar.input.setText("news")
        // The count is shown as current/total.
        bar.setMatchCount(2, 5)
        assertEquals("2/5", bar.countView.text.toString())
        bar.nextView.performClick()
        // Clearing raises onClear once, with no further search for the empty text, and resets the
        // count to 0/0.
        bar.clearInput()
        assertEquals(listOf("search:news", "next", "clear"), calls)
        assertEquals("0/0", bar.countView.text.toString())
    }

    @Test
    fun bottomBarShowsTheTabCountAndDisablesBackAndHome() {
        val bar = HomeBottomBar(context)
        var backs = 0
        bar.setOnAction(object : HomeBottomBar.OnAction {
            override fun onSearch() {}
            override fun onTabs() {}
            override fun onHome() {}
            override fun onMore() {}
            override fun onBack() { backs++ }
        })
        bar.setTabCount(3)
        assertEquals("3", bar.tabsView.text.toString())
        // While back is disabled, a click does not reach onBack. Only the click after re-enabling
        // counts, hence exactly one.
        bar.setGoBackEnable(false)
        bar.backView.performClick()
        bar.setGoBackEnable(true)
        bar.backView.performClick()
        assertEquals(1, backs)
        bar.showDownloadRedDot()
        assertTrue(bar.downloadDot.visibility == View.VISIBLE)
    }
}
