/*
 * Wraps an SDK rewarded video behind RewardVideoAdapterBase. loadAd creates the ATRewardVideoAd
 * and its listener only when none is held, then requests a load on every call; a successful load
 * records the top ad's eCPM before notifyLoaded. The listener maps play start to shown, play
 * failure to a show failure, and close, click and reward to their notify calls. showAd plays only
 * an ad the SDK reports ready, and clearAd drops the instance so the next load rebuilds it.
 */
package ads.topon.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.jalvator.ads.admanager.log.AdLog;

import ads.core.adapter.AdRequestConfig;
import ads.core.adapter.RewardVideoAdapterBase;
import ads.data.AdExtras;
import sdk.env.AdEnvironment;

import java.util.Map;

public class TopOnRewardVideoAdapter extends RewardVideoAdapterBase<ATRewardVideoAd>
{
    /**
     * Created lazily by loadAd and reused across loads; null before the first load and again after
     * clearAd.
     */
    public ATRewardVideoAd rewardVideoAd;
    /**
     * Latest id passed to loadAd; it is also the id the instance is built with on the first load.
     */
    public String adId = "";
    public TopOnRewardVideoAdapter(AdRequestConfig adRequestConfig)
    {
        super(adRequestConfig);
    }

    @Override
    public void loadAd(String adId, Map<String, Object> args)
    {
        // Assigned before construction because the new instance is built from this field, not from
        // the parameter.
        this.adId = adId;
        AdLog.d("third", "[Topon] [激励] 开始加载，adId：" + adId);
        Context context = AdEnvironment.getInstance().getContext();

        // The listener is attached once per instance, so every later load on the same instance
        // reports through it.
        if (rewardVideoAd == null)
        {
            rewardVideoAd = new ATRewardVideoAd(context, this.adId);
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    AdLog.d("third", "[Topon] [激励] 加载成功，adId：" + adId);
                    if (rewardVideoAd != null) {
                        // The adapter field and the status info are both null-checked; a missing
                        // info only skips the eCPM report, and notifyLoaded still fires.
                        ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
                        if (atAdStatusInfo != null) {
                            ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                            reportEcpm(atTopAdInfo);
                        }
                    }
                    notifyLoaded();
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    String message;
                    // Example: SDK code "2001" parses to 2001, while a null or non-numeric code
                    // keeps -100.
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

                    AdLog.d("third", "[Topon] [激励] 加载失败，adId：" + adId + " code：" +
                            code + " message：" + message);
                    // Load failures use the same fixed first argument -1001 as the other adapters.
                    notifyLoadFailed(-1001, code, message);
                }

                // For this format the start of playback is what counts as shown.
                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    AdLog.d("third", "[Topon] [激励] show成功，adId：" + adId);
                    notifyShown();
                }

                // The end of playback raises no event; closing and rewarding are reported by their
                // own callbacks.
                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    String message;
                    // Same code mapping as the load path, but a null error gives an empty message.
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
                    AdLog.d("third", "[Topon] [激励] show失败，adId：" + adId + " code：" +
                            code + " message：" + message);
                    // Playback failure is reported as a show failure with the fixed first argument
                    // -4002, as in the interstitial adapter.
                    notifyShowFailed(-4002, code, message);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    AdLog.d("third", "[Topon] [插页] 关闭，adId：" + adId);
                    notifyClosed();
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    notifyClicked();
                }

                // Each reward callback reports an amount of 1, whatever the ad info holds.
                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    AdLog.d("third", "[Topon] [插页] 获奖，adId：" + adId);
                    notifyRewarded(1);
                }
            });
        }

        // Runs on every call, including calls that reuse the existing instance and listener.
        rewardVideoAd.load();
    }

    @Override
    public boolean showAd(@Nullable Activity activity)
    {
        // Returns false without playing when nothing is held or the SDK reports no ready ad.
        if (rewardVideoAd != null && rewardVideoAd.isAdReady()) {
            rewardVideoAd.show(activity);
            return true;
        }
        return false;
    }

    /**
     * Extras are ignored for this format.
     */
    @Override
    public void bindExtras(String adId, AdExtras adExtras)
    {

    }

    /**
     * Only drops the reference, so the next loadAd constructs a new instance and listener.
     */
    @Override
    public void clearAd() {
        rewardVideoAd = null;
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
