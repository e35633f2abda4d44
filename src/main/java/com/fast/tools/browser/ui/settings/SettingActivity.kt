package com.fast.tools.browser.ui.settings

import android.content.Intent
import android.provider.Settings
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.browser.cleanup.DialogManager
import app.core.util.PrefsHelper
import app.locale.LocaleUtils
import app.util.PermissionUtils
import app.lib.core.browser.tools.DefaultBrowserHelper
import browser.dialogs.BrowserDialogManager
import com.fast.safe.hyper.browser.R
import com.fast.tools.base.language.Language
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.baseui.dialog.RequestNotiPermissionDialog
import com.fast.tools.browser.dialog.DisclaimerDialog
import com.fast.tools.browser.dialog.LanguageDialog
import com.fast.tools.browser.dialog.SEPickerDialog
import com.fast.tools.browser.engine.search.SearchEngineProvider
import hyper.internal.app.browser.core.DefaultBrowser

/**
 * Settings screen: each row opens the existing dialog or screen that keeps that setting (search
 * engine, language, font size, default browser, notifications, clear records, disclaimer).
 */
class SettingActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView(savedInstanceState: Bundle?) {
        titleBar.setBackDrawable(applicationContext, R.drawable.a0s, this)
        titleBar.setSubPageTitle(R.string.menus_settings)
        findViewById<View>(R.id.setting_engine).setOnClickListener {
            SEPickerDialog().apply { setCallback { refreshRows(); dismissAllowingStateLoss() } }
                .show(supportFragmentManager, "")
        }
        findViewById<View>(R.id.setting_language).setOnClickListener {
            LanguageDialog().show(supportFragmentManager, "")
        }
        findViewById<View>(R.id.setting_font).setOnClickListener { FontSettingActivity.start(this) }
        findViewById<View>(R.id.setting_default_browser).setOnClickListener {
            BrowserDialogManager.showDefaultBrowserDialog(supportFragmentManager)
        }
        findViewById<View>(R.id.setting_notification).setOnClickListener {
            if (PermissionUtils.hasNotiPermission(this)) {
                DefaultBrowserHelper.resumeCount++
                startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName))
            } else {
                RequestNotiPermissionDialog().show(supportFragmentManager, "")
            }
        }
        findViewById<View>(R.id.setting_clear_records).setOnClickListener { DialogManager.showLoading(this) }
        findViewById<View>(R.id.setting_disclaimer).setOnClickListener {
            DisclaimerDialog().show(supportFragmentManager, "")
        }
    }

    override fun onResume() {
        super.onResume()
        refreshRows()
    }

    private fun refreshRows() {
        findViewById<TextView>(R.id.setting_engine_value).text = SearchEngineProvider().getSelectedEngine()?.let { getString(it.getName()) } ?: ""
        findViewById<TextView>(R.id.setting_language_value).text =
            Language.LANGUAGE.languages[LocaleUtils.getSelectLanguage()]?.displayName ?: ""
        findViewById<TextView>(R.id.setting_font_value).text =
            "${FontSettingActivity.percent(PrefsHelper.getInstance().getInt("webview_text_size_grade", 2))}%"
        findViewById<SwitchCompat>(R.id.setting_default_browser_switch).isChecked = DefaultBrowser.isDefault(this)
        findViewById<SwitchCompat>(R.id.setting_notification_switch).isChecked = PermissionUtils.hasNotiPermission(this)
    }
}
