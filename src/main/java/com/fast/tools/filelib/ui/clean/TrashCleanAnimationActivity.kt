/*
 * Runs the cleaning screen. The path list is handed over through a static field and each path is
 * cleared on an RxJava IO thread. At the same time, a ValueAnimator counts the shown size down to
 * zero and a Lottie fan spins. The flags cleanFinished and animationEnded form a handshake:
 * whichever of the clean and the countdown finishes second starts the one-shot check animation.
 * When the check ends, trashStatus becomes 1 and toNextActivity reports to the ad callback and
 * finishes. trashStatus is saved, so a recreated screen that had already reached that point skips
 * straight to toNextActivity.
 */
package com.fast.tools.filelib.ui.clean

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.core.ad.callback.AdCallbackManager
import app.trash.scan.TrashScanner
import app.cache.JunkScanner
import app.cache.NumberFormatUtil
import core.base.app.common.util.FileSizeFormatter
import app.core.util.PrefsHelper
import app.base.util.ToastUtils
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.fast.tools.baseui.BaseActivity
import com.fast.tools.baseui.utils.bindToLifecycle
import com.fast.tools.baseui.utils.bindViewToLifecycle
import com.fast.tools.filelib.R
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrashCleanAnimationActivity : BaseActivity() {
    /**
     * A private copy of pendingTrashList, filled in initData; each non-empty entry is passed to
     * JunkScanner.clearPath.
     */
    private var trashList: List<String>? = null
    /**
     * The size the countdown starts from; it is also restored from a saved bundle, unlike
     * trashResultSize.
     */
    private var totalTrashSize: Long = 0
    /**
     * The size read from the launch Intent and later reported through onCleanComplete; 0 selects
     * the no-work path in initData.
     */
    private var trashResultSize: Long = 0
    private var isCleanRam = false
    private var cleanFinished = false
    private var fromSource: Int = 0
    /**
     * Length of the countdown in milliseconds.
     */
    private var animationDuration: Int = 3000
    private var fanAnimator: ValueAnimator? = null
    /**
     * Set only when the countdown ends on a live page; it is one half of the handshake with
     * cleanFinished.
     */
    private var animationEnded = false
    /**
     * 0 while cleaning and 1 once the check animation has finished; onInit reads it back from a
     * saved bundle to decide whether to skip ahead.
     */
    private var trashStatus: Int = 0

    private fun releaseResources() = Unit

    override fun getLayoutId(): Int {
        return R.layout.activity_clean_animation_layout
    }

    override fun initData() {
        // A nonzero status means onInit restored a finished state and has already called
        // toNextActivity, so setup must not run again.
        if (trashStatus != 0) {
            return
        }

        fromSource = intent.getIntExtra(EXTRA_FROM, -1)
        trashList = ArrayList()
        // The static list is copied and then cleared, so a later launch without setTrashList does
        // not clean the same paths again.
        pendingTrashList?.let { (trashList as ArrayList<String?>).addAll(it) }
        pendingTrashList = null
        trashResultSize = intent.getLongExtra(INTENT_TRASH_RESULT_SIZE, 0)
        isCleanRam = intent.getBooleanExtra("is_clean_ram", false)
        totalTrashSize = trashResultSize

        val sizeInfo = FileSizeFormatter.convertStorageSize(totalTrashSize)
        findViewById<TextView>(R.id.trash_size).text = NumberFormatUtil.formatSize(sizeInfo)
        findViewById<TextView>(R.id.unit_tv).text = sizeInfo.unit


        titleBar.setSubPageTitle("")
        titleBar.setPageLeftGone()
        // With nothing to clean, the countdown and the clean are both skipped: the fan is hidden
        // and the check plays at once.
        if (trashResultSize == 0L) {
            findViewById<TextView>(R.id.trash_cleaning_desc).setText(R.string.Clean_result_noperm3)
            findViewById<ImageView?>(R.id.fan_view)?.alpha = 0f
            playCheckAnimation()
        } else {
            initAnimator()
            startClean()
        }
    }


    /**
     * Runs on the IO scheduler from startClean. Null or empty paths are skipped. An
     * OutOfMemoryError is caught, so the emitter still sends a value and the handshake completes.
     */
    private fun cleanTrashFiles(): Long {
        try {
            if (isCleanRam) {
                // When cleaning RAM, JunkScanner gets the application context before any path is
                // cleared.
                JunkScanner.getInstance().init(applicationContext)
            }
            trashList?.let { list ->
                val sizeMessage = "trashList.size ==>> ${list.size}"
                for (path in list) {
                    if (!TextUtils.isEmpty(path)) {
                        val cleanMessage = "清理了垃圾 ：$path >>>> ${JunkScanner.getInstance().clearPath(path)}"
                    }
                }
            }

        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            return 0
        }
        return 0
    }

    /**
     * Read by toNextActivity to pass the original size to onCleanComplete.
     */
    fun getTrashResultSize(): Long {
        return trashResultSize
    }

    private fun initAnimator() {
        // Returning early keeps a second call from adding duplicate listeners to the same
        // animator.
        if (fanAnimator != null) {
            return
        }
        fanAnimator = createFloatAnimator(animationDuration.toLong(), 1.0f, 0.0f)
        fanAnimator?.addUpdateListener { animation ->
            val fraction = animation.animatedFraction
            // This uses animatedFraction, which runs 0 to 1 after the accelerate-decelerate
            // interpolator, not the 1 to 0 value. With a 100 MB total, an interpolated fraction of
            // 0.25 shows 75 MB, and the number moves slowly near both ends.
            val showSizeInfo = FileSizeFormatter.convertStorageSize((totalTrashSize * (1 - fraction)).toLong())
            if (findViewById<TextView?>(R.id.trash_size) != null && findViewById<TextView?>(R.id.unit_tv) != null) {
                findViewById<TextView>(R.id.trash_size).text = NumberFormatUtil.format(showSizeInfo.value)
                findViewById<TextView>(R.id.unit_tv).text = showSizeInfo.unit
            }
        }
        fanAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                if (isPageDestroyed()) {
                    return
                }
                animationEnded = true
                // If the clean is still running, nothing more happens here; onCleanFinished will
                // start the check once it sees animationEnded.
                if (isCleanFinished()) {
                    findViewById<LottieAnimationView>(R.id.fan_view).cancelAnimation()
                    // A hidden page gets no fade: the fan is made invisible at once and the check
                    // plays directly.
                    if (isPageHidden()) {
                        findViewById<LottieAnimationView>(R.id.fan_view).alpha = 0f
                        runSafely { playCheckAnimation() }
                    } else { // 添加淡出动画
                        // Otherwise the fan fades out over 600 ms, and the check starts only after
                        // that fade ends.
                        ValueAnimator.ofFloat(1f, 0f).apply {
                            duration = 600
                            addUpdateListener { progress ->
                                findViewById<ImageView>(R.id.fan_view).alpha = progress.animatedValue as Float
                            }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}
                                override fun onAnimationEnd(animation: Animator) {
                                    runSafely { playCheckAnimation() }
                                }

                                override fun onAnimationCancel(animation: Animator) {}
                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                            bindToLifecycle(this, lifecycle)
                            start()
                        }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
    }

    companion object {
        private const val INTENT_TRASH_RESULT_SIZE = "intent_trash_result_size"
        private const val EXTRA_FROM = "extra_from"
        /**
         * The path list travels through this static field rather than the Intent, so it lasts only
         * until initData takes it.
         */
        private var pendingTrashList: List<String>? = null

        fun setTrashList(list: List<String>?) {
            pendingTrashList = list
        }

        /**
         * All parameters are nullable. A null context launches nothing, but the list is still
         * stored for the next initData.
         */
        fun start(
            context: Context?,
            trashList: java.util.ArrayList<String>?,
            totalSize: Long?,
            isFromCleanRam: Boolean?,
            from: Int?
        ) {
            setTrashList(trashList)
            val intent = Intent(context, TrashCleanAnimationActivity::class.java)
            intent.putExtra(INTENT_TRASH_RESULT_SIZE, totalSize)
            intent.putExtra("is_clean_ram", isFromCleanRam)
            intent.putExtra(EXTRA_FROM, from)
            context?.startActivity(intent)
        }
    }

    fun isCleanFinished(): Boolean = cleanFinished

    private fun startCleanupStep() {
        // The status is set before leaving, so that if the screen is recreated, onInit goes
        // straight to toNextActivity instead of cleaning again.
        trashStatus = 1
        toNextActivity()
    }

    private fun proceedToNextStep() {
        startCleanupStep()
    }

    private fun startFanSpin() {
        findViewById<LottieAnimationView>(R.id.fan_view).repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.fan_view).playAnimation()
    }

    /**
     * The clean runs on an IO thread and its result is delivered on the main thread. Both success
     * and error call onCleanFinished, so the handshake completes even when the clean throws. The
     * countdown and fan spin start at the same time on the main thread.
     */
    fun startClean() {
        Observable.create(ObservableOnSubscribe<Any> { emitter ->
            val count: Long = cleanTrashFiles()
            emitter.onNext(count)
            emitter.onComplete()
        }).compose(lifecycleTransformer())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Any> { result -> onCleanFinished() },
                Consumer<Throwable> { throwable ->
                    val errorMessage = "cleanTrash err :" + throwable.message
                    onCleanFinished()
                }
            )
        fanAnimator?.let { bindToLifecycle(it, lifecycle) }
        fanAnimator?.start()
        startFanSpin()
    }

    /**
     * Called once the clean is over, whether it succeeded or failed. This is half of a two-way
     * handshake with the counter animator's onAnimationEnd. Whichever of cleanFinished and
     * animationEnded is set second starts playCheckAnimation, so the check appears only after both
     * the work and the countdown are done.
     */
    private fun onCleanFinished() {
        if (isPageDestroyed()) {
            return
        }
        cleanFinished = true
        if (animationEnded) {
            findViewById<LottieAnimationView>(R.id.fan_view).cancelAnimation()
            runSafely { playCheckAnimation() }
        }
    }

    /**
     * The fan view fades in from 0 over 400 ms, which matters on the zero-size path where its
     * alpha was set to 0. The view is switched to the check asset and plays once because
     * repeatCount is 0. When the check ends on a live page, the flow moves on to the next step.
     */
    private fun playCheckAnimation() {
        val fadeIn = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 400
            addUpdateListener { animation ->
                findViewById<ImageView?>(R.id.fan_view)?.alpha = animation.animatedValue as Float
            }
        }

        fadeIn.start()
        bindToLifecycle(fadeIn, lifecycle)

        findViewById<LottieAnimationView?>(R.id.fan_view)?.setAnimation("cleanup_finish_check.json")
        findViewById<LottieAnimationView?>(R.id.fan_view)?.repeatCount = 0

        findViewById<LottieAnimationView?>(R.id.fan_view)?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) = Unit
            override fun onAnimationEnd(animation: Animator) {
                if (isPageDestroyed()) {
                    return
                }
                proceedToNextStep()
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        runSafely {
            findViewById<LottieAnimationView?>(R.id.fan_view)?.playAnimation()
            findViewById<LottieAnimationView?>(R.id.fan_view)?.let {
                bindViewToLifecycle(it, lifecycle, this@TrashCleanAnimationActivity)
            }
        }
    }

    private fun toNextActivity() {
        // The size is forced to 0 before the one-second pause. The pause runs in lifecycleScope,
        // so it stops if the activity is destroyed first.
        findViewById<TextView?>(R.id.trash_size)?.text = "0"
        lifecycleScope.launch {
            delay(1000)
            // The callback is optional: without one, the activity still finishes after the delay.
            AdCallbackManager.getInstance().getCallback()?.onCleanComplete(
                this@TrashCleanAnimationActivity,
                this@TrashCleanAnimationActivity.getTrashResultSize()
            )
            finish()
        }
    }

    override fun onBackPressed() {
        // super is not called, so Back only shows a toast and cannot leave the screen while it
        // runs.
        ToastUtils.show(R.string.Back_Toast)
    }

    override fun onPause() {
        super.onPause()
        releaseResources()
        // The countdown and fan are paused rather than cancelled, so onResume can continue them
        // from the same point.
        fanAnimator?.let { animator ->
            if (animator.isRunning || animator.isStarted) {
                animator.pause()
            }
        }
        findViewById<LottieAnimationView>(R.id.fan_view).pauseAnimation()
    }

    public override fun onResume() {
        super.onResume()
        try {
            // resume is called only on a paused animator; the try block keeps a failure here from
            // crashing onResume.
            if (fanAnimator != null && fanAnimator!!.isPaused) {
                fanAnimator?.resume()
            }
            findViewById<LottieAnimationView>(R.id.fan_view).resumeAnimation()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun initViews() = Unit

    override fun onSaveInstanceState(outState: Bundle) {
        // Only these three values are written, so on recreation the path list and trashResultSize
        // are not restored.
        outState.putInt("trash_animation_from", fromSource)
        outState.putLong("trash_animation_totalsize", totalTrashSize)
        outState.putInt("trash_animation_status", trashStatus)

        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Teardown happens only once the page is destroyed. Listeners are removed before cancel
        // because cancel also fires onAnimationEnd, which would otherwise run the handshake.
        if (isPageDestroyed()) {
            try {
                fanAnimator?.let { animator ->
                    try {
                        animator.removeAllListeners()
                        animator.cancel()
                        fanAnimator = null
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
                findViewById<LottieAnimationView>(R.id.fan_view).cancelAnimation()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onInit(bundle: Bundle?) {
        setPageName("Clean_Cleaning")
        setStatusBarColorRes(R.color.c1)

        if (bundle != null) {
            trashStatus = bundle.getInt("trash_animation_status", 0)

            // A restored nonzero status means the clean already finished, so the activity goes
            // straight to the report and finish.
            if (trashStatus != 0) {
                fromSource = bundle.getInt("trash_animation_from", -1)
                totalTrashSize = bundle.getLong("trash_animation_totalsize", 0)
                toNextActivity()
                return
            }
        }

        // Records the time of this clean call and TrashScanner's current size in preferences
        // before cleaning starts.
        PrefsHelper.getInstance().put("LAST_CLEAN_TRASH_CALL_TIME", System.currentTimeMillis())
        PrefsHelper.getInstance().put("LAST_CLEAN_LEFT", TrashScanner.getInstance().getSize())
    }

    /**
     * Builds an animator over any float values with an accelerate-decelerate curve; initAnimator
     * calls it as (3000, 1f, 0f).
     */
    fun createFloatAnimator(duration: Long, vararg floatValues: Float): ValueAnimator = ValueAnimator().apply {
        setFloatValues(*floatValues)
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
    }
}
