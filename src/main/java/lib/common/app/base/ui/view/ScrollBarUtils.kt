/*
 * Stateless wrappers over view calls, apart from one app-wide scroll-bar switch:
 * setScrollBarEnabled writes it and restore reads it. Every helper takes a nullable view and does
 * nothing when it is null.
 */
package lib.common.app.base.ui.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.ui.util.setOnSafeClickListener
import hyper.internal.app.common.util.view.hide as hideView
import hyper.internal.app.common.util.view.show as showView

/**
 * Small view helpers: visibility, scroll-bar state, detaching a view, reading an edit text and a
 * debounced click.
 */
object ScrollBarUtils {

    /** The app-wide scroll-bar switch that restore() applies; on by default. */
    private var enabled = true

    @JvmStatic
    fun setScrollBarEnabled(enabled: Boolean) {
        // Only later restore calls read the switch, so views restored earlier keep their current
        // scroll bars.
        this.enabled = enabled
    }

    /** Gives the view back its scroll bars (as the app-wide switch says) after a guide hid them. */
    @JvmStatic
    fun restore(anchor: View?) {
        anchor ?: return
        // Both axes get the same value, because there is one switch for vertical and horizontal.
        anchor.isVerticalScrollBarEnabled = enabled
        anchor.isHorizontalScrollBarEnabled = enabled
    }

    @JvmStatic
    fun hide(view: View?) = view.hideView()

    @JvmStatic
    fun show(view: View?) = view.showView()

    @JvmStatic
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    @JvmStatic
    fun readText(edit: EditText?): String = edit?.text?.toString().orEmpty()

    @JvmStatic
    fun onClick(view: View?, block: (View) -> Unit) {
        // The block receives the clicked view and goes through the imported setOnSafeClickListener
        // helper.
        view?.setOnSafeClickListener(onClickListener = block)
    }
}
