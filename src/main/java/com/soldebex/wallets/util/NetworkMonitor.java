/*
 * Reports whether the device has a connected network, and whether that network is Wi-Fi, by asking
 * ConnectivityManager for the active NetworkInfo through the App instance. A holder class creates
 * the single instance the first time getInstance is used.
 */
package com.soldebex.wallets.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldebex.wallets.App;
import com.soldebex.wallets.net.ConnectivityHelper;

/**
 *  网络监控工具类
 */
public class NetworkMonitor {

    private NetworkMonitor() {

    }

    public static NetworkMonitor getInstance() {

        return SingletonHolder.INSTANCE;
    }

    public boolean isNetworkAvailable() {

        NetworkInfo networkInfo = ConnectivityHelper.getConnectivityManager(
                App.getInstance()).getActiveNetworkInfo();

        // No active network gives null; a network counts only when it is both available and
        // connected.
        if (networkInfo != null && networkInfo.isAvailable()) {

            if (networkInfo.isConnected()) {

                return true;
            }
        }

        return false;
    }

    public boolean isWifiConnected() {

        NetworkInfo activeNetInfo = ConnectivityHelper
                .getConnectivityManager(App.getInstance())
                .getActiveNetworkInfo();

        if (activeNetInfo != null) {

            int type = activeNetInfo.getType();

            // Only TYPE_WIFI counts here, so a connected mobile or ethernet network returns false.
            if (activeNetInfo.isAvailable()
                    && activeNetInfo.isConnected()
                    && type == ConnectivityManager.TYPE_WIFI) {

                return true;
            }
        }

        return false;
    }

    /**
     * The JVM loads this holder class, and so creates INSTANCE, only when getInstance first
     * touches it, which makes creation lazy and thread-safe without locks.
     */
    private static class SingletonHolder {

        private static NetworkMonitor INSTANCE = new NetworkMonitor();
    }
}
