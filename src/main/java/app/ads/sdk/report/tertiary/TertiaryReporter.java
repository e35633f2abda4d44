/*
 * A single shared reporter, built once when the class loads, whose event details all begin with
 * the label "native".
 */
package app.ads.sdk.report.tertiary;

import app.ads.sdk.report.AdReporter;

/** Reports the events of the native placements (the TertiaryAdLoader family). */
public class TertiaryReporter extends AdReporter {
    private static final TertiaryReporter INSTANCE = new TertiaryReporter();

    private TertiaryReporter() {
        super("native");
    }

    public static TertiaryReporter getInstance() {
        return INSTANCE;
    }
}
