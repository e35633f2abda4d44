/*
 * Extends RecyclerView's layout manager base with access to the first and last children in layout
 * order and a required extra-space value.
 */
package com.fast.tools.base.widget.scroll;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager whose laid-out children extend getExtraLayoutSpace() pixels past each edge.
 */
public abstract class ScrollLayoutManager extends RecyclerView.LayoutManager {

    public View getFirstChild() {
        return getChildAt(0);
    }

    public View getLastChild() {
        // Index childCount − 1 is the last attached child in layout order, not the last adapter
        // item.
        return getChildAt(getChildCount() - 1);
    }

    public abstract int getExtraLayoutSpace();
}
