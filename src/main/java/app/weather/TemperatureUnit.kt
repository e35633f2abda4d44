/*
 * Keeps the app-wide temperature unit in a companion object: 0 is Fahrenheit and any other value
 * is Celsius. On first use, init picks a default from the SIM or locale, or loads the stored
 * preference. switchUnit and setUnit save the new unit and post a WeatherPlaceholder event on the
 * default EventBus. applyUnit changes only the in-memory value.
 */
package app.weather

import android.content.Context
import android.telephony.TelephonyManager
import app.core.AppContextHolder
import app.locale.LocaleManager
import app.core.util.ListUtils
import app.core.util.PrefsHelper
import org.greenrobot.eventbus.EventBus

class TemperatureUnit {

    companion object UnitSwitcher {

        private val UNIT_KEY = "KEY_WEATHER_UNIT"

        // 0: Fahrenheit, 1: Celsius
        private var TemperatureUnit: Int = 0

        private val fahrenheitCountries = listOf(
                "USA", "US", "BHS", "BS", "BLZ", "BZ", "CYM", "KY", "PLW", "PW"
        )



        init {
            if (!PrefsHelper.getInstance().contains(UNIT_KEY)) {
                val locale = LocaleManager.getInstance().getLocale()
                var countryCode: String? = null
                val service = AppContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)
                val tm = (service as TelephonyManager?)
                try {
                    countryCode = tm?.simCountryIso
                    // When the SIM reports no country, the locale's language code is checked
                    // against the same list.
                    if (ListUtils.isEmpty(countryCode)) {
                        countryCode = locale.language
                    }
                    if (ListUtils.isNotEmpty(countryCode)){
                        val iso = countryCode!!.uppercase()
                        if (fahrenheitCountries.contains(iso)) run {
                            TemperatureUnit = 0
                            PrefsHelper.getInstance().putInt(UNIT_KEY, 0)
                        }
                    }
                } catch (e: Throwable) {
                    // fall back to the stored unit below
                }
                // Reads back the stored value: 0 if a listed code matched, otherwise the default
                // 1. That default is not written, so this first-run branch runs again on the next
                // start.
                TemperatureUnit = PrefsHelper.getInstance().getInt(UNIT_KEY, 1)
            } else {
                TemperatureUnit = PrefsHelper.getInstance().getInt(UNIT_KEY, 1)
            }
        }

        fun switchUnit(unit: Int) {
            applyUnit(unit)
            PrefsHelper.getInstance().putInt(UNIT_KEY, unit)
            // Listeners are notified only after both the in-memory value and the preference hold
            // the new unit.
            EventBus.getDefault().post(WeatherPlaceholder())
        }

        fun getUnit(): Int {
            return TemperatureUnit
        }

        fun applyUnit(temperatureUnit: Int) {
            TemperatureUnit = temperatureUnit
        }

        /** The callers' name for this companion: `TemperatureUnit.switcher.unit`. */
        val switcher: UnitSwitcher get() = this

        /**
         * Without this name, the property getter would be compiled as getUnit() and clash on the
         * JVM with the getUnit function above.
         */
        @get:JvmName("unitValue")
        val unit: Int get() = getUnit()

        /** The unit key shown after a degree number: the unit's symbol. */
        val unitKey: String get() = getUnitSymbol()

        fun setUnit(unit: Int) = switchUnit(unit)

        fun getUnitSymbol(): String {
            return when (getUnit()) {
                0 -> "℉"
                else -> "℃"
            }
        }
    }

}
