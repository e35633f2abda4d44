/*
 * Adapts BaseEvent into a report callback by sealing every framework hook with final, so
 * subclasses can shape only shouldReport and onReportResult. init, getEventKey and isEnabled pass
 * straight to BaseEvent, while the upload-related hooks do nothing or report no upload in
 * progress, no debug mode and no batch limit.
 */
package app.event;

import android.content.Context;

import androidx.annotation.RestrictTo;

import app.sdk.stats.core.event.BaseEvent;

public abstract class BaseReportListener extends BaseEvent {

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void init(Context context, String appKey, boolean attributionEnabled) {
        super.init(context, appKey, attributionEnabled);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final String getEventKey(Context context) {
        return super.getEventKey(context);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void onStartup(Context context) {
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final boolean isEnabled(Context context) {
        return super.isEnabled(context);
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final boolean isUploading(Context context) {
        return false;
    }

    public boolean shouldReport(Context context) {
        return true;
    }

    /**
     * EventReporter.sendBatch calls this once per call with true only when every element was saved
     * to the store, and it swallows anything thrown here.
     */
    public void onReportResult(Context context, boolean flag) {

    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final boolean isDebugMode() {
        return false;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final int getBatchLimit(int commonLimit) {
        return -1;
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void onEventSent(Context context, String str) {
    }

    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void onFlushResult(Context context, boolean flag) {
    }
}
