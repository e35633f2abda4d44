// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.config.OptAdSdkConfig: the SDK's
// start-up settings (app key, channel, flags, the local ad config JSON, report and config URLs).
package com.jalvator.ads.optAdApi.config;

import com.jalvator.ads.optAdApi.helper.OnIdGotCallback;

public class OptAdSdkConfig {
    /** An app-supplied source of device ids. */
    public interface IdCallback {
        void getId(OnIdGotCallback callback);
    }

    private String appKey = "";
    private String channel = "";
    private String subChannel = "";
    private String mediaSource = "";
    private String campaign = "";
    private boolean debug;
    private boolean enableLog;
    private boolean mute = true;
    private int admobClickLimitCount;
    private IdCallback idCallback;
    private String localConfig;
    private String reportUrl = "";
    private String configUrl = "";
    private double businessConsumeAmount;
    private int businessLevel;

    public String getAppKey() { return appKey; }

    public int getAdmobClickLimitCount() { return admobClickLimitCount; }

    public boolean isDebug() { return debug; }

    public void setDebug(boolean debug) { this.debug = debug; }

    public boolean isEnableLog() { return enableLog; }

    public void setEnableLog(boolean enableLog) { this.enableLog = enableLog; }

    public boolean isMute() { return mute; }

    public IdCallback getIdCallback() { return idCallback; }

    /** The local ad config (JSON), used until a remote one arrives. */
    public String getLocalConfig() { return localConfig; }

    public String getChannel() { return channel; }

    public void setChannel(String channel) { this.channel = channel; }

    public String getSubChannel() { return subChannel; }

    public void setSubChannel(String subChannel) { this.subChannel = subChannel; }

    public String getMediaSource() { return mediaSource; }

    public void setMediaSource(String mediaSource) { this.mediaSource = mediaSource; }

    public String getCampaign() { return campaign; }

    public void setCampaign(String campaign) { this.campaign = campaign; }

    public String getReportUrl() { return reportUrl; }

    public String getConfigUrl() { return configUrl; }

    public double getBusinessConsumeAmount() { return businessConsumeAmount; }

    public void setBusinessConsumeAmount(double amount) { this.businessConsumeAmount = amount; }

    public int getBusinessLevel() { return businessLevel; }

    public void setBusinessLevel(int level) { this.businessLevel = level; }

    public static class Builder {
        private final OptAdSdkConfig c = new OptAdSdkConfig();

        public Builder appKey(String v) { c.appKey = v; return this; }

        public Builder channel(String v) { c.channel = v; return this; }

        public Builder subChannel(String v) { c.subChannel = v; return this; }

        public Builder debug(boolean v) { c.debug = v; return this; }

        public Builder enableLog(boolean v) { c.enableLog = v; return this; }

        public Builder mute(boolean v) { c.mute = v; return this; }

        public Builder admobClickLimitCount(int v) { c.admobClickLimitCount = v; return this; }

        public Builder idCallback(IdCallback v) { c.idCallback = v; return this; }

        public Builder localConfig(String json) { c.localConfig = json; return this; }

        public Builder reportUrl(String v) { c.reportUrl = v; return this; }

        public Builder configUrl(String v) { c.configUrl = v; return this; }

        public OptAdSdkConfig build() { return c; }
    }
}
