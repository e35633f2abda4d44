package com.fast.tools.filelib.process

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R

/** Phone boost: stops the background processes of the other user apps and says how many. */
class ProcessActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(context: Context?, from: Int) {
            context ?: return
            val intent = Intent(context, ProcessActivity::class.java).putExtra(EXTRA_FROM, from)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Stops the background processes of every installed non-system app but this one; returns how many. */
        @JvmStatic
        fun boost(context: Context): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var count = 0
            for (app in context.packageManager.getInstalledApplications(0)) {
                if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0 || app.packageName == context.packageName) continue
                try {
                    am.killBackgroundProcesses(app.packageName)
                    count++
                } catch (e: SecurityException) {
                }
            }
            val now = System.currentTimeMillis()
            PrefsHelper.getInstance().putLong("LAST_PROCESS_USE_TIME", now)
            PrefsHelper.getInstance().putLong("show_boost_red_time", now)
            return count
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        text.gravity = Gravity.CENTER
        setContentView(text)
        text.text = getString(R.string.cluster_boost_done, boost(this))
    }
}
