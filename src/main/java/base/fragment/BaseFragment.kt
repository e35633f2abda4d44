package base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.browser.core.base.ProgressDialog
import com.fast.tools.base.coustom.view.PTitleBarView
import lib.common.app.activity.ext.fragment.DialogShower as DialogDismisser
abstract class BaseFragment : Fragment() {

    protected var progressDialog: ProgressDialog? = null

    private val viewCache = mutableMapOf<Int, View>()
    protected var needsViewInit = true
    protected var rootView: View? = null

    /** The page's title bar and loading overlay, added to the root by [initBaseView]. */
    protected var titleBar: PTitleBarView? = null
    // A member extension, so that a subclass's own headerView field does not clash with it.
    protected val BaseFragment.headerView: PTitleBarView
        get() = titleBar!!
    protected var loadingLayout: View? = null
    private var lazyDataPending = false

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
            onFragmentReady()
            // A lazy page loads its data on its first resume, when it is first shown.
            if (isLazyLoad()) lazyDataPending = true else initData()
            initListeners()
            initListener()
            setupListeners()
            bindObservers()
        }
    }

    override fun onResume() {
        super.onResume()
        if (lazyDataPending) {
            lazyDataPending = false
            initData()
        }
    }

    /**
     * Adds the shared page views to the root: a title bar at the top and a loading overlay over
     * the page, both hidden.
     */
    protected open fun initBaseView() {
        val root = rootView as? ViewGroup ?: return
        if (titleBar == null) {
            val bar = PTitleBarView(root.context)
            bar.id = View.generateViewId()
            root.addView(bar, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            titleBar = bar
        }
        if (loadingLayout == null) {
            val loading = android.widget.FrameLayout(root.context)
            loading.id = View.generateViewId()
            loading.isClickable = true
            loading.visibility = View.GONE
            loading.addView(android.widget.ProgressBar(root.context), android.widget.FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER))
            root.addView(loading, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            loadingLayout = loading
        }
    }

    /** Whether [initData] waits for the page's first resume. */
    protected open fun isLazyLoad(): Boolean = false

    /** Runs once the page's views exist, before [initData]. */
    protected open fun onFragmentReady() {}

    protected open fun initListener() {}

    protected open fun setupListeners() {}

    protected open fun bindObservers() {}

    protected open fun onRefresh() {}

    /** Back pressed on the host; true when the page handled it. */
    open fun onBackPressed(): Boolean = false

    /** Finishes the host activity; true when there was one. */
    open fun finishActivity(): Boolean {
        val host = activity ?: return false
        host.finish()
        return true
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

    protected open fun getLayoutId(): Int = getLayoutResId()

    protected open fun getLayoutResId(): Int = 0

    protected abstract fun initView(view: View?, savedInstanceState: Bundle?)

    protected open fun initData() {}

    protected open fun initListeners() {}
}
