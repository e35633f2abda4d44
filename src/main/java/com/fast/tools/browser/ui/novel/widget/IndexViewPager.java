/*
 * A ViewPager whose user swiping can be switched off through canScroll. When it is false, both
 * touch hooks return false without calling the base class, so drags are neither intercepted nor
 * handled. setCurrentItem still changes pages from code.
 */
package com.fast.tools.browser.ui.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class IndexViewPager extends ViewPager {


    public boolean canScroll = true;

    public IndexViewPager(@NonNull Context context) {
        super(context);
    }

    public IndexViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any exception from the base interception is printed and treated as "not intercepting",
        // so the gesture keeps flowing to the child views instead of crashing.
        try {
            // The short-circuit means the base class never sees the event while scrolling is
            // disabled.
            return canScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
