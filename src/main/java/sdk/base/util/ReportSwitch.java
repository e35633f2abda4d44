/*
 * Reads the report URL on each call, so setting it later turns uploads on.
 */
package sdk.base.util;

import android.text.TextUtils;

import sdk.env.AdEnvironment;

/** SDK events are uploaded only when a report URL is configured. */
public class ReportSwitch {
    public static boolean isEnabled() {
        return !TextUtils.isEmpty(AdEnvironment.getInstance().getReportUrl());
    }
}
