/*
 * Reads connectivity through the app-wide context, so callers need no Context argument.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.alleren.base.core.AllerenApp

/** Whether the device is online right now. */
object NetworkUtils {

    @JvmStatic
    fun isConnected(): Boolean {
        // A failed cast or a missing service yields false instead of throwing.
        val manager = AllerenApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        // No active network, or no capabilities reported for it, counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // NET_CAPABILITY_INTERNET says the network is meant to reach the internet. It is not a
        // live reachability test.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * An alias: it always returns the same result as isConnected.
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean = isConnected()
}
