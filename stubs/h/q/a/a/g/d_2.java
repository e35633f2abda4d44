// Stand-in for the Jalvator ad SDK's minified internal h.q.a.a.g.d_2: the show/load tracker. It
// hands every record to the tracker the app's SDK code installs (its event reporter).
package h.q.a.a.g;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import java.util.UUID;

public class d_2 {
    public interface Tracker {
        void onShow(long requestId, String placementId, String scene, int adType, UUID requestUuid,
                OptAdInfoInner info, String showPlacementId, boolean shown);

        void onLoadResult(OptAdInfoInner info, long durationMs, boolean success);
    }

    private static volatile Tracker tracker;

    public static void setTracker(Tracker t) {
        tracker = t;
    }

    /** A show attempt. */
    public static void a(long requestId, String placementId, String scene, int adType, UUID requestUuid,
            OptAdInfoInner info, String showPlacementId, boolean shown) {
        Tracker t = tracker;
        if (t != null) {
            t.onShow(requestId, placementId, scene, adType, requestUuid, info, showPlacementId, shown);
        }
    }

    /** A load result. */
    public static void b(OptAdInfoInner info, long durationMs, boolean success) {
        Tracker t = tracker;
        if (t != null) {
            t.onLoadResult(info, durationMs, success);
        }
    }
}
