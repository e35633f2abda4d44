/*
 * Checks the font-size screen on a plain Application. The slider must start at the stored grade,
 * and moving it must store the new grade, post one WebViewFontSize event on greenrobot's default
 * bus and update the percentage label. Receiver counts those events while it is registered.
 */
package com.fast.tools.browser.ui.settings

import android.widget.SeekBar
import android.widget.TextView
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.data.model.WebViewFontSize
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FontSettingActivityTest {

    class Receiver {
        var count = 0

        @Subscribe
        fun on(event: WebViewFontSize) {
            count++
        }
    }

    @Test
    fun movingTheSliderStoresTheGradeAndTellsTheTabs() {
        // The grade is stored before the activity is created, so its start-up read sees 2.
        PrefsHelper.getInstance().putInt("webview_text_size_grade", 2)
        val activity = Robolectric.buildActivity(FontSettingActivity::class.java).setup().get()
        val seekBar = activity.findViewById<SeekBar>(R.id.font_seek_bar)
        assertEquals(2, seekBar.progress)
        // Grade 2 shows as 100%.
        assertEquals("100%", activity.findViewById<TextView>(R.id.font_size_value).text.toString())
        val receiver = Receiver()
        EventBus.getDefault().register(receiver)
        // Unregistering in finally keeps the receiver from outliving the test, even when a step
        // throws.
        try {
            // Setting progress already notifies the listener with fromUser false; the next line
            // repeats the call with true, as a drag would. The count of 1 below means only one of
            // these posts the event.
            seekBar.progress = 7
            shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 7, true)
        } finally {
            EventBus.getDefault().unregister(receiver)
        }
        // The stored grade becomes 7; the default 2 applies only when the key is missing.
        assertEquals(7, PrefsHelper.getInstance().getInt("webview_text_size_grade", 2))
        assertEquals(1, receiver.count)
        // Grade 7 shows as 150%, up from 100% at grade 2.
        assertEquals("150%", activity.findViewById<TextView>(R.id.font_size_value).text.toString())
    }
}
