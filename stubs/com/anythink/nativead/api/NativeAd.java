// Stand-in for AnyThink (TopOn) SDK com.anythink.nativead.api.NativeAd: a material-based placeholder
// ad ("Ad" title); prepare() counts the impression and makes the registered views click the ad.
package com.anythink.nativead.api;

import android.graphics.Bitmap;
import android.view.View;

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
        if (eventListener != null) {
            eventListener.onAdImpressed(view, adInfo);
        }
    }

    /** What the close (dislike) button of a rendered ad does. */
    public void close(ATNativeAdView view) {
        if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, adInfo);
    }
}
