// Stand-in for the Jalvator ad SDK's com.jalvator.ads.optAdApi.renderview.IRenderView: a shown ad the app can destroy.
package com.jalvator.ads.optAdApi.renderview;

public interface IRenderView {
    void destroy();
}
