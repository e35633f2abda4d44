package com.fast.tools.browser.safebox

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.fast.safe.hyper.browser.R
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.navigation.model.ClosePrivateActivity
import com.fast.tools.browser.navigation.model.CloseSafeboxSelectPage
import com.fast.tools.browser.navigation.model.HideSafeBox
import com.fast.tools.browser.navigation.model.UpdateHideCoount
import com.fast.tools.browser.navigation.model.UpdateSelectAll
import com.fast.tools.browser.safebox.fragment.SelectVedioFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The safe box's video picker: hosts SelectVedioFragment, posts UpdateSelectAll from "select all"
 * and HideSafeBox from "hide", shows the count the fragment posts, and closes on
 * CloseSafeboxSelectPage / ClosePrivateActivity.
 */
class SafeBoxSelectActivity : BaseActivity() {
    private var selectAll = false

    override fun getLayoutId(): Int = R.layout.activity_safebox_select

    override fun onCreate2(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.safebox_container, SelectVedioFragment())
                .commitNow()
        }
        findViewById<View>(R.id.safebox_back).setOnClickListener { finish() }
        findViewById<View>(R.id.safebox_select_all).setOnClickListener {
            selectAll = !selectAll
            EventBus.getDefault().post(UpdateSelectAll().apply { isSelectAll = selectAll })
        }
        findViewById<View>(R.id.safebox_hide).setOnClickListener {
            EventBus.getDefault().post(HideSafeBox())
        }
        showCount(0)
    }

    private fun showCount(count: Int) {
        findViewById<TextView>(R.id.safebox_count).text = getString(R.string.dl_safebox_selected, count)
        findViewById<View>(R.id.safebox_hide).isEnabled = count > 0
        if (count == 0) selectAll = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideCount(event: UpdateHideCoount) {
        showCount(event.count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClose(event: CloseSafeboxSelectPage) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClosePrivate(event: ClosePrivateActivity) {
        finish()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SafeBoxSelectActivity::class.java)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
