// Stand-in for the Jalvator ad SDK's ad networks (there is no network here): the test switches
// (a platform that fails to fill or to init, its eCPM) and the placeholder ad views.
package com.jalvator.ads.standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInAds {
    private static final Set<Integer> FAILING = ConcurrentHashMap.newKeySet();
    private static final Set<Integer> INIT_FAILING = ConcurrentHashMap.newKeySet();
    private static final Map<Integer, Double> ECPM = new ConcurrentHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {
    }

    /** Test switch: the platform answers every request with no fill. */
    public static void setFailing(int platformId, boolean failing) {
        if (failing) FAILING.add(platformId); else FAILING.remove(platformId);
    }

    public static boolean isFailing(int platformId) {
        return FAILING.contains(platformId);
    }

    /** Test switch: the platform fails to initialise. */
    public static void setInitFailing(int platformId, boolean failing) {
        if (failing) INIT_FAILING.add(platformId); else INIT_FAILING.remove(platformId);
    }

    public static boolean isInitFailing(int platformId) {
        return INIT_FAILING.contains(platformId);
    }

    public static void setEcpm(int platformId, double ecpm) {
        ECPM.put(platformId, ecpm);
    }

    public static double ecpm(int platformId) {
        Double e = ECPM.get(platformId);
        return e != null ? e : 1.0;
    }

    public static void reset() {
        FAILING.clear();
        INIT_FAILING.clear();
        ECPM.clear();
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A plain placeholder ad: "Ad" (clicking it clicks the ad) and a "Close" button. */
    public static View placeholderView(Context context, final Runnable onClick, final Runnable onClose) {
        FrameLayout layer = new FrameLayout(context);
        layer.setBackgroundColor(Color.DKGRAY);
        TextView ad = new TextView(context);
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
        TextView close = new TextView(context);
        close.setText("Close");
        close.setContentDescription("close ad");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClose.run();
            }
        });
        layer.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return layer;
    }

    /** Shows the placeholder over the activity's content; closing removes it. */
    public static boolean showFullScreen(Activity activity, Runnable onClick, final Runnable onClose) {
        if (activity == null) {
            return false;
        }
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return false;
        }
        final View[] holder = new View[1];
        holder[0] = placeholderView(activity, onClick, new Runnable() {
            @Override
            public void run() {
                root.removeView(holder[0]);
                onClose.run();
            }
        });
        root.addView(holder[0], new FrameLayout.LayoutParams(-1, -1));
        return true;
    }
}
