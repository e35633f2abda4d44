/*
 * Walks a Context's chain of ContextWrapper base contexts until it meets a FragmentActivity. The
 * other two finders are aliases of this same walk, and getColor just forwards to ContextCompat.
 */
package lib.common.app.activity.ext.fragment

import android.content.Context
import android.content.ContextWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Finds the FragmentActivity behind a Context, unwrapping ContextWrappers. */
object ActivityFinder {

    @JvmStatic
    fun findActivity(context: Context?): FragmentActivity? {
        var ctx = context
        while (ctx != null) {
            if (ctx is FragmentActivity) return ctx
            // A context that is neither a FragmentActivity nor a ContextWrapper ends the walk with
            // null, as does a null base context.
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    @JvmStatic
    fun findFragmentActivity(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun getFragmentActivity(context: Context?): FragmentActivity? = findActivity(context)

    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
