/*
 * Inflates getLayoutId() as the dialog's content, then runs a fixed chain of empty hooks once per
 * created view, so a subclass fills in only the steps it needs. A recreated view runs the whole
 * chain again. Several hooks share one stage under different names.
 */
package app.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A DialogFragment built from a layout with template hooks. After the layout is inflated the
 * hooks run in this order: the view hooks, adjustSoftInput, the listener hooks, the data hooks.
 * Subclasses override the spelling they use; the base installs itself as the dialog's key
 * listener, and onKey returns false (not handled) unless overridden.
 */
abstract class BaseDialog : DialogFragment(), DialogInterface.OnKeyListener {

    abstract fun getLayoutId(): Int

    /**
     * attachToRoot is false because the fragment attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewInflated(view)
        onViewBound(view)
        // The nullable cast sends the view to the one-argument hook rather than to this
        // two-argument override.
        onViewCreated(view as View?)
        initView(view)
        adjustSoftInput()
        setupListeners()
        setListeners()
        bindListeners()
        initListener()
        bindData()
        prepareDialog()
        initData()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog exists by then; dialog is null when the fragment is
        // shown without one, and the call is skipped.
        dialog?.setOnKeyListener(this)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean = false

    open fun onViewInflated(view: View) {}

    open fun onViewBound(view: View?) {}

    open fun onViewCreated(view: View?) {}

    open fun initView(view: View?) {}

    open fun adjustSoftInput() {}

    open fun setupListeners() {}

    open fun setListeners() {}

    open fun bindListeners() {}

    open fun initListener() {}

    open fun bindData() {}

    open fun prepareDialog() {}

    open fun initData() {}
}
