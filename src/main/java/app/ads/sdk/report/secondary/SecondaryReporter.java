/*
 * A single shared reporter, built once when the class loads, whose event details all begin with
 * the label "banner_native".
 */
package app.ads.sdk.report.secondary;

import app.ads.sdk.report.AdReporter;

/** Reports the events of the banner-or-native placements (the SecondaryAdLoader family). */
public class SecondaryReporter extends AdReporter {
    private static final SecondaryReporter INSTANCE = new SecondaryReporter();

    private SecondaryReporter() {
        super("banner_native");
    }

    public static SecondaryReporter getInstance() {
        return INSTANCE;
    }
}
