// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK; plain stand-in): keeps the push token
// handed for uninstall tracking; nothing is sent anywhere.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void updateServerUninstallToken(Context context, String token) {
        context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE)
                .edit().putString("uninstall_token", token).apply();
    }
}
