// Stand-in for com.appsflyer.deeplink.DeepLinkListener (AppsFlyer SDK; plain stand-in): told of
// the deep link the app was installed or opened with.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
