// Stand-in for the Jalvator ad SDK's com.jalvator.ads.admanager.receiver.NetworkConnectChangedReceiver:
// keeps the SDK's view of connectivity, registered at run time.
package com.jalvator.ads.admanager.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    private static volatile Context registeredOn;
    public static volatile boolean connected = true;

    public static void register(Context context) {
        if (context == null || registeredOn == context.getApplicationContext()) {
            return;
        }
        registeredOn = context.getApplicationContext();
        registeredOn.registerReceiver(new NetworkConnectChangedReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        connected = info != null && info.isConnected();
    }
}
