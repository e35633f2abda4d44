/*
 * Sets up and holds the ad SDK's runtime state. init stores the caller's OptAdSdkConfig and
 * applies an optional debug file from external storage. It then starts storage, environment,
 * analytics and identifier lookup, requests remote config, and turns that config into an
 * OptAdPlatformConfig handed to AdPlatformManager. The config and platformConfig fields are shared
 * by all methods, and the channel, sub-channel, media source and campaign setters write into
 * config and then trigger a config refresh or a campaign sync. Device info and campaign data are
 * compared with persisted values, so their reports go out only when something changed.
 */
package sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.receiver.NetworkConnectChangedReceiver;
import com.jalvator.ads.optAdApi.config.OptAdLocalDebugConfig;
import com.jalvator.ads.optAdApi.config.OptAdPlatformConfig;
import com.jalvator.ads.optAdApi.config.OptAdSdkConfig;
import com.jalvator.ads.optAdApi.helper.OnIdGotCallback;
import com.jalvator.ads.optUtils.AdIdUtil;

import sdk.adapter.core.AdPlatform;
import sdk.analytics.AnalyticsManager;
import sdk.base.io.IoUtils;
import sdk.base.report.AdEventReporter;
import app.util.GsonHolder;
import sdk.config.data.AdEventLogger;
import sdk.data.local.LocalStore;
import sdk.env.AdEnvironment;
import sdk.env.AttributionInfo;
import sdk.platform.AdPlatformFactory;
import sdk.prefs.AttributionPrefs;
import sdk.prefs.DeviceInfoStore;
import sdk.prefs.LaunchPrefs;
import sdk.stat.StatTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSdkManager {
    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully
     * constructed object visible to other threads before they skip the lock.
     */
    public static volatile AdSdkManager instance = null;
    /**
     * Set by init, updateConfig or setSdkConfig and null until then; the setters below return
     * early on null, while isDebugMode, isMuted and getAdmobClickLimit require it to be set.
     */
    public OptAdSdkConfig config;
    /**
     * Built by buildPlatformConfig and left null while no remote config exists, in which case
     * addAdPlatform does nothing and loadLocalDebugConfig skips its platform filter.
     */
    public OptAdPlatformConfig platformConfig;

    public final void initModules() {
        StatTracker.init();
    }

    /**
     * Keeps only platforms whose switch entry is exactly Boolean.TRUE, so a missing or false
     * switch drops the platform; for example, data for ids 1 and 2 with switches {1: true} yields
     * one platform built from id 1's SDK key. If either map is null, platformConfig keeps its
     * previous value.
     */
    public final void buildPlatformConfig() {
        AdEventLogger config = AdConfigManager.getInstance().getConfig();
        if (config == null) {
            return;
        }
        HashMap<Integer, AdnData> adConfig = config.getAdnDataMap();
        HashMap<Integer, Boolean> dsConfig = config.getPlatformSwitchMap();
        if (adConfig != null && dsConfig != null) {
            OptAdPlatformConfig.Builder builder = new OptAdPlatformConfig.Builder();

            for (Map.Entry<Integer, AdnData> entry : adConfig.entrySet()) {
                Integer platformId = entry.getKey();
                if (!Boolean.TRUE.equals(dsConfig.get(platformId))) {
                    continue;
                }
                AdnData adnData = entry.getValue();
                if (adnData == null) {
                    continue;
                }
                String ID = adnData.getSdkKey();
                // The factory can return null for an id it cannot build, and such ids are left out
                // of the builder.
                AdPlatform platform = AdPlatformFactory.create(platformId.intValue(), ID);
                if (platform != null) {
                    builder.addAdPlatform(platform);
                }

            }

            platformConfig = builder.build();
        }
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            synchronized (AdSdkManager.class) {
                if (instance == null) {
                    instance = new AdSdkManager();
                }
            }
        }
        return instance;
    }

    public OptAdSdkConfig getSdkConfig() {
        return config;
    }

    public int getAdmobClickLimit() {
        return config.getAdmobClickLimitCount();
    }

    /**
     * Reads local_debug_config.json from the external storage root, if storage is mounted and the
     * file exists, and uses it to override the debug and log flags and to remove platforms marked
     * disabled.
     */
    public final void loadLocalDebugConfig() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File sdcardDir = Environment.getExternalStorageDirectory();
        if (sdcardDir == null) {
            return;
        }

        String filePath = sdcardDir.getPath() + "/local_debug_config.json";
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }

        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        try {
            Activity activity = AdEnvironment.getInstance().getCurrentActivity();

            // A current activity is needed to check the permission; when it is not granted, the
            // method requests it and returns without reading, so this call applies nothing.
            int permission = ContextCompat.checkSelfPermission(activity,
                    "android.permission.READ_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE"},
                        0);
                return;
            }
            inputStream = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(inputStream);
            // Parse errors and I/O errors fall through to the catch below, which only prints the
            // stack trace.
            OptAdLocalDebugConfig localDebugConfig = GsonHolder.getGson().fromJson(inputStreamReader, OptAdLocalDebugConfig.class);
            if (localDebugConfig != null) {
                if (config != null) {
                    config.setDebug(localDebugConfig.isDebug());
                    config.setEnableLog(localDebugConfig.isEnableLog());
                }

                if (platformConfig != null) {
                    List<Integer> disabled_ids = new ArrayList<>();
                    for (OptAdLocalDebugConfig.ItemConfig itemConfig : localDebugConfig.getItemConfigs()) {
                        // Only items with enable set to false are removed; platforms the file does
                        // not mention stay in place.
                        if (!itemConfig.isEnable()) {
                            disabled_ids.add(itemConfig.getAdPlatformId());
                        }
                    }
                    for (Integer disabled_id : disabled_ids) {
                        platformConfig.getAdPlatforms().remove(disabled_id);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the return after the permission request.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(inputStreamReader);
        }
    }

    public boolean isDebugMode() {
        return config.isDebug();
    }

    public boolean isConfigured() {
        return config != null;
    }

    public boolean isMuted() {
        return config.isMute();
    }


    public void init(Application application, OptAdSdkConfig config) {
        // Stored first so that loadLocalDebugConfig can override the debug and log flags before
        // the log level is chosen from them.
        this.config = config;

        loadLocalDebugConfig();


        Context appContext = application.getApplicationContext();


        if (this.config.isEnableLog()) {
            AdLog.setLoggingLevel(AdLog.LOG_LEVEL.verbose);
        }

        LocalStore.init(appContext);


        AdEnvironment.getInstance().init(application, this.config);

        NetworkConnectChangedReceiver.register(appContext);

        final Context finalAppContext = appContext;

        AnalyticsManager.getInstance().init(this.config);

        // With a host-supplied id callback, the ids come from the host and ReportManager gets
        // first=true; otherwise AdIdUtil obtains them and first=false. In both cases reporting
        // starts from a callback, after the ids are set.
        if (this.config.getIdCallback() != null) {
            this.config.getIdCallback().getId(new OnIdGotCallback() {
                @Override
                public void onIdGot(String imei, String oaid) {
                    AdIdUtil.setId(imei, oaid);
                    ReportManager.getInstance().init(finalAppContext, AdSdkManager.this.config.isDebug(), true);
                }
            });
        } else {
            AdIdUtil.init(application.getApplicationContext(), new AdIdUtil.InitListener() {
                @Override
                public void onInitEnd() {
                    ReportManager.getInstance().init(finalAppContext, AdSdkManager.this.config.isDebug(), false);
                }
            });
        }

        AdConfigManager.getInstance().setLocalConfig(this.config.getLocalConfig());

        AdConfigManager.getInstance().requestConfig(appContext, "999", null);

        recordFirstLaunch();

        initModules();

        // Must come before AdPlatformManager.init, which receives the resulting platformConfig, or
        // null if no config was available.
        buildPlatformConfig();

        AdPlatformManager.getInstance().init(application, platformConfig);

        syncDeviceInfo(appContext);
    }


    public void setLogLevel(int logLevel) {
        StatTracker.setLevel(logLevel);
    }

    /**
     * Null counts as an empty string, and a refresh is requested only when the stored value
     * actually changes; setting "a" twice refreshes once.
     */
    public void setSubChannel(String subChannel) {
        if (subChannel == null) {
            subChannel = "";
        }
        if (config == null) {
            return;
        }
        boolean changed = !subChannel.equals(config.getSubChannel());
        config.setSubChannel(subChannel);
        if (changed) {
            AdConfigManager.getInstance().refreshConfig((Runnable) null);
        }
    }

    /**
     * Same rules as setSubChannel: null becomes empty, and only a real change triggers a refresh.
     */
    public void setChannel(String channel) {
        if (channel == null) {
            channel = "";
        }

        if (config == null) {
            return;
        }
        boolean changed = !channel.equals(config.getChannel());
        config.setChannel(channel);
        if (changed) {
            AdConfigManager.getInstance().refreshConfig((Runnable) null);
        }
    }

    public void onAppStart(Context context) {
        ReportManager.getInstance().onRegister(context);
    }

    /**
     * Compares the API level, OS release, package info and SDK version string with stored values
     * and saves each one that differs. One device-info report is sent if at least one value
     * changed, so a first run after an OS upgrade reports once.
     */
    public final void syncDeviceInfo(Context context) {
        int sdkVersion = Build.VERSION.SDK_INT;
        String systemVersion = Build.VERSION.RELEASE;
        String pkg = IoUtils.getPackageInfo(context);
        boolean needUpdate = false;

        if (sdkVersion != DeviceInfoStore.getSdkInt()) {
            DeviceInfoStore.setSdkInt(sdkVersion);
            needUpdate = true;
        }

        if (!DeviceInfoStore.getOsVersion().equals(systemVersion)) {
            DeviceInfoStore.setOsVersion(systemVersion);
            needUpdate = true;
        }

        if (!DeviceInfoStore.getPackageInfo().equals(pkg)) {
            DeviceInfoStore.setPackageInfo(pkg);
            needUpdate = true;
        }

        if (!DeviceInfoStore.getSdkVersion().equals("2.5.31.1")) {
            DeviceInfoStore.setSdkVersion("2.5.31.1");
            needUpdate = true;
        }

        if (needUpdate) {
            AdEventReporter.reportDeviceInfo();
        }
    }

    public final void recordFirstLaunch() {
        // Zero means no time has been stored yet, so only the first launch records its time and
        // later launches keep it.
        if (0 == LaunchPrefs.getFirstLaunchTime()) {
            LaunchPrefs.setFirstLaunchTime(System.currentTimeMillis());
        }
    }

    public boolean isPlatformReady(int platform) {
        AdPlatform adPlatform = AdPlatformManager.getInstance().getPlatform(platform);
        return adPlatform != null && adPlatform.isInitSucceed();
    }

    /**
     * Writes the attribution fields as both original and current values, then reinitialises
     * storage, analytics and the environment with the new debug flag. The new config is swapped in
     * before the refresh so the refresh sees it, and onLocalConfigChanged is passed through to
     * refreshConfig.
     */
    public void updateConfig(final String channel, final String subChannel, final String mediaSource, final String campaign, final String appKey,
                             final boolean debugMode, final OptAdSdkConfig config, final Runnable onLocalConfigChanged) {


        AttributionInfo.mediaSource = mediaSource;
        AttributionInfo.currentMediaSource = mediaSource;
        AttributionInfo.campaign = campaign;
        AttributionInfo.currentCampaign = campaign;

        LocalStore.init(AdEnvironment.getInstance().getAppContext());
        AnalyticsManager.getInstance().update(channel, subChannel, appKey, debugMode);
        AdEnvironment.getInstance().reinit(AdEnvironment.getInstance().getApplication(), debugMode);

        this.config = config;
        AdConfigManager.getInstance().refreshConfig(onLocalConfigChanged);
    }

    public void trackEvent(int eventId, int adPlatformId, String message) {
        StatTracker.track(eventId, adPlatformId, message);
    }

    /**
     * Returns when media source and campaign are both empty. Otherwise it persists each value that
     * differs from the stored one and sends a single report if either changed; for example, a
     * stored campaign "x" with a new campaign "y" and an unchanged media source gives one report.
     */
    public void syncCampaign() {
        if (config == null) {
            return;
        }
        String mediaSource = config.getMediaSource();
        String campaign = config.getCampaign();
        if (TextUtils.isEmpty(mediaSource) && TextUtils.isEmpty(campaign)) {
            return;
        }

        boolean changed = false;
        if (!AttributionPrefs.getCampaign().equals(campaign)) {
            AttributionPrefs.setCampaign(campaign);
            changed = true;
        }
        if (!AttributionPrefs.getMediaSource().equals(mediaSource)) {
            AttributionPrefs.setMediaSource(mediaSource);
            changed = true;
        }
        if (changed) {
            AdEventReporter.reportCampaign(mediaSource, campaign);
        }
    }

    public void setMediaSource(String mediaSource) {
        if (config == null) {
            return;
        }
        // Written into config before syncCampaign, which reads it back, so a new value is
        // persisted and reported right away.
        config.setMediaSource(mediaSource);
        syncCampaign();
    }

    public void setCampaign(String campaign) {
        if (config == null) {
            return;
        }
        // Same order as setMediaSource: the new value is written first and then synced.
        config.setCampaign(campaign);
        syncCampaign();
    }

    public void setConsumeAmount(double amount) {
        if (config == null) {
            return;
        }
        config.setBusinessConsumeAmount(amount);
    }

    public void setBusinessLevel(int businessLevel) {
        if (config == null) {
            return;
        }
        config.setBusinessLevel(businessLevel);
    }

    /**
     * Ignored while platformConfig is null, that is, before any platform config has been built.
     */
    public void addAdPlatform(AdPlatform platform) {
        if (platformConfig != null) {
            platformConfig.addAdPlatform(platform);
        }
    }

    public void setSdkConfig(OptAdSdkConfig config) {
        this.config = config;
    }
}
