/*
 * Wraps an SDK interstitial ad behind InterstitialAdapterBase and turns SDK listener callbacks
 * into the base class's notify calls. loadAd creates the ATInterstitial and its listener only when
 * none is held, then requests a load on every call. A successful load records the top ad's eCPM
 * through reportEcpm before notifyLoaded. showAd displays only an ad the SDK reports ready, and
 * clearAd drops the instance so the next loadAd builds a fresh one with a fresh listener.
 */
package ads.topon.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.jalvator.ads.admanager.log.AdLog;

import ads.core.adapter.AdRequestConfig;
import ads.core.adapter.InterstitialAdapterBase;
import ads.data.AdExtras;
import sdk.env.AdEnvironment;

import java.util.Map;

public class TopOnInterstitialAdapter extends InterstitialAdapterBase<ATInterstitial>
{
    /**
     * Created lazily by loadAd and reused across loads; null before the first load and again after
     * clearAd.
     */
    public ATInterstitial interstitialAd;
    /**
     * Latest id passed to loadAd, used by showAd for logging; empty before any load.
     */
    public String adId = "";

    public TopOnInterstitialAdapter(AdRequestConfig adRequestConfig)
    {
        super(adRequestConfig);
    }

    @Override
    public void loadAd(final String adId, Map<String, Object> args)
    {
        // The field is updated on every call, but the listener below logs the adId captured by the
        // call that created it.
        this.adId = adId;
        AdLog.d("third", "[Topon] [插页] 开始加载，adId：" + adId);
        Context context = AdEnvironment.getInstance().getContext();
        // The listener is attached once per instance, so callbacks for every later load on the
        // same instance arrive at this same listener.
        if (interstitialAd == null) {
            interstitialAd = new ATInterstitial(context, adId);
            interstitialAd.setAdListener(new ATInterstitialListener() {

                @Override
                public void onInterstitialAdLoaded() {

                    AdLog.d("third", "[Topon] [插页] 加载成功，adId：" + adId);
                    // The adapter field and the status info are both null-checked; a missing info
                    // only skips the eCPM report, and notifyLoaded still fires.
                    if (interstitialAd != null) {
                        ATAdStatusInfo atAdStatusInfo = interstitialAd.checkAdStatus();
                        if (atAdStatusInfo != null) {
                            ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                            reportEcpm(atTopAdInfo);
                        }
                    }
                    notifyLoaded();
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    String message;
                    // Example: SDK code "3001" parses to 3001, while "abc" or a null code makes
                    // parseInt throw and keeps -100.
                    int code = -100;
                    if (adError != null)
                    {
                        String s = adError.getCode();
                        message = adError.getDesc();
                        try
                        {
                            code = Integer.parseInt(s);
                        }catch (Exception ignore)
                        {
                            // a non-numeric code keeps the default -100
                        }
                    }
                    else
                        message = "failedToReceiveAd";

                    AdLog.d("third", "[Topon] [插页] 加载失败，adId：" + adId + " code：" +
                            code + " message：" + message);
                    // The fixed first argument -1001 is the same one the native and reward
                    // adapters pass on load failure; the parsed SDK code and description follow
                    // it.
                    notifyLoadFailed(-1001, code, message);
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo adInfo) {

                    AdLog.d("third", "[Topon] [插页] 点击，adId：" + adId);
                    notifyClicked();
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo adInfo) {

                    AdLog.d("third", "[Topon] [插页] show成功，adId：" + adId);
                    notifyShown();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo adInfo) {

                    AdLog.d("third", "[Topon] [插页] 关闭，adId：" + adId);
                    notifyClosed();
                }

                // Video start and end raise no adapter event; only video errors are forwarded.
                @Override
                public void onInterstitialAdVideoStart(ATAdInfo adInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {

                }

                // A playback error becomes a show failure with fixed first argument -4002; a null
                // error gives an empty message, unlike the load path's default text.
                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    String message;
                    int code = -100;
                    if (adError != null)
                    {
                        message = adError.getDesc();
                        String s = adError.getCode();
                        try
                        {
                            code = Integer.parseInt(s);
                        }catch (Exception ignore)
                        {
                            // a non-numeric code keeps the default -100
                        }
                    }
                    else
                        message = "";
                    AdLog.d("third", "[Topon] [插页] show失败，adId：" + adId + " code：" +
                            code + " message：" + message);
                    notifyShowFailed(-4002, code, message);
                }
            });
        }
        // Runs on every call, including calls that reuse the existing instance and listener.
        interstitialAd.load();
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        AdLog.d("third", "[Topon] [插页] 开始调用show，adId：" + adId);
        // Returns false without showing when nothing is held or the SDK reports no ready ad; the
        // activity is handed to the SDK as given, even when null.
        if (interstitialAd != null && interstitialAd.isAdReady()) {
            AdLog.d("third", "[Topon] [插页] 开始show，adId：" + adId);
            interstitialAd.show(activity);
            return true;
        }
        return false;
    }

    @Override
    public void bindExtras(String posId, AdExtras adExtras)
    {

    }

    /**
     * Only drops the reference, so the next loadAd constructs a new ATInterstitial and attaches a
     * new listener.
     */
    @Override
    public void clearAd() {
        interstitialAd = null;
    }

    /**
     * Copies the eCPM from the SDK ad info into the base class; a null info leaves any earlier
     * value in place.
     */
    public final void reportEcpm(ATAdInfo adInfo)
    {
        if (adInfo == null)
            return;

        setEcpm(adInfo.getEcpm());
    }
}
