/*
 * Prompts the user to make this app the default browser. When the view is created, the dialog
 * records whether the app already holds the browser role: it uses RoleManager on Q and later, or
 * checks which app resolves an http VIEW intent on older versions. It then wires click handlers on
 * the panel, submit and later views. Tapping the panel or submit sets awaitingRoleResult and
 * either requests the role or opens default-apps settings. Activity results are not inspected;
 * instead the next onResume logs an event if the app is now default and dismisses the dialog.
 */
package com.fast.tools.browser.setbrowser.ui

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.core.base.dialog.BaseDialogFragment
import app.browser.core.feature.setbrowser.SetBrowserHelper
import app.browser.core.stats.StatsTracker
import app.lib.core.browser.tools.DefaultBrowserHelper
import app.ui.util.setOnSafeClickListener as onSingleClick
import com.fast.tools.browser.R

class SetDefaultBrowserDialog : BaseDialogFragment() {
    /**
     * Filled by refreshDefaultState when the view is created; setAsDefaultBrowser uses it to
     * choose between requesting the role and opening settings.
     */
    private var isDefault = false
    /**
     * Set just before leaving for a system screen so the next onResume treats that resume as the
     * return from it, then cleared so later resumes do nothing.
     */
    private var awaitingRoleResult = false

    fun requestDefaultBrowser() {
        val intent: Intent?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Between N and Q there is no browser role to request, so the system default-apps
            // settings screen is opened instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                startActivityForResult(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), 100)
                return
            }
            val roleManager = getActivity()?.getSystemService(RoleManager::class.java) as RoleManager
            // When the role is unavailable or already held, no request intent is built and the
            // user is sent to settings to change the choice there.
            if (!roleManager.isRoleAvailable("android.app.role.BROWSER")) {
                openDefaultAppsSettings()
            } else if (roleManager.isRoleHeld("android.app.role.BROWSER")) {
                openDefaultAppsSettings()
            } else {
                intent = roleManager.createRequestRoleIntent("android.app.role.BROWSER")
                startActivityForResult(intent, 100)
            }
        }
    }

    fun refreshDefaultState() {
        isDefault = checkDefaultBrowser(activity)
        SetBrowserHelper.getSetBrowserType(context)
    }

    fun onAlreadyDefault() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openDefaultAppsSettings()
        }
    }

    fun openDefaultAppsSettings() {
        startActivityForResult(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS), 70)
    }

    fun setAsDefaultBrowser() {
        // With no activity nothing is launched and the flag stays false, so onResume will not
        // dismiss.
        if (getActivity() != null) {
            awaitingRoleResult = true
            // MainActivity's next resume runs its dialog chain (review) for this return.
            DefaultBrowserHelper.resumeCount++
            if (!isDefault) {
                requestDefaultBrowser()
            } else {
                onAlreadyDefault()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, com.fast.safe.hyper.browser.R.style.hu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(com.fast.safe.hyper.browser.R.layout.dt, container)

    override fun onResume() {
        super.onResume()
        if (awaitingRoleResult) {
            awaitingRoleResult = false
            // The event is logged only when the app really became default; the dialog closes
            // either way.
            if (getContext() != null && SetBrowserHelper.isDefaultBrowser(getContext())) {
                StatsTracker.logEvent("Perm_default_enable")
            }
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshDefaultState()
        initListeners()
    }

    fun initListeners() {
        (getCachedView(R.id.cl_all) as ConstraintLayout?)?.onSingleClick(onClickListener = {
            setAsDefaultBrowser()
        })
        (getCachedView(R.id.btn_submit) as Button?)?.onSingleClick(onClickListener = {
            setAsDefaultBrowser()
        })
        (getCachedView(R.id.tv_later) as TextView?)?.onSingleClick(onClickListener = {
            dismissAllowingStateLoss()
        })
    }

    fun checkDefaultBrowser(context: Context?): Boolean {
        val roleManager: RoleManager?
        val resolveActivity: ResolveInfo?
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val resolveInfo = Intent("android.intent.action.VIEW")
            resolveInfo.data = Uri.parse("http://")
            // A null result, from a missing context or no matching activity, counts as not
            // default.
            resolveActivity = context?.packageManager?.resolveActivity(resolveInfo, 65536)
            return resolveActivity != null && resolveActivity.activityInfo.packageName == context?.getApplicationContext()?.packageName
        }
        roleManager = context?.getSystemService(RoleManager::class.java)
        // On Q and later the browser role must both exist and be held by this app.
        return roleManager != null && roleManager.isRoleAvailable("android.app.role.BROWSER") && roleManager.isRoleHeld("android.app.role.BROWSER")
    }

    /**
     * Views found by id, kept until onDestroyView clears them so a recreated view never returns
     * references to the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private fun getCachedView(id: Int): View? {
        // Only found views are stored, so an id that is absent is looked up again on every call.
        return viewCache[id] ?: getView()?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    companion object
}
