// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.nativeadrender.NativeAdView: the
// SDK's native ad template (title, description, icon, call-to-action, media, AdChoices slots).
package com.jalvator.ads.optActualAd.nativeadrender;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeAdView extends LinearLayout {
    private final TextView titleView;
    private final TextView descView;
    private final FrameLayout iconView;
    private final Button ctaView;
    private final FrameLayout mediaView;
    private final FrameLayout adChoicesView;

    public NativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        adChoicesView = new FrameLayout(context);
        iconView = new FrameLayout(context);
        titleView = new TextView(context);
        descView = new TextView(context);
        mediaView = new FrameLayout(context);
        ctaView = new Button(context);
        addView(adChoicesView);
        addView(iconView);
        addView(titleView);
        addView(descView);
        addView(mediaView);
        addView(ctaView);
    }

    public TextView getTitleView() { return titleView; }

    public void setTitle(String title) { titleView.setText(title); }

    public TextView getDescView() { return descView; }

    public void setDesc(String desc) { descView.setText(desc); }

    public ViewGroup getAdIconView() { return iconView; }

    public Button getCallToActionView() { return ctaView; }

    public void setcallToActionViewText(String text) { ctaView.setText(text); }

    public ViewGroup getMediaView() { return mediaView; }

    public ViewGroup getAdChoicesView() { return adChoicesView; }
}
