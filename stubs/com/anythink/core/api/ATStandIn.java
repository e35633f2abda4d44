// Stand-in for the AnyThink (TopOn) ad network: no network here. Every request fills with a plain
// placeholder ad after one main-looper turn, unless a test sets fail; full-screen ads show as a
// placeholder overlay on the activity ("Ad" to click, "Close" to close).
package com.anythink.core.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class ATStandIn {
    /** Test switch: when true every request of the stand-in network fails with no fill. */
    public static volatile boolean fail = false;
    /** eCPM reported for every filled ad. */
    public static volatile double ecpm = 1.0;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ATStandIn() {
    }

    /** Answers a request as a network would: later, on the main thread. */
    public static void request(Runnable onFill, Runnable onNoFill) {
        final boolean failing = fail;
        MAIN.post(failing ? onNoFill : onFill);
    }

    public static AdError noFill() {
        return new AdError("3001", "no fill (stand-in)");
    }

    /** Shows a full-screen placeholder ad over the activity's content. */
    public static boolean showFullScreen(Activity activity, final Runnable onClick, final Runnable onClose) {
        if (activity == null) {
            return false;
        }
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return false;
        }
        final FrameLayout layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setContentDescription("stand-in ad");
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
        layer.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("Close");
        close.setContentDescription("close ad");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.removeView(layer);
                onClose.run();
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        root.addView(layer, new FrameLayout.LayoutParams(-1, -1));
        return true;
    }
}
