/*
 * Adapters subclass this and, as the network answers, call the protected notify methods, each of
 * which forwards to the ActualAd held by the request config. The eCPM is 0 until a subclass calls
 * setEcpm, which both stores it for getEcpm and reports it to the ad.
 */
package ads.core.adapter;

import com.jalvator.ads.optActualAd.ad.ActualAd;

import java.util.Map;

import ads.data.AdExtras;

/**
 * What every mediation adapter shares: its request, its eCPM, and the notify calls that report
 * the network's answers to the SDK ad the request is for.
 */
public abstract class AdapterBase {
    protected final AdRequestConfig requestConfig;
    private double ecpm;

    protected AdapterBase(AdRequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public abstract void loadAd(String adId, Map<String, Object> args);

    public abstract void bindExtras(String posId, AdExtras adExtras);

    public abstract void clearAd();

    public double getEcpm() {
        return ecpm;
    }

    protected void setEcpm(double ecpm) {
        // Stored before the ad is told, so getEcpm already returns the new value inside
        // onNetworkEcpm.
        this.ecpm = ecpm;
        ad().onNetworkEcpm(ecpm);
    }

    private ActualAd ad() {
        return requestConfig.getAd();
    }

    protected void notifyLoaded() {
        ad().onNetworkLoaded();
    }

    protected void notifyLoadFailed(int code, int sdkCode, String message) {
        ad().onNetworkLoadFailed(code, sdkCode, message);
    }

    protected void notifyShown() {
        ad().onNetworkShown();
    }

    protected void notifyShowFailed(int code, int sdkCode, String message) {
        ad().onNetworkShowFailed(code, sdkCode, message);
    }

    protected void notifyClicked() {
        ad().onNetworkClicked();
    }

    protected void notifyClosed() {
        ad().onNetworkClosed();
    }
}
