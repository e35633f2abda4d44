// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optBean.net.AdPlacementData: the placement
// rules of the ad config.
package com.jalvator.ads.optBean.net;

import com.jalvator.ads.ad.data.GroupData;

import java.util.List;

public class AdPlacementData {
    private List<AdPlacementRule> rules;

    public List<AdPlacementRule> getRules() { return rules; }

    public static class AdPlacementRule {
        private String ruleId;
        private AdExtraInfo adExtraInfo;
        private List<GroupData> groups;

        public String getRuleId() { return ruleId; }

        public AdExtraInfo getAdExtraInfo() { return adExtraInfo; }

        public List<GroupData> getGroups() { return groups; }
    }

    public static class AdExtraInfo {
        private String placementId;
        private String reportData;

        public String getPlacementId() { return placementId; }

        public String getReportData() { return reportData; }
    }
}
