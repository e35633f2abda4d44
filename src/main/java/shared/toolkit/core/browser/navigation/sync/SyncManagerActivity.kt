/*
 * Builds the screen in code as a vertical list of SwitchCompat rows, one per SWITCHES entry. Each
 * switch starts from its stored boolean, or on when the key was never written. It writes the new
 * value through PrefsHelper as soon as it is toggled, so there is no save step.
 */
package shared.toolkit.core.browser.navigation.sync

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import app.core.util.PrefsHelper
import com.fast.safe.hyper.browser.R

/**
 * One switch per kind of synced data; each writes the preference AuthHelper.isNeedSynch* reads
 * (default on).
 */
class SyncManagerActivity : AppCompatActivity() {

    companion object {
        /** Preference key and label of each switch, in display order. */
        val SWITCHES = listOf(
            "syn_navigation_key" to R.string.cluster_sync_navigation,
            "syn_book_mark_key" to R.string.cluster_sync_bookmarks,
            "syn_history_key" to R.string.cluster_sync_history,
            "syn_search_history_key" to R.string.cluster_sync_search,
            "syn_setting_key" to R.string.cluster_sync_settings
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = LinearLayout(this)
        list.orientation = LinearLayout.VERTICAL
        // The order of SWITCHES sets the row order.
        for ((key, label) in SWITCHES) {
            val switch = SwitchCompat(this)
            switch.setText(label)
            switch.isChecked = PrefsHelper.getInstance().getBoolean(key, true)
            // The lambda captures this iteration's key, so each switch writes only its own
            // preference.
            switch.setOnCheckedChangeListener { _, checked -> PrefsHelper.getInstance().putBoolean(key, checked) }
            list.addView(switch)
        }
        setContentView(list)
    }
}
