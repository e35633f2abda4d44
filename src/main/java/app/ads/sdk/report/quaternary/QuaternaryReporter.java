/*
 * A single shared reporter, built once when the class loads, whose event details all begin with
 * the label "rewarded".
 */
package app.ads.sdk.report.quaternary;

import app.ads.sdk.report.AdReporter;

/** Reports the events of the rewarded placements (the QuaternaryAdLoader family). */
public class QuaternaryReporter extends AdReporter {
    private static final QuaternaryReporter INSTANCE = new QuaternaryReporter();

    private QuaternaryReporter() {
        super("rewarded");
    }

    public static QuaternaryReporter getInstance() {
        return INSTANCE;
    }
}
