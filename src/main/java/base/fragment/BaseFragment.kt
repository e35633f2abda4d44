package base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.browser.core.base.ProgressDialog
import lib.common.app.activity.ext.fragment.DialogShower as DialogDismisser
abstract class BaseFragment : Fragment() {

    protected var progressDialog: ProgressDialog? = null

    private val viewCache = mutableMapOf<Int, View>()
    protected var needsViewInit = true
    protected var rootView: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // A fragment that is not added gets no view and inflates nothing.
        if (!isAdded) return null

        // A reused view must leave its old parent first, because a View can have only one parent
        // and adding it again throws.
        if (rootView != null && shouldReuseView()) {
            val parent = rootView?.parent
            if (parent is ViewGroup) {
                parent.removeView(rootView)
            }
            // Skips initView, initData and initListeners in onViewCreated, keeping the state set
            // up on first inflate.
            needsViewInit = false
        } else {
            // attachToRoot is false because the fragment manager adds the returned view itself.
            rootView = inflater.inflate(getLayoutId(), container, false)
            needsViewInit = true
        }
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissed only when the fragment is destroyed, not when its view is.
        DialogDismisser.dismiss(progressDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (needsViewInit)  {
            initView(view, savedInstanceState)
            initData()
            initListeners()
        }
    }

    open fun clearViews() {
        viewCache.clear()
    }

    open fun shouldReuseView(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    protected open fun showProgressDialogById(resId: Int) {
        // Runs before the activity check, so a dialog may be created even when nothing is shown.
        ensureProgressDialog()
        val fra = activity
        if (fra == null || fra.isFinishing) return
        progressDialog?.show(fra.supportFragmentManager, getString(resId))
    }

    protected open fun showProgressDialog(message: String?) {
        ensureProgressDialog()
        val fra = activity
        if (fra == null || fra.isFinishing) return
        progressDialog?.show(fra.supportFragmentManager, message)
    }

    protected open fun dismissProgressDialog() {
        try {
            progressDialog?.let {
                it.dismissAllowingStateLoss()
                // Cleared so the next show creates a fresh dialog; if dismiss throws, the old
                // reference stays.
                progressDialog = null
            }
        }catch (_: Throwable){}
    }

    protected open fun ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressDialog()
        }
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initView(view: View?, savedInstanceState: Bundle?)

    protected abstract fun initData()

    protected abstract fun initListeners()
}
