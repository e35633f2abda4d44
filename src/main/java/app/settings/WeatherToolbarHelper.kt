/*
 * Shows a two-item popup for choosing the weather temperature unit and applies the choice.
 * showTemperatureUnitPopup returns null without showing anything when either argument is null or
 * the activity is finishing; otherwise it anchors the popup on the view and returns it.
 * TemperatureUnitListener turns a tapped index into a tracked event, passes that index to
 * TemperatureUnit.switcher.setUnit, then calls the callback with the same index.
 */
package app.settings

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.weather.TemperatureUnit
import com.fast.safe.hyper.browser.R
import com.fast.tools.browser.weather.CommonToolbarPop
import app.browser.core.stats.StatsTracker
object WeatherToolbarHelper {

    fun showTemperatureUnitPopup(
        activity: AppCompatActivity?,
        view: View?,
        onClickLister: (unit: Int) -> Unit
    ): CommonToolbarPop? {
        activity ?: return null
        view ?: return null
        if (activity.isFinishing) {
            return null
        }
        // index 0: Fahrenheit, index 1: Centigrade
        val list = arrayListOf(
            activity.getString(R.string.j) to null,
            activity.getString(R.string.i) to null
        )
        val pop = CommonToolbarPop(
            activity,
            list,
            TemperatureUnitListener(
                activity,
                onClickLister
            )
        )
        pop.show(view)
        return pop
    }

    class TemperatureUnitListener(
        private val activity: AppCompatActivity,
        private val onClick: (unit: Int) -> Unit
    ) : CommonToolbarPop.OnItemClickListener {
        /**
         * Indexes other than 0 and 1 are ignored, and taps that arrive while the activity is
         * finishing do nothing.
         */
        override fun onItemClick(index: Int) {
            if (activity.isFinishing || activity == null)
                return
            when (index) {
                0 -> {
                    StatsTracker.track("Weather_Setting_Fahrenheit_Click")
                    TemperatureUnit.switcher.setUnit(0)
                    onClick.invoke(0)
                }
                1 -> {
                    StatsTracker.track("Weather_Setting_Centigrade_Click")
                    TemperatureUnit.switcher.setUnit(1)
                    onClick.invoke(1)
                }
            }
        }
    }

}
