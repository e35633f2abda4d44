// Stand-in for AnyThink (TopOn) SDK com.anythink.nativead.api.NativeAd: a material-based placeholder
// ad ("Ad" title); prepare() counts the impression, makes the registered views click the ad and adds
// a "Close" button that reports the dislike (close).
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;

public class NativeAd {
    private final ATAdInfo adInfo;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    public NativeAd(double ecpm) {
        adInfo = new ATAdInfo(ecpm);
    }

    /**
     * Always false in this stub, so callers always take the self-rendered path; the SDK returns
     * true for template (express) ads.
     */
    public boolean isNativeExpress() {
        return false;
    }

    public ATAdInfo getAdInfo() {
        return adInfo;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void destory() {
        destroyed = true;
        eventListener = null;
        dislikeListener = null;
    }

    public IATThirdPartyMaterial getAdMaterial() {
        return new IATThirdPartyMaterial() {
            public String getTitle() { return "Ad"; }

            public String getDescriptionText() { return "This is an ad"; }

            public View getAdIconView() { return null; }

            public String getIconImageUrl() { return null; }

            public String getCallToActionText() { return "Open"; }

            public View getAdMediaView(Object... parent) { return null; }

            public String getMainImageUrl() { return null; }

            public String getAdChoiceIconUrl() { return null; }

            public Bitmap getAdLogo() { return null; }
        };
    }

    /**
     * Empty in this stub: adView is never put into the container, so it shows only if the caller
     * adds it itself; in the SDK this call places the self-rendered view inside the
     * ATNativeAdView.
     */
    public void renderAdContainer(ATNativeAdView container, View adView) {
    }

    public void prepare(final ATNativeAdView view, ATNativePrepareInfo info) {
        if (destroyed) {
            return;
        }
        for (View v : info.clickViews) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (eventListener != null) eventListener.onAdClicked(view, adInfo);
                }
            });
        }
        // the ad's close (dislike) button
        TextView close = new TextView(view.getContext());
        close.setText("Close");
        close.setContentDescription("close ad");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, adInfo);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        // The impression is reported at once, inside prepare(), whether or not the view is on
        // screen; the SDK reports it when the ad is actually shown.
        if (eventListener != null) {
            eventListener.onAdImpressed(view, adInfo);
        }
    }
}
