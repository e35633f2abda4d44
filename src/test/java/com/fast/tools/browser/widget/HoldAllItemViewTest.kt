/*
 * Checks HoldAllItemView's two callbacks. Setting the checked state through setValue raises no
 * onSwitch. A user toggle of the switch reports the new state, and a click on the row reports
 * onAction.
 */
package com.fast.tools.browser.widget

import android.graphics.drawable.ColorDrawable
import android.widget.CompoundButton
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HoldAllItemViewTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theSwitchReportsUserTogglesOnlyAndTheRowItsAction() {
        val item = HoldAllItemView(context)
        val calls = mutableListOf<String>()
        item.setSwitchAction(object : HoldAllItemView.SwitchAction {
            override fun onSwitch(isChecked: Boolean) { calls.add("switch:$isChecked") }
            override fun onAction() { calls.add("action") }
        })
        item.setValue(ColorDrawable(0), "Read", showSwitch = true, isChecked = true)
        // The switch is found as the row's only direct CompoundButton child. single fails the test
        // if there is none or more than one.
        val switch = (0 until item.childCount).map { item.getChildAt(it) }.filterIsInstance<CompoundButton>().single()
        switch.toggle()
        item.performClick()
        // Only the toggle from true to false is recorded. The initial true from setValue is not
        // reported, and the row click adds only its action.
        assertEquals(listOf("switch:false", "action"), calls)
        assertEquals(false, item.isChecked())
    }
}
