/*
 * Answers NetworkStatusChecker with a one-off synchronous check of the current active network, and
 * returns false whenever a step yields nothing.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Asks the connectivity service whether the active network reaches the internet. */
class NetworkStatusCheckerImpl(private val context: Context) : NetworkStatusChecker {

    override fun isNetworkAvailable(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // activeNetwork is null when the device is offline, and its capabilities can be null; both
        // count as unavailable.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
