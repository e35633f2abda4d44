// Stand-in for AnyThink (TopOn) SDK com.anythink.core.api.ATAdStatusInfo: the state of a cached full-screen ad.
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(ATAdInfo topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

    /** Info of the ad that would be shown next; null when nothing is cached. */
    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
