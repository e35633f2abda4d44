/*
 * Runs Google or Facebook sign-in, then trades the returned profile for a server session. Each
 * button checks the network, then starts a provider flow whose LoginListener passes the loaded
 * ProfileInfo to toLogin. Provider results come back through onActivityResult, which forwards them
 * to whichever auth object is still held, so those fields must stay set until the callback fires.
 * toLogin calls the server off the main thread and, on success, fills in the user, saves the
 * AuthModel, starts history upload and download, posts a Login event and closes the screen.
 */
package com.fast.tools.browser.ui.user

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.fast.safe.hyper.browser.R
import com.fast.tools.base.auth.fb.FacebookAuth
import com.fast.tools.base.utils.NetworkUtils
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.browser.widget.VectorImageButton
import com.fast.tools.browser.R.id
import com.fast.tools.browser.data.DataManager
import com.fast.tools.browser.data.model.AuthHelper
import com.fast.tools.browser.data.model.AuthModel
import com.fast.tools.browser.data.model.Login
import com.fast.tools.browser.data.model.ParameterModel
import com.fast.tools.browser.data.model.UserModel
import com.fast.tools.browser.hisrecords.util.UploadOrGetServerDataUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.browser.core.stats.StatsTracker
import com.fast.tools.base.login.LoginListener
import com.fast.tools.base.login.model.ProfileInfo
import shared.toolkit.core.base.auth.google.GoogleAuth
import app.core.util.PrefsHelper
import device.info.DensityUtils as DisplayUtils
import app.base.util.ToastUtils
class LoginActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.ec
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatsTracker.logEvent("Login_view_page")
        setStatusBarColor(R.color.c)
        titleBar.setGone()
        findViewById<VectorImageButton>(id.iv_go_back).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
    }

    /**
     * Replaced with a new instance on every Google click and cleared in onError; onActivityResult
     * only reaches the instance held here.
     */
    private var googleAuth: GoogleAuth? = null
    /**
     * Unlike googleAuth, this is built once and reused by later clicks; only onError clears it, so
     * the next click builds a fresh instance.
     */
    private var facebookAuth: FacebookAuth? = null

    override fun bindListeners() {
        findViewById<TextView>(id.btn_gp_login).setOnClickListener {
            //判断是否有链接网
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.a1t))
                return@setOnClickListener
            }
            startGoogleLogin()
        }
        findViewById<TextView>(id.btn_fb_login).setOnClickListener {
            //判断是否有链接网
            if (!NetworkUtils.isConnected()) {
                ToastUtils.show(getString(R.string.a1t))
                return@setOnClickListener
            }
            startFacebookLogin()
        }
    }

    private fun startFacebookLogin() {
        if (facebookAuth == null) {
            // The 50dp value is converted to pixels once and passed as both size arguments.
            val dp = DisplayUtils.dpToPx(50f)
            facebookAuth = FacebookAuth(this, dp, dp, object : LoginListener {
                override fun onProfileLoaded(accountProfile: ProfileInfo?) {
                    Log.e(logTag(), "FacebookLogin:onProfileLoaded")
                    Log.e(
                        logTag(),
                        "mFacebookAuth:onProfileLoaded >> userId :| loginEmail：" + accountProfile?.loginEmail +
                            "| displayName: " + accountProfile?.displayName + "| avatar:" + accountProfile?.avatar
                    )
                    // Type 2 is what the server receives and what ends up in account_type for
                    // Facebook accounts.
                    toLogin(2, accountProfile, 2)
                }

                override fun showProgressDialog() {
                    Log.e(logTag(), "FacebookLogin:showProgressDialog")
                }

                override fun onCancel() {
                    Log.e(logTag(), "FacebookLogin:onCancel")
                }

                override fun hideProgressDialog() {
                    Log.e(logTag(), "FacebookLogin:hideProgressDialog")
                }

                override fun onGoogleFail(status: Any?) {
                    Log.e(logTag(), "FacebookLogin:onGoogleFail" + status)
                }

                override fun onError(e: Exception?) {
                    // Dropping the instance after an error makes the next click build a new
                    // FacebookAuth instead of reusing the failed one.
                    facebookAuth = null
                    Log.e(logTag(), "FacebookLogin:onError" + e?.message)
                    e?.printStackTrace()
                }
            })
        }
        facebookAuth?.login()
    }

    private fun startGoogleLogin() {
        // A new GoogleAuth replaces any earlier one, so only the latest flow receives forwarded
        // activity results.
        googleAuth = GoogleAuth(this, getString(R.string.default_web_client_id), object : LoginListener {
            override fun onProfileLoaded(accountProfile: ProfileInfo?) {
                Log.e(
                    logTag(),
                    "mGoogleAuth:onProfileLoaded >> userId :| loginEmail：" + accountProfile?.loginEmail +
                        "| displayName: " + accountProfile?.displayName
                )
                // Type 3 marks Google accounts, both in the request and in the stored
                // account_type.
                toLogin(3, accountProfile)
            }

            override fun showProgressDialog() {
                Log.e(logTag(), "mGoogleAuth:showProgressDialog")
            }

            override fun onCancel() {
                Log.e(logTag(), "mGoogleAuth:onCancel")
            }

            override fun hideProgressDialog() {
                Log.e(logTag(), "mGoogleAuth:hideProgressDialog")
            }

            override fun onGoogleFail(status: Any?) {
                Log.e(logTag(), "mGoogleAuth:onGoogleFail $status")
            }

            override fun onError(e: Exception?) {
                Log.e(logTag(), "mGoogleAuth:onError ${e?.message}")
                e?.printStackTrace()
                googleAuth = null
            }

        })
        googleAuth?.login()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed to both providers whenever their instances are non-null.
        googleAuth?.onActivityResult(requestCode, resultCode, data)
        facebookAuth?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Collapses every failure to null: a null response, a non-zero code (for example code 1) or
     * any thrown exception. This gives toLogin a single failure branch.
     */
    private suspend fun login(model: ParameterModel): AuthModel? {
        return withContext(Dispatchers.IO) {
            try {
                val data = DataManager.login(model)
                if (data == null || data.code != 0) null else data.data as AuthModel?
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    }

    private fun toLogin(type: Int, authAccount: ProfileInfo?, loginType: Int = 3) {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoading()
            // With a null profile, every field sent to the server is null.
            val parameterModel = ParameterModel(
                type, authAccount?.userId, authAccount?.token, authAccount?.displayName, authAccount?.avatar
            )
            val authModel = login(parameterModel)
            if (authModel == null) {
                hideLoading()
                ToastUtils.show(getString(R.string.a5v))
            } else {
                try {
                    // The server may return no user object, so an empty UserModel is created
                    // before it is filled from the provider profile.
                    if (authModel.user == null) {
                        authModel.user = UserModel()
                    }
                    authModel.user?.let {
                        // Provider data overwrites whatever the server returned for these fields.
                        it.avatar = authAccount?.avatar ?: ""
                        it.displayName = authAccount?.displayName ?: "Hyper User"
                        // Kotlin's toString on null yields the text "null", so a missing userId,
                        // token or email is stored as "null" rather than left empty.
                        it.userId = authAccount?.userId.toString()
                        it.token = authAccount?.token.toString()
                        it.loginEmail = authAccount?.loginEmail.toString()
                        it.account_type = type
                    }
                    // Set before saving, so the persisted AuthModel is marked as logged in.
                    authModel.isLogined = true
                    hideLoading()
                    UploadOrGetServerDataUtil.startUpload()
                    PrefsHelper.getInstance().put("auth_bean_key", authModel)
                    // A uin of -1 skips fetching server data; upload was already started above
                    // regardless.
                    if (AuthHelper.uin != -1L) {
                        UploadOrGetServerDataUtil.loadServerData(AuthHelper.uin)
                    }
                    ToastUtils.show(getString(R.string.a5w))
                    // The Login event lets other subscribers react after the session has been
                    // saved.
                    EventBus.getDefault().post(Login())
                    finish()
                } catch (e: Exception) {
                    hideLoading()
                    ToastUtils.show(getString(R.string.a5v))
                }
            }
        }
    }

}
