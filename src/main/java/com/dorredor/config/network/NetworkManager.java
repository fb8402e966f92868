/*
 * Keeps the current connection type in a process-wide singleton and posts it on the message bus
 * when it changes. register() reads the type once, then reads it again on each connectivity
 * broadcast and compares it with the stored value, so only real changes are posted.
 */
package com.dorredor.config.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorredor.rxmsg.RxMsgBus;

/**
 * Tracks the connection type and posts "base_network_event" with the new type (Integer) whenever
 * it changes.
 */
public class NetworkManager {

    /** No network. */
    private static final int TYPE_NONE = 1;
    /** Wi-Fi or another unmetered connection. */
    private static final int TYPE_WIFI = 2;
    /** Mobile data. */
    private static final int TYPE_MOBILE = 3;

    private static final NetworkManager INSTANCE = new NetworkManager();

    /**
     * Volatile so that any thread calling getNetworkType sees the latest value the receiver wrote.
     */
    private volatile int networkType = TYPE_NONE;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void register(Context context) {
        final Context appContext = context.getApplicationContext();
        // Reading the type before registering means a broadcast posts only when the type differs
        // from this starting value.
        networkType = readType(appContext);
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = readType(appContext);
                if (type != networkType) {
                    networkType = type;
                    RxMsgBus.getInstance().postEvent("base_network_event", type);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static int readType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return TYPE_NONE;
        // Any connected type other than mobile counts as TYPE_WIFI; Ethernet, for example, gives
        // 2.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? TYPE_MOBILE : TYPE_WIFI;
    }
}
