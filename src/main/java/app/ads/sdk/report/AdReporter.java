/*
 * Turns placement events into AdEventReporter calls. Each method passes a fixed event name, the
 * placement id, the instance info when there is one, and a detail string that starts with the
 * subclass's format label. Subclasses only choose the label.
 */
package app.ads.sdk.report;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import sdk.base.report.AdEventReporter;

/** Reports one ad format's placement events (request, fill, no fill, show, click, reward, close). */
public abstract class AdReporter {
    private final String format;

    protected AdReporter(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }

    public void onRequest(String placementId, String filterLog) {
        // A null or empty filterLog adds nothing; with format "native" and filterLog "x" the
        // detail is "native filtered x".
        AdEventReporter.reportAdEvent("ad_request", placementId, null, format + (filterLog == null || filterLog.isEmpty() ? "" : " filtered " + filterLog));
    }

    public void onFill(String placementId, OptAdInfoInner info, long durationMs) {
        // The detail joins label and duration, for example "interstitial 1200ms".
        AdEventReporter.reportAdEvent("ad_fill", placementId, info, format + " " + durationMs + "ms");
    }

    public void onNoFill(String placementId, OptAdInfoInner info, int code, String message) {
        // Code and message follow the label; a null message is written as the text null.
        AdEventReporter.reportAdEvent("ad_no_fill", placementId, info, format + " " + code + " " + message);
    }

    public void onShow(String placementId, OptAdInfoInner info) {
        AdEventReporter.reportAdEvent("ad_show", placementId, info, format);
    }

    public void onShowFailed(String placementId, OptAdInfoInner info) {
        AdEventReporter.reportAdEvent("ad_show_failed", placementId, info, format);
    }

    public void onClick(String placementId, OptAdInfoInner info) {
        AdEventReporter.reportAdEvent("ad_click", placementId, info, format);
    }

    public void onReward(String placementId, OptAdInfoInner info, int times) {
        AdEventReporter.reportAdEvent("ad_reward", placementId, info, format + " " + times);
    }

    public void onClose(String placementId, OptAdInfoInner info) {
        AdEventReporter.reportAdEvent("ad_close", placementId, info, format);
    }
}
