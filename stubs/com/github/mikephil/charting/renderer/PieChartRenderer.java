// Stand-in for com.github.mikephil.charting.renderer.PieChartRenderer (MPAndroidChart, not
// served): draws a PieChart's slices and its centre hole into a canvas of the view port's size.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer {
    private final PieChart chart;
    private final ViewPortHandler viewPortHandler;
    private final Paint paintSlice = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintHole = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public PieChartRenderer(PieChart chart, ViewPortHandler viewPortHandler) {
        this.chart = chart;
        this.viewPortHandler = viewPortHandler;
        paintSlice.setStyle(Paint.Style.FILL);
        paintHole.setStyle(Paint.Style.FILL);
        paintHole.setColor(Color.WHITE);
    }

    public Paint getPaintHole() {
        return paintHole;
    }

    /** The pie's radius: half the smaller side, less the data set's selection shift. */
    public float getRadius() {
        PieData data = chart.getData();
        float shift = data != null ? data.getDataSet().getSelectionShift() : 0f;
        float half = Math.min(viewPortHandler.getChartWidth(), viewPortHandler.getChartHeight()) / 2f;
        return Math.max(0f, half - shift);
    }

    /** Each entry a slice, clockwise from the top, sized by its share of the sum. */
    public void drawData(Canvas canvas) {
        PieData data = chart.getData();
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = set.getYValueSum();
        float radius = getRadius();
        if (sum <= 0f || radius <= 0f) {
            return;
        }
        float cx = viewPortHandler.centerX();
        float cy = viewPortHandler.centerY();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        int count = set.getEntries().size();
        for (int i = 0; i < count; i++) {
            float sweep = Math.abs(set.getEntries().get(i).getValue()) / sum * 360f;
            if (sweep > 0f) {
                // The gap comes off the sweep as degrees, half at each end, and only when the
                // slice is wider than it; MPAndroidChart keeps a pixel-wide gap along the slice
                // edges.
                float space = sweep > set.getSliceSpace() ? set.getSliceSpace() : 0f;
                paintSlice.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + space / 2f, sweep - space, true, paintSlice);
            }
            angle += sweep;
        }
    }

    /** The centre hole, when enabled, holeRadius percent of the radius. */
    public void drawExtras(Canvas canvas) {
        // Draws just the hole; MPAndroidChart's drawExtras also paints the transparent circle and
        // the centre text.
        if (!chart.isDrawHoleEnabled()) {
            return;
        }
        float radius = getRadius() * chart.getHoleRadius() / 100f;
        if (radius > 0f) {
            canvas.drawCircle(viewPortHandler.centerX(), viewPortHandler.centerY(), radius, paintHole);
        }
    }
}
