/*
 * Answers whether the device has an active network that is available.
 */
package com.lecloud.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * A missing service, no active network or any exception all count as not connected.
     */
    public static boolean hasConnect(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // This checks isAvailable, not isConnected, so a usable network that is still
            // connecting counts as connected. DataUtils.getNetType uses isConnected instead.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
