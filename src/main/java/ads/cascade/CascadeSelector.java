/*
 * Builds the ordered list of ad instances to request for one placement and adjusts try-layer
 * choices from request results. selectAds gathers instances per group through collectGroupAds,
 * where a try-layer group yields one instance per layer from selectTryLayerAds plus extra entries.
 * It then drops the instances filterInstance rejects and sorts the rest by weighted eCPM, highest
 * first. Each layer's instance id and counters live in CascadeStatsStore, keyed by placement id,
 * platform id and layer index. onTryLayerResult and updateTryLayerState count each outcome.
 * promoteAd or demoteAd then shift the layer one list position and raise skipPending, which
 * consumeSkip reads and clears.
 */
package ads.cascade;

import android.content.Context;

import com.jalvator.ads.ad.data.GroupData;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import sdk.core.AdConfigManager;
import sdk.base.report.AdEventReporter;
import ads.event.log.AdEventLogger;
import ads.stats.CascadeStatsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

public class CascadeSelector {
    /**
     * A static shared by every caller. promoteAd and demoteAd set it to true whenever they store a
     * new instance for a layer, and in this class only consumeSkip clears it.
     */
    public static boolean skipPending = false;

    /**
     * Reports a stored layer change once: the first call after a promotion or demotion returns
     * true and resets the flag, and later calls return false until another change is stored.
     */
    public static boolean consumeSkip() {
        if (skipPending) {
            skipPending = false;
            return true;
        }
        return false;
    }

    /**
     * 筛选广告实例
     */
    public static List<OptAdInfoInner> selectAds(Context context, AdPlacementData.AdPlacementRule adRule, StringBuilder logBuilder) {
        // A missing rule, or a rule without groups, yields the immutable empty list, so callers
        // must not add to the result in that case.
        if (adRule == null || adRule.getGroups() == null || adRule.getGroups().isEmpty()) {
            if (adRule != null) {
                adRule.getGroups();
            }
            return Collections.emptyList();
        }


        // 原始实例列表
        List<OptAdInfoInner> originalAdList = collectGroupAds(context, adRule, logBuilder);

        List<OptAdInfoInner> mutableList = new ArrayList<>();

        // Keeps the collected order and drops each instance for which filterInstance reports a
        // hit. Layer picks from selectTryLayerAds are checked a second time here, and the extra
        // entries it appends unfiltered are checked for the first time.
        for (OptAdInfoInner adInfo : originalAdList) {
            boolean shouldFilter = filterInstance(context, adRule.getAdExtraInfo().getPlacementId(), adInfo, logBuilder);
            if (!shouldFilter ) {
                mutableList.add(adInfo);
            }
        }

        // Sorting works on this new list, so the groups' own lists in the rule keep their order.
        return sortByWeightEcpm(mutableList);
    }

    /**
     * 收集所有分组的广告实例，开启试档的分组按试档规则选取实例
     */
    public static List<OptAdInfoInner> collectGroupAds(Context context, AdPlacementData.AdPlacementRule adRule, StringBuilder logBuilder) {
        // Walks the groups in rule order and flattens their instances into one list; a null or
        // empty ad list adds nothing.
        List<OptAdInfoInner> ads = new ArrayList<>();
        if (adRule.getGroups() != null && !adRule.getGroups().isEmpty()) {
            for (int i = 0; i < adRule.getGroups().size(); i++) {
                GroupData groupData = adRule.getGroups().get(i);
                // A group with try layers switched on (flag 1) contributes only what
                // selectTryLayerAds picks. Any other group, including one with a null setting,
                // contributes its full list.
                if (groupData.getAdList() != null && !groupData.getAdList().isEmpty() &&
                        groupData.getAdGroupSetting() != null &&
                        groupData.getAdGroupSetting().getTryLayerEnable() == 1) {

                    List<OptAdInfoInner> tryLayerAds =
                            selectTryLayerAds(context, adRule,
                                    groupData.getAdGroupSetting(), groupData.getAdList(),
                                    logBuilder);
                    ads.addAll(tryLayerAds);
                } else {
                    if (groupData.getAdList() != null && !groupData.getAdList().isEmpty()) {
                        ads.addAll(groupData.getAdList());
                    }
                }
            }
        }
        return ads;
    }

    /**
     * 对实例列表按权重 eCPM 降序排序
     * 比较器：比较 weightEcpm 字段大小，优先展示 eCPM 更高的实例
     *
     * @param list 实例列表
     * @return 排序后的列表
     */
    public static List<OptAdInfoInner> sortByWeightEcpm(List<OptAdInfoInner> list) {
        if (list == null) {
            return null;
        }

        // Collections.sort is stable, so equal weighted eCPMs keep the order collectGroupAds
        // produced. The list passed in is reordered in place and returned, and a null element
        // counts as eCPM 0.
        Collections.sort(list, new Comparator<OptAdInfoInner>() {
            @Override
            public int compare(OptAdInfoInner o1, OptAdInfoInner o2) {
                double ecpm1 = o1 != null ? o1.getWeightEcpm() : 0;
                double ecpm2 = o2 != null ? o2.getWeightEcpm() : 0;
                // A positive difference means o2 is worth more, so o1 sorts after it. For example,
                // o1 at 1.5 and o2 at 3.0 give 1.5 and a result of 1, so o2 comes first.
                double diff = ecpm2 - ecpm1;
                if (diff > 0) {
                    return 1;
                } else if (diff < 0) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        return list;
    }

    /**
     * 判断实例是否应被过滤（厂商/实例请求频控、实例失败上限、展示频次等）
     * 若命中任一过滤条件则返回 true 并跳过该实例。
     *
     * @param context    上下文
     * @param adInfo     实例信息
     * @param logBuilder 过滤日志
     * @return true 表示该实例应被跳过
     */
    public static boolean filterInstance(Context context, String pid,
                                         OptAdInfoInner adInfo, StringBuilder logBuilder) {

        // The checks run in this fixed order and the first hit wins, so later limiters are never
        // consulted for an instance already rejected. Each hit appends instanceId:reason followed
        // by a comma, for example 42:ins_fail, so logBuilder must not be null.
        if (ConsumptionLimiter.isRateLimited(context, adInfo)) {
            logBuilder.append(adInfo.getInstanceId()).append(":").append("platform_req").append(",");
            return true;
        } else if (InstanceFailLimiter.isLimited(context, adInfo)) {
            logBuilder.append(adInfo.getInstanceId()).append(":").append("ins_fail").append(",");
            return true;
        } else if (!InstanceRequestLimiter.canRequest(context, pid, adInfo)) {
            // canRequest answers whether a request is allowed, so a false from it counts as the
            // hit here.
            logBuilder.append(adInfo.getInstanceId()).append(":").append("ins_req").append(",");
            return true;
        } else if (ShowFrequencyLimiter.getInstance().isLimited(adInfo)) {
            logBuilder.append(adInfo.getInstanceId()).append(":").append("ins_show_frequency").append(",");
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按试档配置为每一档选取实例：优先使用已保存的实例，被过滤时顺延到下一个实例，
     * 最后追加列表末尾的实例。
     */
    public static List<OptAdInfoInner> selectTryLayerAds(Context context, AdPlacementData.AdPlacementRule adPlacementRule, GroupData.AdGroupSetting adGroupSetting,
                                                         List<OptAdInfoInner> originalAdList, StringBuilder logBuilder) {
        List<OptAdInfoInner> mutableList = new ArrayList<>();
        // Returns an empty list when try layers are off or there is nothing to choose from. This
        // includes a null first entry, because the first entry supplies the group's platform id
        // below.
        if (context == null || adGroupSetting == null || adGroupSetting.getTryLayerEnable() == 0
                || originalAdList == null || originalAdList.isEmpty() ||
                originalAdList.get(0) == null) {
            return mutableList;
        }


        // The first entry's platform id stands for the whole group and, together with the
        // placement id, keys every layer's stats record.
        String pid = adPlacementRule.getAdExtraInfo().getPlacementId();
        int platformId = originalAdList.get(0).getPlatformId();
        // Each value is the list position of one layer's default instance, and the count of values
        // is the number of layers; every value must be a valid position in originalAdList.
        List<Integer> tryLayerIndexes = adGroupSetting.getTryLayerIndices();
        int tryCount = tryLayerIndexes.size();

        // Stamps each instance with its position so the filter fallback below can step to the next
        // entry. The instances written here are the same objects held in the group's list.
        for (int i = 0; i < originalAdList.size(); i++) {
            originalAdList.get(i).setCsListIndex(i);
        }


        for (int tryLayerIndex = 0; tryLayerIndex < tryCount; tryLayerIndex++) {

            // A layer with no stored record keeps instanceId at -1 and falls through to its
            // configured default.
            LayerRequestStats layerRequestStats = CascadeStatsStore.getStats(pid, platformId, tryLayerIndex);

            OptAdInfoInner targetInstance = null;

            long instanceId = -1;

            if (layerRequestStats != null) {
                instanceId = layerRequestStats.getInstanceId();
            }

            OptAdInfoInner backInstance = null;

            // Finds the stored instance in the current list and takes the entry right after it as
            // backInstance. If the stored instance is the last entry, backInstance stays null.
            if (instanceId >= 0) {
                for (int j = 0; j < originalAdList.size(); j++) {
                    OptAdInfoInner optAdInfoInner = originalAdList.get(j);
                    if (optAdInfoInner != null && optAdInfoInner.getInstanceId() == instanceId) {
                        targetInstance = optAdInfoInner;
                        // 记录其后的一个实例
                        j += 1;

                        if (j < originalAdList.size()) {
                            backInstance = originalAdList.get(j);
                            break;
                        }
                    }
                }
            }

            // Either no record exists or its instance is no longer in the list. The configured
            // default is used instead and saved as a fresh, non-pending record with zeroed
            // counters.
            if (targetInstance == null) {
                int defaultInstanceKey = tryLayerIndexes.get(tryLayerIndex);
                targetInstance = originalAdList.get(defaultInstanceKey);

                // 没有记录时，使用配置的试档下标对应的实例并保存
                saveTryLayerState(context, pid, platformId, tryLayerIndex, targetInstance.getInstanceId(), false);
            }


            if (targetInstance != null) {

                // 如果不是试档的最后两个（也就是最后一档），那么，继续重新获取试档广告位
                while (filterInstance(context, pid,  targetInstance, logBuilder)) {
                    if (targetInstance.getCsListIndex() + 1 >= originalAdList.size() - 2) {
                        targetInstance = null;
                        break;
                    } else {
                        targetInstance = originalAdList.get(targetInstance.getCsListIndex() + 1);
                    }
                }

                // 这里需要判断实例的唯一性
                if ( targetInstance != null && !mutableList.contains(targetInstance)) {
                    mutableList.add(targetInstance);
                }
            }

            /*
                处理上一个残余试档广告
             */
            if ( layerRequestStats != null && layerRequestStats.isPending() && backInstance != null) {
                mutableList.add(backInstance);
            }
        }


        // The group's last entry is appended after the layers, unfiltered here; selectAds filters
        // it later.
        mutableList.add(originalAdList.get(originalAdList.size() - 1));

        return mutableList;
    }


    public static void saveTryLayerState(Context context, String pid, Integer platformId, Integer tryLayerIndex, long instanceId, boolean pending) {
        // Replaces the layer's record with a fresh one, so counts restart at zero and thresholds
        // stay unset until configure runs. Only the instance id and the pending flag are carried
        // over.
        LayerRequestStats layerRequestStats = new LayerRequestStats();
        layerRequestStats.setInstanceId(pid, platformId, instanceId);

        if (pending) {
            layerRequestStats.setPending(true);
        }

        CascadeStatsStore.saveStats(pid, platformId, tryLayerIndex, layerRequestStats);
    }


    /**
     * Routes one request outcome to the layer that currently holds instanceId. It reloads the
     * placement rule, visits the groups whose first entry has the reported platform id, and
     * updates the first layer whose stored instance matches.
     */
    public static void onTryLayerResult(Context context, OptAdInfoInner optAdInfoInner, long instanceId, UUID id, boolean resultSuccess) {
        if (optAdInfoInner == null) {
            return;
        }

        AdPlacementData.AdPlacementRule rule = AdConfigManager.getInstance().getPlacementRule(context, optAdInfoInner.getPlacementId());

        if (rule == null) {
            return;
        }

        List<GroupData> groupDataList = rule.getGroups();


        if (groupDataList == null || groupDataList.isEmpty()) {
            return;
        }

        for (int i = 0; i < groupDataList.size(); i++) {
            GroupData groupData = groupDataList.get(i);

            if (groupData == null) {
                continue;
            }

            if (groupData.getAdList() == null || groupData.getAdList().isEmpty()) {
                continue;
            }

            if (groupData.getAdList().get(0) == null) {
                continue;
            }

            int platformId = groupData.getAdList().get(0).getPlatformId();

            /*
                锁定 groupData
             */
            if (platformId != optAdInfoInner.getPlatformId()) {
                continue;
            }


            // If the matching group has no try-layer setting, or has it switched off, the whole
            // lookup ends without checking later groups.
            if( groupData != null && (groupData.getAdGroupSetting() == null ||
                    groupData.getAdGroupSetting().getTryLayerEnable() == 0)) {
                return;
            }

            List<Integer> tryLayerIndexes = groupData.getAdGroupSetting().getTryLayerIndices();
            int tryCount = tryLayerIndexes != null ? tryLayerIndexes.size() : 0;

            for (int tryLayerIndex = 0; tryLayerIndex < tryCount; tryLayerIndex++) {

                LayerRequestStats layerRequestStats = CascadeStatsStore.getStats(optAdInfoInner.getPlacementId(), optAdInfoInner.getPlatformId(), tryLayerIndex);

                if(layerRequestStats == null) {
                    continue;
                }

                long currInstanceId = layerRequestStats.getInstanceId();

                if(currInstanceId != instanceId) {
                    continue;
                }

                updateTryLayerState(context,
                        resultSuccess, id,
                        optAdInfoInner, layerRequestStats,
                        groupData,
                        rule,
                        tryLayerIndex
                );

                break;
            }
        }
    }

    public static void updateTryLayerState(Context context, boolean resultSuccess,
                                           UUID uniqueId, OptAdInfoInner adInfo,
                                           LayerRequestStats layerRequestStats,
                                           GroupData groupData,
                                           AdPlacementData.AdPlacementRule rule,
                                           int tryLayerIndex) {

        if (adInfo == null || layerRequestStats == null ||
                groupData == null) {
            return;
        }



        // If the reported instance is not in the group's list, adIndex stays 0, which promoteAd
        // treats as the top and refuses to move.
        int adIndex = 0;

        for (int i = 0; i < groupData.getAdList().size(); i++) {
            if(groupData.getAdList().get(i) == null) {
                continue;
            }
            if(groupData.getAdList().get(i).getInstanceId() == adInfo.getInstanceId()) {
                adIndex = i;
                break;
            }
        }

        List<Integer> tryLayerIndexes = groupData.getAdGroupSetting().getTryLayerIndices();
        int tryCount = tryLayerIndexes != null ? tryLayerIndexes.size() : 0;


        int requestThreshold = groupData.getAdGroupSetting().getRequestThreshold();
        int promoteThreshold = groupData.getAdGroupSetting().getPromoteThreshold();
        int demoteThreshold = groupData.getAdGroupSetting().getDemoteThreshold();
        // Thresholds are counts out of requestThreshold, turned into ratios: 10 requests with 7 to
        // promote and 3 to demote give 0.7 and 0.3. A zero or negative ratio falls back to those
        // same defaults.
        double promoteRatio = (double) promoteThreshold / requestThreshold;
        double demoteRatio = (double) demoteThreshold / requestThreshold;

        if (promoteRatio <= 0) {
            promoteRatio = 0.7;
        }

        if (demoteRatio <= 0) {
            demoteRatio = 0.3;
        }
        // Records created by saveTryLayerState carry no thresholds, so they are applied on every
        // outcome before the promote and demote checks read them.
        layerRequestStats.configure(requestThreshold,
                promoteRatio,
                demoteRatio);



        int manuScore = tryLayerIndex + 1;

        // 记录请求成功与否
        String placementId = adInfo.getPlacementId();

        // A success can also clear the layer's pending flag once two successes are counted.
        if (resultSuccess) {
            layerRequestStats.recordSuccess();
            AdLog.d("algorithm", "[CS][" + placementId + "]" + " 第" + (manuScore) + "档 请求成功" + "，当前请求次数：" + +layerRequestStats.getRequestCount());
        } else {
            layerRequestStats.recordFailure();
            AdLog.d("algorithm", "[CS][" + placementId + "]" + " 第" + (manuScore) + "档请求失败" + "，当前请求次数：" + +layerRequestStats.getRequestCount());
        }

        // 升级判定
        if (layerRequestStats.shouldPromote()) {
            AdLog.d("algorithm", "[CS][" + placementId + "]" + " 第" + (manuScore) + "档" + " 发生升级");
            // Promotion is checked first and wins when both conditions would hold. The returned
            // value is the layer's list position afterwards, unchanged if promoteAd declines.
            // Passing true keeps the replaced instance in the next selection.
            int newTryLayerScore = promoteAd(context, rule, groupData.getAdList(), adIndex,
                    placementId, adInfo.getPlatformId(),  tryLayerIndex, adInfo.getInstanceId(),uniqueId, true);

            // Later layers then get the chance to move up as well, searching only below this
            // layer's new position.
            reportSkippedAds(context,
                    rule,
                    groupData.getAdList(),
                    newTryLayerScore,
                    tryCount,
                    placementId,
                    adInfo.getPlatformId(),
                    tryLayerIndex,
                    adInfo.getInstanceId(),
                    uniqueId
            );

            // Both the promotion and demotion paths return before the final saveStats, so the
            // updated counters are written back only when the layer stays put. A move that does
            // happen saves a fresh record instead.
            return;
        }

        // 降级判定
        if (layerRequestStats.shouldDemote()) {
            AdLog.d("algorithm", "[CS][" + placementId + "]" + " 第" + (manuScore) + "档 发生降级");
            // The configured layer indices are passed so demoteAd can reset layer 0 when this
            // instance is already near the end of the list.
            demoteAd(context, rule, groupData.getAdList(), groupData.getAdGroupSetting().getTryLayerIndices(), adIndex,
                    placementId, adInfo.getPlatformId(),  tryLayerIndex, adInfo.getInstanceId(), uniqueId);
            return;
        }

        // 保存状态
        CascadeStatsStore.saveStats(adInfo.getPlacementId(), adInfo.getPlatformId(), tryLayerIndex, layerRequestStats);
    }

    /**
     * 当前档升级后，依次尝试让后续各档的实例也升级
     */
    public static void reportSkippedAds(Context context, AdPlacementData.AdPlacementRule adPlacementRule, final List<OptAdInfoInner> ads,
                                        int newShowScore,
                                        int tryCount,
                                        String placementId, Integer platformId, Integer currScore, long instanceId, UUID tracerId) {

        // Example: the current layer moved to index 2 and the next layer stores the instance at
        // index 4. j then runs 3 and 4, and promoteAd compares index 3 with the index-2 instance
        // the current layer now holds, so the layer moves to index 3. The following layer then
        // searches from index 5, and no search ever reaches the last entry.
        int startTryIndex = currScore + 1;
        int endTryIndex = tryCount;

        int startArrayIndex = newShowScore + 1;
        int endArrayIndex = ads.size() - 1;

        for (int tryLayerIndex = startTryIndex; tryLayerIndex < endTryIndex; tryLayerIndex++) {
            LayerRequestStats layerRequestStats = CascadeStatsStore.getStats(placementId, platformId, tryLayerIndex);

            // A later layer with no record keeps -1 and matches no instance id.
            long skippedInstanceId = -1;
            if (layerRequestStats != null) {
                skippedInstanceId = layerRequestStats.getInstanceId();
            }

            /*
                向下寻找
             */
            for (int j = startArrayIndex; j < endArrayIndex; j++) {
                OptAdInfoInner optAdInfoInner = ads.get(j);

                // These follow-on moves are saved without pending.
                if (skippedInstanceId == optAdInfoInner.getInstanceId()) {
                    startArrayIndex = j + 1;
                    promoteAd(context, adPlacementRule, ads, j, placementId, platformId, tryLayerIndex, skippedInstanceId, tracerId, false);
                    break;
                }
            }
        }

    }


    /**
     * 将当前档替换为列表中前一个实例，返回新的下标
     */
    public static int promoteAd(Context context, AdPlacementData.AdPlacementRule adPlacementRule, final List<OptAdInfoInner> ads, int insertScore, String placementId, Integer platformId, Integer currScore, long instanceId, UUID tracerId, boolean pending) {


        // 不能突破保留档
        if(insertScore == 0) {
            // Position 0 is the top of the list and cannot be passed, so the position comes back
            // unchanged.
            return insertScore;
        }

        // For layer 0 this asks for layer -1; without a record, passedInstanceId stays -1 and
        // blocks no instance.
        LayerRequestStats passedState = CascadeStatsStore.getStats(placementId, platformId, currScore - 1);
        long passedInstanceId = -1;

        if (passedState != null) {
            passedInstanceId = passedState.getInstanceId();
        }


        // The layer would take the entry one position up. It refuses when that entry is null or
        // already held by the layer above, so adjacent layers keep different instances.
        OptAdInfoInner realAd = ads.get(insertScore - 1);
        if (realAd == null || realAd.getInstanceId() == passedInstanceId) {
            return insertScore;
        }


        OptAdInfoInner reportAd = ads.get(insertScore);

        if(reportAd != null) {
            // Reports the change from the instance leaving the layer to the one replacing it, with
            // change type 1 for promotion.
            AdEventReporter.reportLayerChange(
                    adPlacementRule.getRuleId(),
                    adPlacementRule.getAdExtraInfo().getReportData(),
                    placementId,
                    reportAd,
                    tracerId,
                    realAd,
                    1
            );
        }

        // Saves a fresh record for this layer and flags the change before returning the new
        // position; for example, 3 becomes 2.
        saveTryLayerState(context, placementId, platformId, currScore, realAd.getInstanceId(), pending);
        skipPending = true;
        return insertScore - 1;
    }

    /**
     * 将当前档替换为列表中后一个实例；已接近末尾时重置第一档
     */
    public static void demoteAd(Context context, AdPlacementData.AdPlacementRule adPlacementRule, final List<OptAdInfoInner> ads, List<Integer> tryLayerIndexes,
                                int insertScore, String placementId, Integer platformId, Integer currScore, long instanceId, UUID tracerId) {

        // Within the last two positions the layer is not moved: with 8 entries, index 6 or 7 takes
        // this branch. Instead, layer 0 is reset to the default instance of the second-to-last
        // layer, or of the last layer when there are fewer than three. For example, 4 layers use
        // the position at tryLayerIndexes index 2. skipPending is left untouched here.
        if (insertScore >= ads.size() - 2) {
            if(tryLayerIndexes != null && tryLayerIndexes.size() > 0) {
                int tryCount = tryLayerIndexes.size();
                int lastIndex;
                if(tryCount >= 3) {
                    lastIndex = tryCount - 2;
                } else {
                    lastIndex = tryCount - 1;
                }
                OptAdInfoInner lastAd = ads.get(tryLayerIndexes.get(lastIndex));
                if(lastAd != null) {
                    saveTryLayerState(context, placementId, platformId, 0, lastAd.getInstanceId(), false);
                }
            }
            return;
        }

        // The layer below must not already hold the entry this layer would move to, so adjacent
        // layers keep different instances.
        LayerRequestStats passedState = CascadeStatsStore.getStats(placementId, platformId, currScore + 1);
        long passedInstanceId = -1;

        if (passedState != null) {
            passedInstanceId = passedState.getInstanceId();
        }

        // Index insertScore + 1 exists because the branch above catches every position from size -
        // 2 on.
        OptAdInfoInner realAd = ads.get(insertScore + 1);

        if (realAd == null || realAd.getInstanceId() == passedInstanceId) {
            return;
        }

        OptAdInfoInner reportAd = ads.get(insertScore);
        if(reportAd != null) {
            AdEventReporter.reportLayerChange(
                    adPlacementRule.getRuleId(),
                    adPlacementRule.getAdExtraInfo().getReportData(),
                    placementId,
                    reportAd,
                    tracerId,
                    realAd,
                    2
            );
        }

        // Saves a fresh, non-pending record with change type 2 already reported, so the demoted
        // layer starts counting from zero.
        saveTryLayerState(context, placementId, platformId, currScore, realAd.getInstanceId(),  false);
        skipPending = true;
    }

    // 空实现
    public static void onLogEvent(AdEventLogger logger, String key, List<String> values) {}
}
