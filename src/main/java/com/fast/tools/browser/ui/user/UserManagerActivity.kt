/*
 * Shows the signed-in account and offers sync management, sign-out and a manual cloud sync. A
 * manual sync is throttled, spins the cloud icon and calls SyncData.syncAllData tagged
 * "USER_MANAGER_TYPE". Its outcome arrives as a SyncResult on the EventBus; the activity registers
 * in initData and unregisters in onDestroy. Only results carrying that tag show a toast and stop
 * the spin.
 */
package com.fast.tools.browser.ui.user

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.fast.safe.hyper.browser.R
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.widget.VectorImageView
import com.fast.tools.browser.R.id
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.LoginOut
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import com.fast.tools.browser.navigation.model.SyncResult
import com.fast.tools.browser.sync.SyncData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.browser.core.stats.StatsTracker
import app.browser.cleanup.ImageEffects
import shared.toolkit.core.browser.navigation.sync.SyncManagerNavigator
import app.base.util.ToastUtils
class UserManagerActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.eu
    }

    override fun initView(savedInstanceState: Bundle?) {
        setStatusBarColor(R.color.ay)
        titleBar.setSubPageTitle(getString(R.string.a43))
        titleBar.setBackDrawable(this, R.drawable.a0s, this)
        if (AuthHelper.isLogined) {
            // A null avatar skips loading entirely, an empty one loads the bundled mipmap, and any
            // load error is swallowed.
            AuthHelper.user?.avatar?.let {
                try {
                    if (it.isNotEmpty()) {
                        ImageEffects.loadImage(this, it, findViewById<AppCompatImageView>(id.head_iv))
                    } else {
                        ImageEffects.loadImage(this, R.mipmap.e, findViewById<AppCompatImageView>(id.head_iv))
                    }
                } catch (ignore: Throwable) {
                }
            }
            // Falls back to loginEmail only when displayName is null, not when it is empty.
            findViewById<TextView>(id.name_tv)?.text =
                AuthHelper.user?.displayName ?: AuthHelper.user?.loginEmail
        }
    }

    override fun initData() {
        val logMessage = "UserManagerActivity initData toLogin >>> isLogined = ${AuthHelper.isLogined}"
        // Required for getSyncResult to receive results; this is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun bindListeners() {
        findViewById<TextView>(id.btn_syn_manager).setOnClickListener {
            SyncManagerNavigator().open(this)
        }
        findViewById<TextView>(id.btn_quit).setOnClickListener {
            // Running sync work is cancelled before login and user data are cleared and upload is
            // stopped.
            SyncData.cancelScope()
            AuthHelper.cleanLogin()
            UploadOrGetServerDataUtil.clearUserData()
            UploadOrGetServerDataUtil.stopUpload()
            EventBus.getDefault().post(LoginOut())
            ToastUtils.show(getString(R.string.a7b))
            finish()
        }
        findViewById<LinearLayout>(id.cloud_rl).setOnClickListener {
            StatsTracker.logEvent("Login_sync")
            //判断是否有链接网
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.a1t))
                return@setOnClickListener
            }
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is updated even for ignored clicks. For example, with clicks at 0, 500
            // and 1200 ms, only the first starts a sync, because each later interval (500, 700) is
            // under 1000.
            val interval = currentTimeMillis - lastClickTime
            lastClickTime = currentTimeMillis
            if (interval < 1000) {
                return@setOnClickListener
            }
            startSyncAnimation()
            SyncData.syncAllData("USER_MANAGER_TYPE")
        }
    }

    /**
     * Starts at 0, so the first click's interval is the whole epoch time and always passes the
     * throttle.
     */
    private var lastClickTime: Long = 0

    private var spinAnimator: ObjectAnimator? = null

    private fun startSyncAnimation() {

        val cloudImageView = findViewById<VectorImageView>(id.syn_cloud_refresh)
        // A repeatCount of 3 plays the 800 ms turn four times, about 3.2 s, after which the spin
        // stops even if sync is still running.
        spinAnimator = ObjectAnimator.ofFloat(cloudImageView, "rotation", 0f, 359f).apply {
            repeatCount = 3
            duration = 800L
            interpolator = LinearInterpolator()
            start()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSyncResult(syncResult: SyncResult) {
        // The tag filter ignores results from syncs started elsewhere.
        if (syncResult.type == "USER_MANAGER_TYPE") {
            if (syncResult.result) {
                ToastUtils.show(getString(R.string.a6o))
            } else {
                ToastUtils.show(getString(R.string.a6m))
            }
            // Cancel leaves the icon at whatever angle it had reached.
            spinAnimator?.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // end jumps the animation to its final value, and nulling the field drops the reference
        // along with its view.
        spinAnimator?.end()
        spinAnimator = null
        EventBus.getDefault().unregister(this)
    }

    override fun onNavigateBack() {
        finish()
    }
}
