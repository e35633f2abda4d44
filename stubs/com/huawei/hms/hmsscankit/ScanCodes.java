// Part of the stand-in for the Huawei Scan Kit (com.huawei.hms.hmsscankit; plain stand-in): there
// is no camera or decoder here, so the scanner "sees" only the codes a test or a run hands over.
package com.huawei.hms.hmsscankit;

import java.util.ArrayDeque;

public final class ScanCodes {
    private static final ArrayDeque<String> pending = new ArrayDeque<>();
    private static RemoteView resumed;

    private ScanCodes() {
    }

    /** Stand-in hook: a code in front of the camera (or in the next decoded picture). */
    public static void handOver(String code) {
        RemoteView view;
        synchronized (ScanCodes.class) {
            pending.add(code);
            view = resumed;
        }
        if (view != null) {
            view.deliverPending();
        }
    }

    static synchronized String take() {
        return pending.poll();
    }

    static synchronized void setResumed(RemoteView view) {
        resumed = view;
    }

    static synchronized void clearResumed(RemoteView view) {
        if (resumed == view) {
            resumed = null;
        }
    }
}
