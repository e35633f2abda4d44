/*
 * Builds the list of running user apps once, when the screen is created, and shows each app's icon
 * and label along with the memory usage percent and the count. A tap on the boost button passes
 * the whole list to boost, shows the number of stops it reports, then empties the list and
 * disables the button, so the list is boosted only once per screen. runningApps and boost are
 * static, so other callers can use them without opening the screen.
 */
package com.fast.tools.filelib.process

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.JunkScanner
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R

/** Phone boost: lists the other user apps that are running, stops their background processes and says how many. */
class ProcessActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_FROM = "from"

        @JvmStatic
        fun start(context: Context?, from: Int) {
            // A null context starts nothing. A context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, because Android refuses to start an activity from it
            // otherwise.
            context ?: return
            val intent = Intent(context, ProcessActivity::class.java).putExtra(EXTRA_FROM, from)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * The running user apps but this one: the packages of the running processes (only this app's own
         * on Android 8+) and the installed apps that are not stopped, as BoostPush counts them.
         */
        @JvmStatic
        fun runningApps(context: Context): List<AppInfoAccelerate> {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pm = context.packageManager
            // The LinkedHashSet drops duplicates and keeps order: process packages come first,
            // then not-stopped installed apps. For example, processes [a, b] and installed apps
            // [b, c] give a, b, c.
            val names = LinkedHashSet<String>()
            am.runningAppProcesses?.forEach { it.pkgList?.let { pkgs -> names.addAll(pkgs) } }
            pm.getInstalledApplications(0).filter { it.flags and ApplicationInfo.FLAG_STOPPED == 0 }
                .mapTo(names) { it.packageName }
            return names.mapNotNull { name ->
                val app = try {
                    // A package that vanished between the listing and this lookup throws
                    // NameNotFoundException and is left out.
                    pm.getApplicationInfo(name, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    return@mapNotNull null
                }
                // System apps and this app itself are dropped, so they are never shown or stopped.
                if (app.flags and ApplicationInfo.FLAG_SYSTEM != 0 || name == context.packageName) return@mapNotNull null
                AppInfoAccelerate().apply {
                    packageName = name
                    appName = pm.getApplicationLabel(app).toString()
                    icon = pm.getApplicationIcon(app)
                }
            }
        }

        /** Stops the background processes of the given apps; returns how many. */
        @JvmStatic
        fun boost(context: Context, apps: List<AppInfoAccelerate>): Int {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var count = 0
            // Each app whose call does not throw SecurityException counts as one, whether or not a
            // process was actually running. For example, three apps with one refusal return 2.
            for (app in apps) {
                try {
                    am.killBackgroundProcesses(app.packageName)
                    count++
                } catch (e: SecurityException) {
                }
            }
            // Both preferences receive the same timestamp, and JunkScanner then refreshes its
            // memory reading.
            val now = System.currentTimeMillis()
            PrefsHelper.getInstance().putLong("LAST_PROCESS_USE_TIME", now)
            PrefsHelper.getInstance().putLong("show_boost_red_time", now)
            JunkScanner.getInstance().refreshMemory()
            return count
        }
    }

    private val apps = ArrayList<AppInfoAccelerate>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_process)
        apps.addAll(runningApps(this))
        // The usage fraction is scaled and truncated, so 0.736 shows as 73.
        val percent = (JunkScanner.getMemoryUsage(this) * 100).toInt()
        findViewById<TextView>(R.id.process_memory).text = getString(R.string.boosttest_memory, percent)
        val count = findViewById<TextView>(R.id.process_count)
        count.text = getString(R.string.k7, apps.size.toString())
        val list = findViewById<RecyclerView>(R.id.process_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = AppAdapter()
        val button = findViewById<TextView>(R.id.process_boost)
        button.setText(R.string.r_)
        // The button starts disabled when nothing is running, and a click disables it again after
        // the list has been cleared.
        button.isEnabled = apps.isNotEmpty()
        button.setOnClickListener {
            count.text = getString(R.string.cluster_boost_done, boost(this, apps))
            apps.clear()
            list.adapter?.notifyDataSetChanged()
            button.isEnabled = false
        }
    }

    /**
     * An inner class so that it reads the activity's apps list directly; clearing that list and
     * notifying empties the view.
     */
    private inner class AppAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_process_app, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view: View = holder.itemView
            view.findViewById<ImageView>(R.id.process_app_icon).setImageDrawable(apps[position].icon)
            view.findViewById<TextView>(R.id.process_app_name).text = apps[position].appName
        }

        override fun getItemCount(): Int = apps.size
    }
}
