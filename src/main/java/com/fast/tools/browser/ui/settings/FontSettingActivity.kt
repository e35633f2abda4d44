package com.fast.tools.browser.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.widget.SeekBar
import android.widget.TextView
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.data.model.WebViewFontSize
import org.greenrobot.eventbus.EventBus

/**
 * Web page font size: a slider over the text-size grades of WebEngine.zoomLevels. The grade is
 * kept under "webview_text_size_grade" and every open tab is told through [WebViewFontSize].
 */
class FontSettingActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, FontSettingActivity::class.java))
        }

        /** The grades of WebEngine.zoomLevels: 0..10 = 80%..180% in steps of 10%. */
        const val MAX_GRADE = 10

        /** Text zoom in percent for a grade, as WebEngine.zoomLevels gives it. */
        fun percent(grade: Int): Int = 80 + grade * 10
    }

    override fun getLayoutId(): Int = R.layout.activity_font_setting

    override fun initView(savedInstanceState: Bundle?) {
        titleBar.setBackDrawable(applicationContext, R.drawable.a0s, this)
        titleBar.setSubPageTitle(R.string.menus_font_size)
        val seekBar = findViewById<SeekBar>(R.id.font_seek_bar)
        seekBar.max = MAX_GRADE
        seekBar.progress = PrefsHelper.getInstance().getInt("webview_text_size_grade", 2)
        showGrade(seekBar.progress)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                PrefsHelper.getInstance().putInt("webview_text_size_grade", progress)
                showGrade(progress)
                EventBus.getDefault().post(WebViewFontSize())
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
    }

    private fun showGrade(grade: Int) {
        val percent = percent(grade)
        findViewById<TextView>(R.id.font_size_value).text = "$percent%"
        findViewById<TextView>(R.id.font_preview).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f * percent / 100)
    }
}
