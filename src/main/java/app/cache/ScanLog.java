/*
 * Writes one debug line per call, with the size as a plain number and no unit.
 */
package app.cache;

import android.util.Log;

/** Log line of each finished junk scan's size. */
public final class ScanLog {

  private static final String TAG = "ScanLog";

  private ScanLog() {
  }

  public static void record(long size) {
    Log.d(TAG, "scan finished, junk size " + size);
  }
}
