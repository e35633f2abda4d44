/*
 * Shows an untitled activity pinned to the top of the screen. Its inflated root view slides in
 * from above and is dismissed by a horizontal or upward swipe, by Back, or when the activity is
 * paused. onCreate configures the window and inflates the layout from getLayoutId. It then hands
 * the view to init before setting its width and attaching the touch listener. The listener shares
 * the gesture fields across down, move and up events: it locks onto one axis once movement passes
 * the touch slop, drags the view, and then either animates it off screen and finishes or animates
 * it back. A gesture that never locks an axis goes to onRootClick.
 */
package com.fast.tools.android.push.ui

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import device.info.DensityUtils as ScreenUtils
import kotlin.math.abs

/**
 * 文 件 名：BasePushActivity
 */
abstract class BasePushActivity : Activity() {

    /**
     * Called once from initRootView with the inflated root, before its width is changed and before
     * the touch listener and slide-in animation are attached.
     */
    abstract fun init(rootView: View)
    /**
     * Layout resource inflated in onCreate with no parent, which then becomes the content view.
     */
    abstract fun getLayoutId(): Int

    /**
     * Invoked when a touch sequence ends without passing the touch slop on either axis, so it is
     * treated as a tap on the root.
     */
    protected abstract fun onRootClick()


    /**
     * Assigned in onCreate before initRootView runs; every other method that reads it depends on
     * that order.
     */
    private lateinit var rootView: View

    /**
     * Axis locks for the current gesture, both reset on ACTION_DOWN; at most one becomes true per
     * gesture because a locked axis returns before the other is tested.
     */
    private var verticalSwiping = false //该操作为竖向滑动
    private var horizontalSwiping = false
    /**
     * Press timestamp in milliseconds, used on release to turn displacement into pixels per
     * second.
     */
    private var downTime = 0L
    /**
     * View translation at press time; the release step measures displacement from it and animates
     * back to it when the swipe falls short.
     */
    private var downTranslationX = 0f
    private var downTranslationY = 0f
    /**
     * Raw screen coordinates of the last applied move, so that each drag step adds only the change
     * since then.
     */
    private var lastRawX = 0f
    private var lastRawY = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        configureWindow()
        rootView = layoutInflater.inflate(getLayoutId(), null, false)
        setContentView(rootView)
        initRootView()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRootView() {
        init(rootView)
        val screenWidth = ScreenUtils.getScreenWidth()
        val rootViewLayoutParams = rootView.layoutParams
        // The root is made as wide as the screen minus dp2px(12f), which leaves a margin beside
        // it.
        rootViewLayoutParams.width = screenWidth - ScreenUtils.dp2px(12f)
        rootView.layoutParams = rootViewLayoutParams

        val scaledTouchSlop =
            ViewConfiguration.get(rootView.context).scaledTouchSlop //系统最小识别为触摸事件的距离
        // The listener returns true for every event, so the root consumes the whole gesture.
        rootView.setOnTouchListener { view, event ->
            val rawX = event.rawX
            val rawY = event.rawY
            when (event.action) {
                // A new press clears both locks and records the starting translation, time and
                // position.
                MotionEvent.ACTION_DOWN -> {
                    horizontalSwiping = false
                    verticalSwiping = false
                    downTime = System.currentTimeMillis()
                    downTranslationX = rootView.translationX
                    downTranslationY = rootView.translationY
                    lastRawX = rawX
                    lastRawY = rawY
                }

                MotionEvent.ACTION_MOVE -> {

                    // Until an axis locks, lastRawX and lastRawY stay at the press point, so
                    // offsetX and offsetY are the total travel since ACTION_DOWN; after a lock,
                    // the first drag step therefore applies that whole travel at once.
                    val offsetX = rawX - lastRawX
                    if (horizontalSwiping) {
                        //横向
                        rootView.translationX += offsetX
                        lastRawX = rawX
                        return@setOnTouchListener true
                    }
                    val offsetY = rawY - lastRawY
                    // translationY may become more negative freely, so the view can be dragged
                    // upward without limit but never lower than where the press began.
                    if (verticalSwiping) {
                        //竖向，不超过按下时的位置
                        rootView.translationY =
                            (rootView.translationY + offsetY).coerceAtMost(downTranslationY)
                        lastRawY = rawY
                        return@setOnTouchListener true
                    }
                    // Horizontal is tested first, so a move that passes the slop on both axes in
                    // the same event locks horizontal; the event that sets a lock does not move
                    // the view.
                    if (!horizontalSwiping && abs(offsetX) >= scaledTouchSlop) {
                        horizontalSwiping = true
                        return@setOnTouchListener true
                    }
                    if (!verticalSwiping && abs(offsetY) >= scaledTouchSlop) {
                        verticalSwiping = true
                        return@setOnTouchListener true
                    }

                }

                // Cancel is handled like a release: a locked axis decides between dismissal and
                // snap-back, and a gesture with no lock is treated as a tap.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                    val costTime: Long = System.currentTimeMillis() - downTime
                    if (horizontalSwiping) {
                        //横向
                        val offsetX = rootView.translationX - downTranslationX
                        val abs = abs(offsetX)
                        // Pixels per second: 300 px moved in 200 ms gives 1000 * 300 / 200 = 1500,
                        // which is above 1000 and dismisses.
                        val speed = 1000 * abs / costTime
                        Log.e(
                            "BasePushActivity",
                            "ACTION_UP offsetX=$offsetX, costTime=$costTime, speed=$speed"
                        )
                        // A fifth of the screen width in integer division; at 1080 px the distance
                        // threshold is 216 px, and it applies when the speed is too low.
                        val floatHalfWidth = screenWidth / 5
                        if (speed > 1000.0f || abs > floatHalfWidth) {  //根据浮点数判断是否要关闭
                            // The view slides fully off the side the swipe moved toward, and the
                            // activity finishes when the 250 ms animation ends.
                            val animator = ObjectAnimator.ofFloat(
                                rootView,
                                "translationX",
                                if (offsetX > 0.0f) screenWidth.toFloat() else -screenWidth.toFloat()
                            ) //根据浮点数的正负来判断位置左位置右并且给出浮点数
                            animator.duration = 250
                            animator.addListener(object : AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    finish()
                                }

                                override fun onAnimationCancel(animator: Animator) {
                                }

                                override fun onAnimationRepeat(animator: Animator) {
                                }
                            })
                            animator.start()
                        } else {
                            // The swipe was too slow and too short, so the view animates back to
                            // its press translation and the activity stays open.
                            val animator = ObjectAnimator.ofFloat(
                                rootView,
                                "translationX",
                                downTranslationX
                            )
                            animator.duration = 200
                            animator.start()
                        }
                    } else if (verticalSwiping) {
                        //竖向
                        val offsetY = rootView.translationY - downTranslationY
                        val abs = abs(offsetY)
                        val speed = 1000 * abs / costTime
                        Log.e(
                            "BasePushActivity",
                            "ACTION_UP offsetY=$offsetY, costTime=$costTime, speed=$speed"
                        )
                        // Vertical dismissal needs more than 600 px/s or more than 150 px of
                        // travel; 100 px in 250 ms gives 400 px/s and 100 px, so the view springs
                        // back.
                        if (speed > 600.0f || abs > 150.0f) {
                            // Moves the view up by a fixed 1000 px, regardless of its height,
                            // before finishing.
                            val animator = ObjectAnimator.ofFloat(
                                rootView,
                                "translationY", -1000.0f
                            )
                            animator.duration = 250
                            animator.addListener(object : AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    finish()
                                }

                                override fun onAnimationCancel(animator: Animator) {
                                }

                                override fun onAnimationRepeat(animator: Animator) {
                                }
                            })
                            animator.start()
                        } else {
                            val animator = ObjectAnimator.ofFloat(
                                rootView,
                                "translationY",
                                downTranslationY
                            )
                            animator.duration = 200
                            animator.start()
                        }
                    } else {
                        //点击事件
                        onRootClick()
                    }

                }


            }
            true
        }
        // The 300 ms entry animation starts only after the touch listener is attached.
        slideInView(rootView, 300)

    }

    /**
     * Anchors the window to the top and gives it parent width with wrapped height, since -1 and -2
     * are MATCH_PARENT and WRAP_CONTENT.
     */
    private fun configureWindow() {
        val wl = window.attributes
        wl.gravity = Gravity.TOP

        window.setLayout(-1, -2) //显示屏幕宽度
        window.attributes = wl

        //窗口外的触摸事件传递给下层窗口
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
    }

    /**
     * Back starts the slide-out and returns false; any other key returns true without calling
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissWithAnimation()
        }
        return keyCode != KeyEvent.KEYCODE_BACK
    }

    /**
     * Leaving the foreground finishes the activity at once, with no slide-out animation.
     */
    override fun onPause() {
        super.onPause()
        finish()
    }

    /**
     * Moves the view down from one own height above its place while fading it in; fillAfter holds
     * the final frame, and AnimationSet(true) drives both parts with one shared interpolator.
     */
    private fun slideInView(view: View?, duration: Long) {
        if (view == null) {
            return
        }
        view.visibility = View.INVISIBLE

        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, -1F,
            Animation.RELATIVE_TO_SELF, 0F
        )

        val alphaAnimation = AlphaAnimation(0F, 1F)

        val animationSet = AnimationSet(true)
        animationSet.fillAfter = true
        animationSet.duration = duration
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)

        view.animation = animationSet
        view.startAnimation(animationSet)

    }

    /**
     * The reverse of slideInView: the view moves up by its own height and optionally fades out,
     * and animationListener receives the end callback.
     */
    private fun slideOutView(
        view: View?,
        duration: Long,
        needFadeOut: Boolean,
        animationListener: AnimationListener
    ) {
        if (view == null) {
            return
        }
        view.visibility = View.INVISIBLE
        val translateAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, 0F,
            Animation.RELATIVE_TO_SELF, -1F
        )
        val animationSet = AnimationSet(true)
        animationSet.fillAfter = true
        animationSet.duration = duration
        if (needFadeOut) {
            animationSet.addAnimation(AlphaAnimation(1F, 0F))
        }
        animationSet.addAnimation(translateAnimation)
        animationSet.setAnimationListener(animationListener)

        view.animation = animationSet
        view.startAnimation(animationSet)
    }

    /**
     * Does not start a slide-out if the activity has already finished or been destroyed, for
     * example by onPause.
     */
    private fun dismissWithAnimation() {
        if (isFinishing || isDestroyed) {
            return
        }
        slideOutView(rootView, 300, true, object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // Checked again because onPause or a swipe can finish the activity during the 300
                // ms animation.
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
