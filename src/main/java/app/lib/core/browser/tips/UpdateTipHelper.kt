/*
 * Stores and clears two int keys through PrefsHelper.
 */
package app.lib.core.browser.tips

import app.core.util.PrefsHelper

/** The "new version" tip on the menu: its type and whether the update is forced, kept in prefs until cleared. */
object UpdateTipHelper {
    const val KEY_TIP_TYPE = "update_tip_type"
    const val KEY_TIP_FORCE = "update_tip_force"

    fun show(type: Int, forceUpdate: Int) {
        PrefsHelper.getInstance().putInt(KEY_TIP_TYPE, type)
        PrefsHelper.getInstance().putInt(KEY_TIP_FORCE, forceUpdate)
    }

    /**
     * Only the presence of the type key counts, so a stored type of 0 still reads as showing.
     */
    fun isShowing(): Boolean = PrefsHelper.getInstance().contains(KEY_TIP_TYPE)

    fun clear() {
        PrefsHelper.getInstance().remove(KEY_TIP_TYPE)
        PrefsHelper.getInstance().remove(KEY_TIP_FORCE)
    }
}
