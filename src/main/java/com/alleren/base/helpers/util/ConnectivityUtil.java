package com.alleren.base.helpers.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alleren.base.core.AllerenApp;

/**
 * Reports connectivity by polling the legacy per-type network info.
 */
public class ConnectivityUtil {
    /**
     * Network types checked, in order, for an active connection.
     */
    private static int[] connectiontypes = {ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI,
            ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL,
            ConnectivityManager.TYPE_VPN, ConnectivityManager.TYPE_WIFI,
            ConnectivityManager.TYPE_WIMAX};

    /**
     * @return true if <code>any</code> of the connection types above is connected.
     */
    public static boolean hasInternetConnectivity() {
        return isNetworkAvailable(connectiontypes);
    }


    /**
     * @param types network types to check
     * @return true if <code>any</code> of the passed connectivity types is connected.
     */
    private static boolean isNetworkAvailable(int[] types) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) AllerenApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Checking stops at the first type that is connected; the order only changes how much
            // work is done.
            for (int type : types) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(type);
                // Only CONNECTED counts, so a network that is still CONNECTING reads as offline.
                if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            // any failure while querying counts as no connectivity
            return false;
        }
    }
}
