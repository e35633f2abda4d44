// Stand-in for the Jalvator ad SDK's com.jalvator.ads.ad.data.GroupData: one group of a placement
// rule (its instances and its try-layer settings).
package com.jalvator.ads.ad.data;

import java.util.List;

public class GroupData {
    private List<OptAdInfoInner> adList;
    private AdGroupSetting adGroupSetting;

    public List<OptAdInfoInner> getAdList() { return adList; }

    public AdGroupSetting getAdGroupSetting() { return adGroupSetting; }

    public static class AdGroupSetting {
        private int tryLayerEnable;
        private List<Integer> tryLayerIndices;
        private int requestThreshold;
        private int promoteThreshold;
        private int demoteThreshold;

        public int getTryLayerEnable() { return tryLayerEnable; }

        public List<Integer> getTryLayerIndices() { return tryLayerIndices; }

        public int getRequestThreshold() { return requestThreshold; }

        public int getPromoteThreshold() { return promoteThreshold; }

        public int getDemoteThreshold() { return demoteThreshold; }
    }
}
