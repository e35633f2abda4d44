/*
 * Wraps an SDK native ad behind NativeAdapterBase. loadAd builds a new ATNative loader with its
 * own network listener on every call and issues a request; the listener keeps the fetched NativeAd
 * in nativeAdData and counts the load as successful only for a non-null, non-express ad, recording
 * its eCPM before notifyLoaded. showAd attaches impression, click and close listeners to that ad
 * and returns whatever TopOnNativeRenderer reports for drawing it. clearAd destroys the held ad
 * through the loader.
 */
package ads.topon.adapter;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.nativeadrender.NativeAdView;

import ads.core.adapter.NativeAdapterBase;
import ads.core.adapter.NativeRequestConfig;
import ads.data.AdExtras;
import sdk.env.AdEnvironment;

import java.util.Map;

public class TopOnNativeAdapter extends NativeAdapterBase<ATNative> {
    /**
     * Replaced on each loadAd; the listener reads this field rather than a captured copy, so
     * callbacks see whichever loader is current.
     */
    public ATNative nativeLoader;

    /**
     * Overwritten on each successful-load callback with the loader's current ad, which may be
     * null; a failed load leaves the earlier value, and showAd renders whatever this holds.
     */
    public NativeAd nativeAdData;

    public String adId = "";


    public TopOnNativeAdapter(NativeRequestConfig nativeRequestConfig) {
        super(nativeRequestConfig);

    }

    @Override
    public void loadAd(final String adId, Map<String, Object> args) {
        this.adId = adId;
        AdLog.d("third", "[Topon] [原生] 开始加载，adId：" + adId);
        Context context = AdEnvironment.getInstance().getContext();
        // A fresh loader and listener are made per call, unlike the interstitial and reward
        // adapters, which reuse one instance.
        nativeLoader = new ATNative(context, adId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                if (nativeLoader != null) {
                    nativeAdData = nativeLoader.getNativeAd();
                }
                // Express ads are reported as failures because TopOnNativeRenderer refuses them; a
                // missing ad fails the same way, with first argument -9999 and code 0.
                if (nativeLoader != null && nativeAdData != null && !nativeAdData.isNativeExpress()) {
                    ATAdInfo atAdInfo = nativeAdData.getAdInfo();
                    reportEcpm(atAdInfo);
                    AdLog.d("third", "[Topon] [原生] 加载成功，adId：" + adId);
                    notifyLoaded();
                } else {
                    AdLog.d("third", "[Topon] [原生] 加载失败，adId：" + adId + " code：" + -9999 + " message：" + "failedToReceiveAd");
                    notifyLoadFailed(-9999, 0, "failedToReceiveAd");
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                String message;
                // Same mapping as the other adapters: a null or non-numeric SDK code stays -100.
                int code = -100;
                if (adError != null) {
                    String s = adError.getCode();
                    message = adError.getDesc();
                    try {
                        code = Integer.parseInt(s);
                    } catch (Exception ignore) {
                        // a non-numeric code keeps the default -100
                    }
                } else
                    message = "failedToReceiveAd";

                AdLog.d("third", "[Topon] [原生] 加载失败，adId：" + adId + " code：" +
                        code + " message：" + message);
                notifyLoadFailed(-1001, code, message);
            }

        });
        nativeLoader.makeAdRequest();
    }

    @Override
    public boolean showAd(NativeAdView nativeAdView) {
        AdLog.d("third", "[Topon] [原生] 开始调用show，adId：" + adId);
        // Returns false before any listener is set when no ad has loaded or there is no view to
        // fill.
        if (nativeAdData == null || nativeAdView == null) {
            return false;
        }
        AdLog.d("third", "[Topon] [原生] 开始show，adId：" + adId);
        // Listeners are set on every show call, replacing any from an earlier call; impression and
        // click are the only events forwarded.
        nativeAdData.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView ativeAdView, ATAdInfo atAdInfo) {

                AdLog.d("third", "[Topon] [原生] show成功，adId：" + adId);
                notifyShown();
            }

            @Override
            public void onAdClicked(ATNativeAdView ativeAdView, ATAdInfo atAdInfo) {
                AdLog.d("third", "[Topon] [原生] 点击，adId：" + adId);
                notifyClicked();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView ativeAdView) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView ativeAdView) {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView ativeAdView, int i) {

            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView nativeAdView, ATAdInfo extInfo, boolean status) {

            }
        });

        // A press on the ad's close button is what reports the native ad as closed.
        nativeAdData.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView nativeAdView, ATAdInfo atAdInfo) {

                notifyClosed();
            }
        });

        // A new renderer is built per show; its result, false on any render error, becomes
        // showAd's result.
        TopOnNativeRenderer nativeRender = new TopOnNativeRenderer(nativeAdData);

        return nativeRender.renderAd(nativeAdView);
    }

    @Override
    public void bindExtras(String posId, AdExtras adExtras) {
    }


    /**
     * Copies the eCPM from the SDK ad info into the base class; a null info leaves any earlier
     * value in place.
     */
    public final void reportEcpm(ATAdInfo adInfo) {
        if (adInfo == null)
            return;

        setEcpm(adInfo.getEcpm());
    }

    /**
     * The ad is destroyed and the loader dropped only while the loader still holds an ad;
     * nativeAdData is left as it is.
     */
    @Override
    public void clearAd() {
        if (nativeLoader != null && nativeLoader.getNativeAd() != null) {
            nativeLoader.getNativeAd().destory();
            nativeLoader = null;
        }
    }

}
