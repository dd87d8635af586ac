/*
 * Reports whether any network of the listed legacy ConnectivityManager types is in the CONNECTED
 * state. It checks the types in order and stops at the first match.
 */
package app.alerts;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alleren.base.core.AllerenApp;

public abstract class NetworkChecker {
    public static boolean isConnected() {
        return hasConnectedNetwork(networkTypes);
    }

    /**
     * Static fields are set up when the class initialises, before any static method runs, so
     * isConnected can use this array even though it is declared after that method.
     */
    private static int[] networkTypes = {ConnectivityManager.TYPE_ETHERNET, ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_MOBILE_DUN, ConnectivityManager.TYPE_MOBILE_HIPRI,
            ConnectivityManager.TYPE_MOBILE_MMS, ConnectivityManager.TYPE_MOBILE_SUPL, ConnectivityManager.TYPE_VPN, ConnectivityManager.TYPE_WIFI,
            ConnectivityManager.TYPE_WIMAX};

    /**
     * Returns true only if some type gives NetworkInfo in the CONNECTED state. Any exception, such
     * as a failed service lookup, gives false.
     */
    private static boolean hasConnectedNetwork(int[] networkTypes) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AllerenApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            for (int networkType : networkTypes) {
                NetworkInfo netInfo = connectivityManager.getNetworkInfo(networkType);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception ignored) {

        }
        return false;
    }
}
