// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart, not served): a view
// that draws its PieData as slices with a centre hole, as DailyPush.kt styles and fills it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final PieChartRenderer renderer = new PieChartRenderer(this, viewPortHandler);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean touchEnabled = true;
    private boolean usePercentValues;
    private boolean drawHole = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Picks up changed data and size. */
    public void notifyDataSetChanged() {
        if (getWidth() > 0 && getHeight() > 0) {
            viewPortHandler.setChartDimens(getWidth(), getHeight());
        }
        invalidate();
    }

    public PieChartRenderer getRenderer() {
        return renderer;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    /**
     * Only stored: with no touch handling here, taps never highlight or rotate the pie whatever
     * the flag.
     */
    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        this.usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHole;
    }

    public void setHoleColor(int color) {
        renderer.getPaintHole().setColor(color);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewPortHandler.setChartDimens(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // Only slices and the hole reach the canvas; values, entry labels, legend, description and
        // the transparent circle, which MPAndroidChart also draws, are never painted.
        renderer.drawData(canvas);
        renderer.drawExtras(canvas);
    }
}
