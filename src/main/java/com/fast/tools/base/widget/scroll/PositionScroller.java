/*
 * Implementations take an adapter position and scroll along the axis in the method name.
 */
package com.fast.tools.base.widget.scroll;

/**
 * Scrolls a list to an adapter position along one axis.
 */
public interface PositionScroller {
    void scrollHorizontally(int position);

    void scrollVertically(int position);
}
