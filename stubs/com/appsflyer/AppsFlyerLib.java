// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK; plain stand-in): keeps the push token
// handed for uninstall tracking; nothing is sent anywhere. It delivers a deep link to the
// subscribed listener only when a test or a run hands one over with handOverDeepLink.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private DeepLinkListener deepLinkListener;
    private String pendingDeepLink;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void updateServerUninstallToken(Context context, String token) {
        context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE)
                .edit().putString("uninstall_token", token).apply();
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
        deliver();
    }

    /** The install's deep link, as if the user had come through it: delivered once a listener is subscribed. */
    public static void handOverDeepLink(String link) {
        synchronized (INSTANCE) {
            INSTANCE.pendingDeepLink = link;
            INSTANCE.deliver();
        }
    }

    private void deliver() {
        // Calls back only when a link is pending; the SDK also calls onDeepLinking with a
        // not-found or error status, which never happens in this stub.
        if (deepLinkListener != null && pendingDeepLink != null) {
            deepLinkListener.onDeepLinking(new DeepLinkResult(new DeepLink(pendingDeepLink)));
            pendingDeepLink = null;
        }
    }
}
