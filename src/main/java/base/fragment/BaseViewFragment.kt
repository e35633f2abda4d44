/*
 * Adds to the base page a ready flag that callers set and read, empty enter, exit and value-change
 * hooks, and defaults for page name, persistence, back interception and an extra view.
 */
package base.fragment

import android.view.View

abstract class BaseViewFragment : BaseFragment() {

    private val viewCache7 = mutableMapOf<Int, View>()
    private var isReady = false
    fun setReady(ready: Boolean){
        isReady = ready
    }
    fun isReady() = isReady

    open fun onEnter() {}

    open fun onExit() {}


    open fun isPersistent(): Boolean = false

    open fun shouldInterceptBack(): Boolean = false

    /**
     * Replaces the base clear, so only viewCache7 is emptied; the base onDestroyView also calls
     * this override.
     */
    override fun clearViews() {
        viewCache7.clear()
    }

    open fun getPageName(): String{
        return ""
    }

    open fun onValueChanged(value: String){

    }

    open fun getExtraView(): View?{
        return null
    }

    /** The view the tab switcher snapshots and animates for this tab: the extra view. */
    fun getTabView(): View? = getExtraView()



    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
