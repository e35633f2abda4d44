/*
 * A FrameLayout that lets its first child be dragged sideways with ViewDragHelper, fading it as it
 * moves, and that reports a tap when the finger lifts near where it went down. Swiping stays off
 * until enableSwipe is called. Touch events feed the drag helper, whose callback locks the
 * direction, clamps the position, computes alpha and reports progress through SwipeBackListener.
 * On release the view is settled either fully off-screen, which fires onFinish once, or back to
 * where it was captured. computeScroll keeps that settle animation running frame by frame.
 */
package com.fast.tools.browser.ui.novel.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.customview.widget.ViewDragHelper;

/**
 * FrameLayout that detect left and right slide on the child view
 */
public class SwipeBackLayout extends FrameLayout {

    public ViewDragHelper dragHelper;
    /**
     * Set when the content reaches a full width or height off-screen; afterwards touches are
     * ignored until enableSwipe clears it.
     */
    public boolean finished;
    public boolean swipeEnabled = false;
    /**
     * True between a down event and either 300 ms passing, a 300 px move, or a cancel; only then
     * does an up count as a tap.
     */
    public boolean tapPending = false;
    public SwipeBackListener swipeBackListener;
    /**
     * 0 means no locked direction, 2 horizontal, and 1 vertical, as tested by the drag callbacks.
     */
    public int swipeDirection = 0;

    /**
     * 透明度降到0时的滑动距离和内容view宽/高的比例
     */
    public float finishWidthProportion = 0.3f;
    /**
     * 是否渐变透明。
     */
    public boolean changeAlpha = true;
    /**
     * 滑动超出这个宽度就消失
     */
    public float finishHeightProportion = (float)1/3;

    public View contentView;

    public SwipeBackLayout(@NonNull Context context) {
        super(context);
        initDragHelper();
    }

    public SwipeBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipeBackLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDragHelper();
    }

    public SwipeBackLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling advances the settle animation one step; invalidating re-enters
        // computeScroll until it reports that the animation is done.
        if (swipeEnabled && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if(getChildCount()<1){
            return;
        }
        // Only the first child is draggable, and the drag callbacks compare against contentView,
        // so a child must exist before any drag.
        contentView = getChildAt(0);
        contentView.setAlpha(1.0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if(finished||!swipeEnabled){
            return super.onInterceptTouchEvent(event);
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    public int downX = 0;
    public int downY = 0;
    public int lastX = 0;
    public int lastY = 0;
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Returning false while disabled lets the parent handle the gesture; when enabled, every
        // event is consumed so the drag helper sees the whole stream.
        if(finished||!swipeEnabled){
            return false;
        }
        dragHelper.processTouchEvent(event);
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            downX = (int) event.getX();
            downY = (int) event.getY();
            tapPending = true;
            // The delayed runnable expires the tap, so a press held longer than 300 ms is not
            // reported as a tap.
            postDelayed(tapRunnable,300);
        }
        else if(event.getAction()==MotionEvent.ACTION_UP){
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            // Example: down at (100,100) and up at (150,120) within 300 ms calls onTap; up at
            // (450,100) moved 350 px and does not.
            if(Math.abs(lastX-downX)>300||Math.abs(lastY-downY)>300){
                tapPending = false;
                removeCallbacks(tapRunnable);
            }
            else {
                if(tapPending&&swipeEnabled&&swipeBackListener!=null){
                    swipeBackListener.onTap();
                }
                tapPending = false;
                removeCallbacks(tapRunnable);
                return true;
            }
        }
        else if(event.getAction()==MotionEvent.ACTION_MOVE){
            lastX = (int) event.getX();
            lastY = (int) event.getY();
            if(Math.abs(lastX-downX)>300||Math.abs(lastY-downY)>300){
                tapPending = false;
                removeCallbacks(tapRunnable);
            }
        }
        else if(event.getAction()==MotionEvent.ACTION_CANCEL){
            tapPending = false;
            removeCallbacks(tapRunnable);
        }
        return true;
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setFinishHeightProportion(float finishHeightProportion) {
        this.finishHeightProportion = finishHeightProportion;
    }

    public void setSwipeBackListener(SwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    public interface SwipeBackListener{
        void onSwipeProgress(float alpha);
        void onFinish();
        void onTap();
    }

    /**
     * 初始化ViewDragHelper
     */
    public final void initDragHelper(){
        // The 1.0f sensitivity keeps ViewDragHelper's default touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            public int capturedLeft = 0;
            public int capturedTop = 0;

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                if(contentView.equals(child)){
                    // The capture position is saved as the origin for clamping, alpha and
                    // restoring on release.
                    capturedLeft = child.getLeft();
                    capturedTop = child.getTop();
                    return true;
                }
                return false;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if(swipeDirection==2){
                    if(contentView.equals(child)){
                        if(left>capturedLeft){
                            // Clamped to at most one view width either way. Example: width 1000
                            // and left 1200 gives 1000.
                            return Math.min(left,getWidth());
                        }
                        return Math.max(left,-getWidth());
                    }
                    return capturedLeft;
                }
                else if(swipeDirection==0){
                    // Until one move step exceeds 10 px horizontally, the view is held at its
                    // captured left. After that the direction locks to horizontal for the rest of
                    // the drag.
                    if(Math.abs(dx)>10){
                        swipeDirection
                            = 2;
                        if(left>capturedLeft){
                            return Math.min(left,getWidth());
                        }
                        return Math.max(left,-getWidth());
                    }
                    return capturedLeft;
                }

                return capturedLeft;
            }

            @Override
            public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
                    // Vertical movement is always pinned to the captured top.
                    return capturedTop;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if(contentView.equals(changedView)){
                    if(swipeDirection
                        ==2){
                        // Reaching a full width off-screen marks the swipe finished; the finished
                        // check makes onFinish fire only once per enableSwipe.
                        if(Math.abs(contentView.getLeft())>= getWidth()){
                            swipeDirection = 0;
                            if(!finished){
                                finished = true;
                                if(swipeBackListener!=null){
                                    swipeBackListener.onFinish();
                                }
                            }
                        }
                        String text = "contentViewLeft:"+left+" dx:"+dx;
                        float dist = getWidth()*finishWidthProportion;


                        // Alpha is clamped to [0,1]; the listener still receives it when
                        // changeAlpha is false, though the view then stays opaque.
                        float alpha = Math.min(1.0f,Math.max((dist - Math.abs(left))/dist,0.0f));

                        if(changeAlpha){
                            contentView.setAlpha(alpha);
                        }

                        if(swipeBackListener!=null){
                            swipeBackListener.onSwipeProgress(alpha);
                        }
                    }
                    else if(swipeDirection ==1){
                        if(Math.abs(contentView.getTop())>= getHeight()){
                            swipeDirection = 0;
                            if(!finished){
                                finished = true;
                                if(swipeBackListener!=null){
                                    swipeBackListener.onFinish();
                                }
                            }
                        }
                        String text = "contentView"+"top:"+top+" dy:"+dx;
                        float dist = getHeight()*finishWidthProportion;
                        float alpha = Math.min(1.0f,Math.max((dist - Math.abs(top))/dist,0.0f));

                        if(changeAlpha){
                            contentView.setAlpha(alpha);
                        }

                        if(swipeBackListener!=null){
                            swipeBackListener.onSwipeProgress(alpha);
                        }

                    }
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if(swipeDirection
                    ==2){
                    if(contentView.equals(releasedChild)){
                        // Settling to a full width moves the view until onViewPositionChanged sees
                        // it fully off-screen and fires onFinish.
                        if(contentView.getLeft()>=getWidth()*finishHeightProportion){//finish
                            dragHelper.settleCapturedViewAt(getWidth(), capturedTop);
                        }
                        else if(contentView.getLeft()<=-getWidth()*finishHeightProportion){
                            dragHelper.settleCapturedViewAt(-getWidth(),capturedTop);
                        }
                        else {//restore
                            dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
                            // Resetting the direction lets the next drag start unlocked.
                            swipeDirection = 0;
                        }
                        invalidate();
                    }
                }
                else if(swipeDirection ==1){
                    if(contentView.equals(releasedChild)){
                        if(Math.abs(contentView.getTop())>=getHeight()*finishHeightProportion){//finish
                            // The vertical finish always settles upward to -height, whatever the
                            // sign of the drag.
                            dragHelper.settleCapturedViewAt(capturedLeft, -getHeight());
                        }
                        else {//restore
                            dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
                            swipeDirection = 0;
                        }
                        // Invalidating starts computeScroll, which drives the settle animation.
                        invalidate();
                    }
                }
            }
        });
    }

    /**
     * 是否正在滑动
     * @return 滑动方向不为0时为true
     */
    public boolean isSwipeInProgress(){
        return swipeDirection!=0;
    }

    /**
     * 开启拖动
     */
    public void enableSwipe(){
        // Also clears finished, so a layout that has already finished can be swiped again.
        swipeEnabled = true;
        finished = false;
    }

    public Runnable tapRunnable = new Runnable() {
        @Override
        public void run() {
            if(tapPending){
                tapPending = false;
            }
        }
    };

    /**
     * Re-reads the first child and makes it fully opaque again, for example after a drag left it
     * faded.
     */
    public void resetContentAlpha() {
        if(getChildCount()<1){
            return;
        }
        contentView = getChildAt(0);
        contentView.setAlpha(1.0f);
    }
}
