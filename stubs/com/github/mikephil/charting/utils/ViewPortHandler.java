// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart, not served):
// the size of the area a chart draws into.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height) {
        this.chartWidth = width;
        this.chartHeight = height;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }

    public float centerX() {
        return chartWidth / 2f;
    }

    public float centerY() {
        return chartHeight / 2f;
    }
}
