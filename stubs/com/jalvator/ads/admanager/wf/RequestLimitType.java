// Stand-in for the Jalvator ad SDK's com.jalvator.ads.admanager.wf.RequestLimitType: why a request was limited.
package com.jalvator.ads.admanager.wf;

public enum RequestLimitType {
    CONSUMPTION_RATE_LIMITED
}
