/*
 * A single shared reporter whose events carry the label "interstitial"; LoaderRegistry's app-open
 * loader reports through it too.
 */
package app.ads.sdk.report.primary;

import app.ads.sdk.report.AdReporter;

/** Reports the events of the interstitial placements (the PrimaryAdLoader family). */
public class PrimaryReporter extends AdReporter {
    private static final PrimaryReporter INSTANCE = new PrimaryReporter();

    private PrimaryReporter() {
        super("interstitial");
    }

    public static PrimaryReporter getInstance() {
        return INSTANCE;
    }
}
