/*
 * Constant switch for debug-gated logging; false disables it.
 */
package device.info;

public class DebugFlag {
    public static final boolean debug = false;
}
