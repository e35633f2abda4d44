// Stand-in for com.appsflyer.deeplink.DeepLinkResult (AppsFlyer SDK; plain stand-in): the outcome
// of the deep-link lookup, holding the link found.
package com.appsflyer.deeplink;

public class DeepLinkResult {
    private final DeepLink deepLink;

    public DeepLinkResult(DeepLink deepLink) {
        this.deepLink = deepLink;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }
}
