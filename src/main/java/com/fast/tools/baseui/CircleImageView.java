/*
 * Clips the normal image drawing to a circle, then strokes an optional ring over its edge. Both
 * setters invalidate, so a change shows on the next draw.
 */
package com.fast.tools.baseui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image shown inside a circle, with an optional ring of {@link #getBorderWidth()} px around it. */
public class CircleImageView extends AppCompatImageView {
    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth = 0;
    /**
     * Opaque black by default; with the default width of 0, no ring is drawn.
     */
    private int borderColor = 0xFF000000;

    public CircleImageView(Context context) {
        this(context, null, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Takes the smaller half-side, so a non-square view shows a circle centred on the shorter
        // side: 200x100 gives radius 50 at (100, 50).
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restored before the ring is drawn, so the stroke is not cut by the clip.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the ring inside the view: radius 50 with width 4 draws at 48, covering 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
