/*
 * A dialog fragment that presents report choices and reacts to them. Tapping the first item
 * dismisses the dialog and shows a toast. Tapping the second fades out the starting group and
 * reveals an edit group; the animation listeners then hide the old group and open the keyboard.
 * Cancel simply dismisses, while confirm dismisses and shows a toast only when the trimmed text is
 * not empty. Click listeners are bound in onViewCreated because they look up views in the inflated
 * layout.
 */
package com.fast.tools.browser.ui.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.browser.core.base.dialog.BaseDialogFragment
import app.base.util.ToastUtils
import app.ui.util.setOnSafeClickListener as setDebouncedClickListener
import hyper.internal.app.common.util.view.show
import com.fast.tools.browser.R
import com.fast.safe.hyper.browser.R as AppR

class ReportDialog : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, AppR.style.hu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppR.layout.dm, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
    }

    fun bindClickListeners() {
        view?.findViewById<ConstraintLayout>(R.id.cl_item0)?.let { itemContainer ->
            itemContainer.setDebouncedClickListener {
                dismissAllowingStateLoss()
                ToastUtils.show(AppR.string.a7f)
            }
        }

        view?.findViewById<ConstraintLayout>(R.id.cl_item1)?.let { itemContainer ->
            itemContainer.setDebouncedClickListener {
                // hide group_start
                view?.findViewById<Group>(R.id.group_start)?.let {
                    // A duration of 0 makes the fade end at once, and GroupHideListener then hides
                    // the group.
                    it.animate()
                        ?.alpha(0f)
                        ?.setDuration(0)
                        ?.setListener(GroupHideListener(this))
                }

                view?.findViewById<Group>(R.id.group_edt)?.let {
                    // Alpha is set to zero before show() so the group is not visible before its
                    // fade to 1 starts.
                    it.alpha = 0f
                    it.show()
                    it.animate()
                        ?.alpha(1f)
                        ?.setDuration(0)
                        ?.setListener(KeyboardShowListener(this))
                }
            }
        }

        view?.findViewById<Button>(R.id.btn_cancel)?.let {
            it.setDebouncedClickListener { dismissAllowingStateLoss() }
        }
        view?.findViewById<Button>(R.id.btn_confirm)?.let {
            it.setDebouncedClickListener {
                // The text is read before dismissing; input of only whitespace trims to empty and
                // produces no toast.
                val edt = view?.findViewById<EditText>(R.id.edt_content)?.text?.trim()
                dismissAllowingStateLoss()
                if (edt.isNullOrEmpty().not()) {
                    ToastUtils.show(AppR.string.a7f)
                }
            }
        }
    }
}
