// Stand-in for AnyThink (TopOn) SDK com.anythink.core.api.ATAdInfo: the info of a filled ad (its eCPM).
package com.anythink.core.api;

public class ATAdInfo {
    private final double ecpm;

    public ATAdInfo(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }
}
