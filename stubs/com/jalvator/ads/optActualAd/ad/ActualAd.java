// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optActualAd.ad.ActualAd: one typed ad of one
// platform. It loads through its platform (h.q.a.m.c_2 registry) and turns the platform's answers
// (onNetwork*) into its listener's calls and, once shown, into the app's OptAdShowListener calls.
// Listener meaning: b = loaded, b(7 args) = load failed, c = shown, d = clicked, e = show failed,
// a(4 args) = closed, a(5 args) = rewarded, a(double) = eCPM.
package com.jalvator.ads.optActualAd.ad;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.bean.OptAdError;
import com.jalvator.ads.optAdApi.bean.OptAdInfo;
import com.jalvator.ads.optAdApi.listener.OptAdShowListener;
import com.jalvator.ads.optAdApi.renderview.IRenderView;

import java.util.Map;

public abstract class ActualAd implements IRenderView {
    protected final int platformId;
    protected final String adId;
    protected final h.q.a.a.e.b_2 listener;
    protected long requestId;
    protected String placementId;
    protected String scene;
    protected OptAdInfoInner info;
    protected long expiryMs;
    protected String showPlacementId;
    protected OptAdShowListener showListener;
    private boolean loaded;
    private boolean shown;
    private long loadedAt;
    private View renderedView;

    protected ActualAd(int platformId, String adId, h.q.a.a.e.b_2 listener) {
        this.platformId = platformId;
        this.adId = adId;
        this.listener = listener;
    }

    /** Binds the request this ad answers. */
    public void a(long requestId, String placementId, String scene, OptAdInfoInner info) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.scene = scene;
        this.info = info;
    }

    /** Expiry of a loaded ad in ms (0: never). */
    public void a(long expiryMs) {
        this.expiryMs = expiryMs;
    }

    /** Loads the ad through its platform. */
    public void b(Map<String, Object> params) {
        h.q.a.e.c.f_2 platform = h.q.a.m.c_2.a().a(platformId);
        if (platform == null) {
            onNetworkLoadFailed(-2001, 0, "platform not registered");
            return;
        }
        platform.loadAd(this, params);
    }

    /** The show-time position (placement tag) reported with the show. */
    public void a(String showPlacementId) {
        this.showPlacementId = showPlacementId;
    }

    /** This ad's own request info. */
    public OptAdInfoInner c() {
        return info;
    }

    public int getPlatformId() {
        return platformId;
    }

    public String getAdId() {
        return adId;
    }

    public int adType() {
        return info != null ? info.getAdType() : 0;
    }

    /** Loaded, not yet shown and not expired. */
    public boolean isReady() {
        return loaded && !shown && (expiryMs <= 0 || SystemClock.elapsedRealtime() - loadedAt < expiryMs);
    }

    protected boolean rewardable() {
        return false;
    }

    protected h.q.a.e.c.f_2 platform() {
        return h.q.a.m.c_2.a().a(platformId);
    }

    protected OptAdInfo publicInfo() {
        return new OptAdInfo(showPlacementId, platformId, adType(), info != null ? info.getWeightEcpm() : 0);
    }

    /** Called at show time; refuses (show failed) when the ad is not ready. */
    protected boolean beginShow(OptAdShowListener l) {
        showListener = l;
        if (!isReady()) {
            onNetworkShowFailed(-4001, 0, "ad not ready");
            return false;
        }
        return true;
    }

    protected boolean showFullScreen(android.app.Activity activity, OptAdShowListener l) {
        if (!beginShow(l)) {
            return false;
        }
        h.q.a.e.c.f_2 p = platform();
        if (p == null || !p.showAd(this, activity)) {
            onNetworkShowFailed(-4002, 0, "show failed");
            return false;
        }
        return true;
    }

    protected void showInView(ViewGroup container, int layoutId, OptAdShowListener l) {
        if (!beginShow(l)) {
            return;
        }
        h.q.a.e.c.f_2 p = platform();
        if (p == null || !p.showAd(this, container, layoutId)) {
            onNetworkShowFailed(-4002, 0, "show failed");
        }
    }

    public void setRenderedView(View view) {
        renderedView = view;
    }

    @Override
    public void destroy() {
        View v = renderedView;
        renderedView = null;
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        showListener = null;
    }

    // ---- answers of the platform / network ----

    public void onNetworkEcpm(double ecpm) {
        listener.a(ecpm);
    }

    public void onNetworkLoaded() {
        loaded = true;
        loadedAt = SystemClock.elapsedRealtime();
        listener.b(adType(), 0, placementId, this);
    }

    public void onNetworkLoadFailed(int code, int sdkCode, String message) {
        listener.b(adType(), adType(), placementId, code, sdkCode, message, this);
    }

    public void onNetworkShown() {
        shown = true;
        listener.c(0, adType(), placementId, this);
        if (showListener != null) showListener.onAdShowSuccess(publicInfo());
    }

    public void onNetworkShowFailed(int code, int sdkCode, String message) {
        listener.e(code, adType(), placementId, this);
        if (showListener != null) showListener.onAdShowFailed(publicInfo(), new OptAdError(code, message));
    }

    public void onNetworkClicked() {
        listener.d(0, adType(), placementId, this);
        if (showListener != null) showListener.onAdClicked(publicInfo());
    }

    public void onNetworkRewarded(int amount) {
        if (!rewardable()) {
            return;
        }
        listener.a(0, 0, placementId, amount, this);
        if (showListener != null) showListener.onAdReward(publicInfo(), amount);
    }

    public void onNetworkClosed() {
        listener.a(0, adType(), scene, this);
        OptAdShowListener l = showListener;
        showListener = null;
        if (l != null) l.onAdClose(publicInfo());
    }
}
