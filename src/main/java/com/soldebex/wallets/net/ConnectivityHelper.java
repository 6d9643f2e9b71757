/*
 * Fetches the system ConnectivityManager from any Context by casting the result of
 * getSystemService for CONNECTIVITY_SERVICE.
 */
package com.soldebex.wallets.net;

import android.content.Context;
import android.net.ConnectivityManager;

public class ConnectivityHelper {

    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
