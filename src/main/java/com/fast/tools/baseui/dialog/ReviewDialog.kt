/*
 * Shows a star-rating dialog in the CommonBottomSheetDialog style and branches on the chosen
 * score. A positive rating enables the confirm button. A five-star rating hands off to
 * ReviewHelper.showRatingPrompt and dismisses once it completes. Any lower rating swaps in a
 * feedback form, whose text goes to the FeedbackListener. The ratingDone field is shared between
 * the confirm click and onDetach, so only closes without a submitted rating are counted in
 * PrefsHelper.
 */
package com.fast.tools.baseui.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.fast.tools.baseui.R
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import app.ui.util.ClickDebounce as ClickGuard
import app.core.util.PrefsHelper
import app.ui.util.setOnSafeClickListener as clickWithGuard
import hyper.internal.app.common.util.view.hide
import hyper.internal.app.common.util.view.show
import app.browser.core.base.dialog.BaseDialogFragment
import app.lib.core.ui.helper.ReviewHelper
import app.base.util.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ReviewDialog : BaseDialogFragment() {

    /**
     * Receives the trimmed feedback text, and only when it is non-empty.
     */
    interface FeedbackListener {
        fun submitFeedback(content: String?)
    }

    /**
     * Given to ReviewHelper.showRatingPrompt on the five-star path only; its onComplete dismisses
     * this dialog.
     */
    interface CompleteListener {
        fun onComplete()
    }

    /**
     * When null, typed feedback is dropped, but the success toast and dismissal still happen.
     */
    private var feedbackListener: FeedbackListener? = null

    // 1 once a rating was submitted; otherwise closing the dialog counts as a dismissal
    private var ratingDone: Int = 0

    fun setFeedbackListener(listener: FeedbackListener?) {
        feedbackListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CommonBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_review, container)
    }

    /**
     * Any path that shows the feedback form has already set ratingDone to 1, so feedback closes
     * are never counted. Otherwise review_close_count grows by one (the first close stores 0 + 1 =
     * 1) and review_close_time gets the current epoch milliseconds.
     */
    override fun onDetach() {
        super.onDetach()
        if (ratingDone == 0) {
            PrefsHelper.shared()
                .putInt(
                    "review_close_count",
                    PrefsHelper.shared().getInt("review_close_count", 0) + 1
                )
            PrefsHelper.shared()
                .putLong("review_close_time", System.currentTimeMillis())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        activity?.let { ReviewHelper.prepareWindow(it) }
        // Rating changes are ignored while ClickGuard reports a block, so the button keeps its
        // previous enabled state then. A rating of 0 disables confirm again.
        view?.findViewById<SimpleRatingBar>(R.id.ratingbar)?.setOnRatingBarChangeListener { _, rating, _ ->
            if (ClickGuard.isBlocked()) return@setOnRatingBarChangeListener
            view?.findViewById<Button>(R.id.btn_confirm)?.isEnabled = rating > 0
        }
        view?.findViewById<Button>(R.id.btn_confirm)?.let {
            it.clickWithGuard {
                // The rating is read again at click time, falling back to 0f when the bar is
                // absent, so the click then does nothing.
                val rating =
                    view?.findViewById<SimpleRatingBar>(R.id.ratingbar)?.rating ?: 0f
                if (rating > 0) {
                    this.ratingDone = 1
                    PrefsHelper.shared().putBoolean("review_rating", true)
                    // For example, 5.0 opens the platform rating prompt, while 4.5 or 1.0 switches
                    // to the feedback form.
                    if (rating >= 5) {
                        activity?.let {
                            ReviewHelper.showRatingPrompt(
                                it,
                                object : CompleteListener {
                                    override fun onComplete() {
                                        dismissAllowingStateLoss()
                                    }
                                })
                        }
                    } else {
                        // Running in lifecycleScope means the 333 ms delay and the view swap are
                        // cancelled if the fragment's lifecycle ends first.
                        lifecycleScope.launch {
                            delay(333)
                            animateToFeedback()
                        }
                    }
                }
            }
        }
        view?.findViewById<EditText>(R.id.edt_content)?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // The counter shows the raw length, spaces included. At exactly 500 characters both
            // counter labels turn t7; at any other length they use t1.
            override fun afterTextChanged(s: Editable?) {
                val length = s.toString().length
                view?.findViewById<TextView>(R.id.tv_score)?.text = length.toString()
                val isRed = length == 500
                context?.let { context ->
                    view?.findViewById<TextView>(R.id.tv_score)?.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            context,
                            if (isRed) R.color.t7 else R.color.t1
                        )
                    )
                    view?.findViewById<TextView>(R.id.tv_score_default)?.setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            context,
                            if (isRed) R.color.t7 else R.color.t1
                        )
                    )
                }
            }
        })
        view?.findViewById<Button>(R.id.btn_confirm_feedback)?.let {
            it.clickWithGuard {
                // Trimming means whitespace-only input counts as empty.
                val content =
                    view?.findViewById<EditText?>(R.id.edt_content)?.text?.trim()?.toString()
                // Empty content skips the listener, but the toast and dismissal below still run.
                if (!content.isNullOrEmpty()) {
                    feedbackListener?.submitFeedback(content)
                }
                ToastUtils.show(R.string.toast_submit_succeed)
                dismissAllowingStateLoss()
            }
        }
    }

    private fun animateToFeedback() {
        // The duration is 0, so the rating group is faded and then hidden in the end callback
        // almost at once.
        view?.findViewById<Group?>(R.id.group_rating)?.animate()
            ?.alpha(0f)
            ?.setDuration(0)
            ?.setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view?.findViewById<Group?>(R.id.group_rating).hide()
                }
            })
        // The feedback group is set to alpha 0 before show(), so it fades in instead of flashing
        // at full opacity.
        view?.findViewById<Group?>(R.id.group_feedback)?.let { view ->
            view.alpha = 0f
            view.show()
            view.animate()
                ?.alpha(1f)
                ?.setDuration(0)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The keyboard is only requested after the fade-in ends, when the edit
                        // field is visible.
                        this@ReviewDialog.view?.findViewById<EditText?>(R.id.edt_content)?.let { KeyboardUtils.showSoftInput(it) }
                        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    }
                })
        }
        // The title changes at once, not after the animations.
        view?.findViewById<TextView?>(R.id.tv_title)?.setText(R.string.tip_feedback_me)
    }
}
