// Part of the stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): where
// one title sits inside the navigator, for the indicator to draw under.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int width() {
        return right - left;
    }

    public int horizontalCenter() {
        return left + width() / 2;
    }
}
