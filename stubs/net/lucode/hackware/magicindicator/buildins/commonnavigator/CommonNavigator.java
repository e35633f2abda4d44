// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
// (MagicIndicator, not served): a row of titles from its adapter with the adapter's indicator
// drawn over them, following the pager; in adjust mode the titles share the width, otherwise the
// row scrolls to keep the selected title at scrollPivotX.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private float scrollPivotX = 0.5f;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private final List<PositionData> positions = new ArrayList<>();
    private int currentIndex;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public boolean isAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public float getScrollPivotX() {
        return scrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        this.scrollPivotX = scrollPivotX;
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    /** The title view shown at index, or null before the titles are built. */
    public IPagerTitleView getPagerTitleView(int index) {
        // A negative index throws here, whereas the library reads the title container's child and
        // gets null.
        return index < titles.size() ? titles.get(index) : null;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        if (scrollView != null) {
            init();
        }
    }

    private void init() {
        removeAllViews();
        titles.clear();
        positions.clear();
        indicator = null;
        // The titles sit in a HorizontalScrollView even in adjust mode, whereas the library builds
        // adjust mode without a scroll view. scrollToPivot then skips scrolling anyway.
        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setFillViewport(true);
        FrameLayout layers = new FrameLayout(getContext());
        titleContainer = new LinearLayout(getContext());
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(getContext());
        layers.addView(titleContainer, new FrameLayout.LayoutParams(
                adjustMode ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layers.addView(indicatorContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(layers, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) {
                continue;
            }
            // Every title weighs 1 in adjust mode, so all titles share the width equally.
            LinearLayout.LayoutParams lp = adjustMode
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleContainer.addView((View) title, lp);
            titles.add(title);
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (currentIndex >= titles.size()) {
            currentIndex = 0;
        }
        dispatchSelection();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(currentIndex, 0f, 0);
        }
        scrollToPivot(currentIndex, 0f);
    }

    private void scrollToPivot(int index, float offset) {
        if (adjustMode || scrollView == null || positions.isEmpty() || index >= positions.size()) {
            return;
        }
        PositionData current = positions.get(index);
        PositionData next = positions.get(Math.min(index + 1, positions.size() - 1));
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * offset;
        scrollView.scrollTo((int) (center - scrollView.getWidth() * scrollPivotX), 0);
    }

    /** The selected title is fully entered, the others fully left. */
    private void dispatchSelection() {
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == currentIndex) {
                titles.get(i).onEnter(i, count, 1f, true);
                titles.get(i).onSelected(i, count);
            } else {
                titles.get(i).onLeave(i, count, 1f, true);
                titles.get(i).onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                // leftToRight is always true here, whereas the library works out the swipe
                // direction before calling onLeave and onEnter.
                titles.get(i).onLeave(i, count, positionOffset, true);
            } else if (i == position + 1) {
                titles.get(i).onEnter(i, count, positionOffset, true);
            }
        }
        scrollToPivot(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        dispatchSelection();
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToPivot(position, 0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
