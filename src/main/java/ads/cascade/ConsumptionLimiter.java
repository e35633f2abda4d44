/*
 * Tracks, per platform, ad type and instance, how many loads succeeded and how many ads were shown
 * on the current local day, all stored in KvStore. It flags an instance whose show-to-load ratio
 * has dropped to or below a configured impression rate. recordLoadSuccess and recordShow restart
 * both counters on a new day, and isRateLimited reads them. reportLimitChange sends an event only
 * when the limited state flips. Configuration is looked up per ad type and then under global,
 * first for the platform and then in the global config.
 */
package ads.cascade;

import android.content.Context;
import android.text.TextUtils;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.ConsumptionConfig;
import com.jalvator.ads.ad.data.GlobalConfig;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.wf.RequestLimitType;
import com.jalvator.ads.optBean.net.AdPlacementData;

import sdk.core.AdConfigManager;
import device.info.KvStore;
import sdk.base.report.AdEventReporter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ConsumptionLimiter {

    /**
     * Each early exit means not limited: no stored date, counts from another day, no loads, fewer
     * loads than the threshold, or a non-positive impression rate. Every path goes through
     * reportLimitChange, so a switch back to unlimited is reported too.
     */
    public static boolean isRateLimited(Context context, OptAdInfoInner adInfo) {
        if (adInfo == null) return false;
        
        int platformId = adInfo.getPlatformId();
        int adType = adInfo.getAdType();
        long instanceId = adInfo.getInstanceId();
        
        String today = getTodayDate();
        String lastDate = getDateShowRate(context, platformId, instanceId, adType);
        
        if (TextUtils.isEmpty(lastDate)) {
            reportLimitChange(context, adInfo, false);
            return false;
        }
        
        if (!TextUtils.equals(today, lastDate)) {
            reportLimitChange(context, adInfo, false);
            return false;
        }
        
        int loadCount = getLoadSuccessCount(context, platformId, adType, instanceId);
        int showCount = getShowCount(context, platformId, adType, instanceId);
        
        if (loadCount == 0) {
            reportLimitChange(context, adInfo, false);
            return false;
        }
        
        // Without any config the threshold is 3 successful loads a day.
        int successThreshold = getSuccessThreshold(platformId, adType);
        if (loadCount < successThreshold) {
            reportLimitChange(context, adInfo, false);
            return false;
        }
        
        // A missing config yields 0.0 here, which turns the limit off.
        double scoreThreshold = getImprRate(platformId, adType);
        if (scoreThreshold <= 0.0) {
            reportLimitChange(context, adInfo, false);
            return false;
        }
        
        try {
            // The show rate is rounded half-up to three decimals, and a rate at or below the
            // threshold counts as limited. For example, 2 shows over 5 loads give 0.400, which is
            // limited against 0.5, while 3 over 5 give 0.600 and is not.
            double impRate = new BigDecimal(showCount).divide(new BigDecimal(loadCount), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
            double diff = impRate - scoreThreshold;
            boolean limited = diff <= 0.0;
            reportLimitChange(context, adInfo, limited);
            return limited;
        } catch (Exception e) {
            reportLimitChange(context, adInfo, false);
            return false;
        }
    }

    /**
     * An empty stored date also fails the equality check below, so a first record or a new day
     * sets the date and zeroes both counters before incrementing. The first load of a day turns 0
     * into 1 and the next into 2.
     */
    public static void recordLoadSuccess(Context context, int platformId, int adType, long instanceId) {
        String today = getTodayDate();
        String lastDate = getDateShowRate(context, platformId, instanceId, adType);
        if (TextUtils.isEmpty(lastDate)) {
            setDateShowRate(context, platformId, adType, instanceId, today);
        }
        if (!TextUtils.equals(today, lastDate)) {
            setDateShowRate(context, platformId, adType, instanceId, today);
            setLoadSuccessCount(context, platformId, adType, instanceId, 0);
            setShowCount(context, platformId, adType, instanceId, 0);
        }
        int count = getLoadSuccessCount(context, platformId, adType, instanceId);
        setLoadSuccessCount(context, platformId, adType, instanceId, count + 1);
    }

    /**
     * Same day handling as recordLoadSuccess, applied to the show counter; a show on a new day
     * also zeroes the load count.
     */
    public static void recordShow(Context context, int platformId, int adType, long instanceId) {
        String today = getTodayDate();
        String lastDate = getDateShowRate(context, platformId, instanceId, adType);
        if (TextUtils.isEmpty(lastDate)) {
            setDateShowRate(context, platformId, adType, instanceId, today);
        }
        if (!TextUtils.equals(today, lastDate)) {
            setDateShowRate(context, platformId, adType, instanceId, today);
            setLoadSuccessCount(context, platformId, adType, instanceId, 0);
            setShowCount(context, platformId, adType, instanceId, 0);
        }
        int count = getShowCount(context, platformId, adType, instanceId);
        setShowCount(context, platformId, adType, instanceId, count + 1);
    }

    public static int getLoadSuccessCount(Context context, int platformId, int adType, long instanceId) {
        String key = loadSuccessKey(platformId, adType, instanceId);
        return KvStore.getInt(context, key, 0);
    }

    public static int getShowCount(Context context, int platformId, int adType, long instanceId) {
        String key = showKey(platformId, adType, instanceId);
        return KvStore.getInt(context, key, 0);
    }

    public static void setShowCount(Context context, int platformId, int adType, long instanceId, int count) {
        KvStore.putInt(context, showKey(platformId, adType, instanceId), count);
    }

    /**
     * Keys join a prefix, platform id, ad type and instance id with commas, for example
     * key_adn_load_success_count,3,1,42.
     */
    public static String loadSuccessKey(int platformId, int adType, long instanceId) {
        return "key_adn_load_success_count," + platformId + "," + adType + "," + instanceId;
    }

    public static String showKey(int platformId, int adType, long instanceId) {
        return "key_adn_show_count," + platformId + "," + adType + "," + instanceId;
    }

    /**
     * Compares against the stored previous state, which defaults to false, so an instance that was
     * never limited reports nothing. Status 1 means the limit started and 2 means it was lifted.
     */
    public static void reportLimitChange(Context context, OptAdInfoInner adInfo, boolean limited) {
        if (adInfo == null) return;
        int platformId = adInfo.getPlatformId();
        int adType = adInfo.getAdType();
        long instanceId = adInfo.getInstanceId();
        
        boolean lastLimited = isLastLimited(context, platformId, adType, instanceId);
        if (lastLimited != limited) {
            AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, adInfo.getPlacementId());
            // Without a placement rule nothing is reported and the stored state stays as it was,
            // so the same change is checked again on the next call.
            if (rule == null) return;
            AdEventReporter.reportRequestLimit(rule.getRuleId(), rule.getAdExtraInfo().getReportData(), adInfo.getPlacementId(), adInfo, RequestLimitType.CONSUMPTION_RATE_LIMITED, limited ? 1 : 2);
            setLastLimited(context, platformId, adType, instanceId, limited);
        }
    }

    /**
     * Search order is the platform's entry for this ad type, then its global entry, then the
     * global config's entry for the type, then that config's global entry. A key present with a
     * null value also falls through to the next step, and null is returned when nothing matches.
     */
    public static ConsumptionConfig findConsumptionConfig(int platformId, int adType) {
        ConsumptionConfig config = null;
        String type = String.valueOf(adType);
        AdnData adnData = AdConfigManager.getInstance().getAdnData(platformId);
        if (adnData != null && adnData.getConsumptionConfig() != null) {
            if (adnData.getConsumptionConfig().containsKey(type)) {
                config = adnData.getConsumptionConfig().get(type);
            }
            if (config == null && adnData.getConsumptionConfig().containsKey("global")) {
                config = adnData.getConsumptionConfig().get("global");
            }
        }
        if (config == null) {
            GlobalConfig globalConfig = AdConfigManager.getInstance().getGlobalConfig();
            if (globalConfig != null && globalConfig.getConsumptionConfig() != null) {
                if (globalConfig.getConsumptionConfig().containsKey(type)) {
                    config = globalConfig.getConsumptionConfig().get(type);
                }
                if (config == null && globalConfig.getConsumptionConfig().containsKey("global")) {
                    config = globalConfig.getConsumptionConfig().get("global");
                }
            }
        }
        return config;
    }

    public static void setLoadSuccessCount(Context context, int platformId, int adType, long instanceId, int count) {
        KvStore.putInt(context, loadSuccessKey(platformId, adType, instanceId), count);
    }

    public static double getImprRate(int platformId, int adType) {
        ConsumptionConfig config = findConsumptionConfig(platformId, adType);
        return config != null ? config.getSceneImprRate() : 0.0;
    }

    public static void setDateShowRate(Context context, int platformId, int adType, long instanceId, String value) {
        KvStore.putString(context, dateShowRateKey(platformId, adType, instanceId), value);
    }

    public static int getSuccessThreshold(int platformId, int adType) {
        ConsumptionConfig config = findConsumptionConfig(platformId, adType);
        return config != null ? config.getSuccessThreshold() : 3;
    }

    /**
     * Takes the instance id before the ad type, unlike the other accessors, but builds the same
     * key as setDateShowRate.
     */
    public static String getDateShowRate(Context context, int platformId, long instanceId, int adType) {
        return KvStore.getString(context, dateShowRateKey(platformId, adType, instanceId));
    }

    public static void setLastLimited(Context context, int platformId, int adType, long instanceId, boolean limited) {
        KvStore.putBoolean(context, lastLimitKey(platformId, adType, instanceId), limited);
    }

    public static boolean isLastLimited(Context context, int platformId, int adType, long instanceId) {
        return KvStore.getBoolean(context, lastLimitKey(platformId, adType, instanceId), false);
    }

    public static String lastLimitKey(int platformId, int adType, long instanceId) {
        return "key_adn_last_limit," + platformId + "," + adType + "," + instanceId;
    }

    /**
     * Formats the day in the device's default time zone, so the counters roll over at local
     * midnight.
     */
    public static String getTodayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Calendar.getInstance().getTime());
    }

    public static String dateShowRateKey(int platformId, int adType, long instanceId) {
        return "key_adn_date_show_rate," + platformId + "," + adType + "," + instanceId;
    }
}
