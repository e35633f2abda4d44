// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
// (MagicIndicator, not served): a title whose colour blends between normal and selected as its
// page is entered or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

/**
 * This class inherits the colour-setting onSelected and onDeselected, whereas the library's
 * version overrides both to do nothing.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private final ArgbEvaluator argb = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) argb.evaluate(leavePercent, selectedColor, normalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) argb.evaluate(enterPercent, normalColor, selectedColor));
    }
}
