// Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar (not served): a row of five stars
// that shows a rating, lets the user set it by touch and reports the change (ReviewDialog.kt).
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * Ignores the XML attributes; the real view reads star count, colours, size and step from
     * them.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stars are always 36 dp wide here; the real view sizes them from its attributes.
        int starSize = Math.round(36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * STARS, widthMeasureSpec),
                resolveSize(starSize, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float starWidth = getWidth() / (float) STARS;
                // Rounds up to whole stars, so a touch at 1.2 star widths gives 2; the real view
                // honours its step size, allowing fractions.
                float touched = (float) Math.ceil(event.getX() / starWidth);
                touched = Math.max(0f, Math.min(STARS, touched));
                if (touched != rating) {
                    rating = touched;
                    invalidate();
                    if (listener != null) {
                        listener.onRatingChanged(this, rating, true);
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float starWidth = getWidth() / (float) STARS;
        float radius = Math.min(starWidth, getHeight()) / 2f - borderPaint.getStrokeWidth();
        for (int i = 0; i < STARS; i++) {
            buildStar(starWidth * i + starWidth / 2f, getHeight() / 2f, radius);
            if (i < rating) {
                canvas.drawPath(star, fillPaint);
            }
            canvas.drawPath(star, borderPaint);
        }
    }

    private void buildStar(float cx, float cy, float outer) {
        star.reset();
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
