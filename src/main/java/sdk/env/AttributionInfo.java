/*
 * Process-wide, mutable attribution strings that start empty; any code may read or overwrite them
 * directly.
 */
package sdk.env;

/** The install attribution the SDK currently reports with. */
public class AttributionInfo {
    public static String mediaSource = "";
    public static String currentMediaSource = "";
    public static String campaign = "";
    public static String currentCampaign = "";
}
