/*
 * Registers Android network callbacks for one set of transports and reports changes to a
 * NetworkChangeListener. The factories pick the mode: request mode asks the system to bring up a
 * matching network, while monitoring mode only listens to matching networks and, from API 24 on,
 * to the default network too. start() registers callbacks and records them so stop() can
 * unregister them; the callbacks keep mAvailableNetworks current and forward capability, link and
 * loss events to the listener.
 */
package cz.dorvezo.ali.internal.network;

import static android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET;
import static android.net.NetworkCapabilities.TRANSPORT_CELLULAR;
import static android.net.NetworkCapabilities.TRANSPORT_ETHERNET;
import static android.net.NetworkCapabilities.TRANSPORT_VPN;
import static android.net.NetworkCapabilities.TRANSPORT_WIFI;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class NetworkMonitor {
    private static final Log LOG = new Log(NetworkMonitor.class);
    private final ConnectivityManager mConnectivityManager;
    private final int[] mCapabilities;
    private final int[] mTransportTypes;
    /**
     * Filled by onAvailable and drained by onLost and stop(); in monitoring mode both the general
     * and the default callback write to this one set.
     */
    private Set<Network> mAvailableNetworks;
    /**
     * Must be non-null, since triggerChangeListener calls it without a check.
     */
    private NetworkChangeListener mListener;
    /**
     * Holds every callback passed to ConnectivityManager, so whether it is empty tells start() if
     * the monitor is already running.
     */
    private List<NetworkCallback> mRegisteredCallbacks;
    private boolean mShouldRequestNetwork;

    private NetworkMonitor(int[] transportTypes, int[] capabilities, boolean shouldRequestNetwork, NetworkChangeListener listener) {
        mRegisteredCallbacks = new ArrayList<>();
        mAvailableNetworks = new HashSet<>();
        mConnectivityManager = AndroidUtil.getSystemService(ConnectivityManager.class);
        mTransportTypes = transportTypes;
        mCapabilities = capabilities;
        mShouldRequestNetwork = shouldRequestNetwork;
        mListener = listener;
    }

    public static NetworkMonitor forCellularRequest(NetworkChangeListener listener) {
        LOG.debug("NetworkMonitor: Creating network monitor for cellular request.");
        // Asks for a cellular network that also has the internet capability; request mode means
        // the system may bring up mobile data to satisfy it.
        return new NetworkMonitor(new int[]{TRANSPORT_CELLULAR}, new int[]{NET_CAPABILITY_INTERNET}, true, listener);
    }

    /**
     * Returns a network monitor that tracks the state of known network interfaces.
     */
    public static NetworkMonitor forGeneralInterfaceMonitoring(NetworkChangeListener listener) {
        LOG.debug("NetworkMonitor: Creating network monitor for general interface monitoring.");
        // Monitor WIFI, CELLULAR, ETHERNET & VPN.
        int[] transports = new int[]{TRANSPORT_WIFI, TRANSPORT_CELLULAR, TRANSPORT_ETHERNET, TRANSPORT_VPN};
        // Four transports, no capability filter and monitoring mode, so these networks are only
        // observed, never requested.
        return new NetworkMonitor(transports, null, false, listener);
    }

    public static NetworkMonitor forTransportTypeRequest(int transport, NetworkChangeListener listener) {
        // Cellular goes to forCellularRequest to gain the INTERNET capability; any other transport
        // is requested with no capability filter.
        if (transport == TRANSPORT_CELLULAR) {
            return forCellularRequest(listener);
        }
        LOG.debug("NetworkMonitor: Creating network monitor for transport type " + transport + " request.");
        int[] transports = new int[]{transport};
        return new NetworkMonitor(transports, null, true, listener);
    }

    private void triggerChangeListener() {
        LOG.debug("NetworkMonitor[%d@%d]: triggerChangeListener; mListener: %d", System.identityHashCode(this), Thread.currentThread().getId(), System.identityHashCode(mListener));
        mListener.onNetworkChangeDetected();
    }

    /**
     * Returns the live set, not a copy, so it changes as callbacks arrive and empties on stop().
     */
    public Collection<Network> getNetworks() {
        return mAvailableNetworks;
    }

    public void start() {
        LOG.debug("NetworkMonitor[%d@%d]: start", System.identityHashCode(this), Thread.currentThread().getId());
        // Monitor already active, restart it.
        if (!mRegisteredCallbacks.isEmpty()) {
            // Restarting unregisters the old callbacks and clears the known networks before
            // registering again, so calling start twice never leaves duplicate callbacks.
            stop();
        }

        NetworkCallback networkCallback = new NetworkCallback(false);

        // We can request or register the network.
        if (mShouldRequestNetwork) {
            // Request mode registers a single callback; only monitoring mode adds the
            // default-network callback.
            mConnectivityManager.requestNetwork(buildRequest(), networkCallback);
        } else {
            // Monitor all networks matching the request.
            mConnectivityManager.registerNetworkCallback(buildRequest(), networkCallback);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Monitor default network. We will be notified of default network changes.
                NetworkCallback defaultNetworkCallback = new NetworkCallback(true);
                mConnectivityManager.registerDefaultNetworkCallback(defaultNetworkCallback);
                mRegisteredCallbacks.add(defaultNetworkCallback);
            }
        }

        mRegisteredCallbacks.add(networkCallback);
    }

    public void stop() {
        LOG.debug("NetworkMonitor[%d@%d]: stop", System.identityHashCode(this), Thread.currentThread().getId());
        for (NetworkCallback callback : mRegisteredCallbacks) {
            mConnectivityManager.unregisterNetworkCallback(callback);
        }
        mRegisteredCallbacks.clear();
        mAvailableNetworks.clear();
    }

    private class NetworkCallback extends ConnectivityManager.NetworkCallback {
        private final boolean mIsDefault;

        NetworkCallback(boolean isDefault) {
            mIsDefault = isDefault;
        }

        private void logMessage(String message) {
            logMessage(message, false);
        }

        /**
         * Only the default callback's important events go to info: an onAvailable on the default
         * network logs "DefaultNetworkMonitor[...]: Network available ..." at info, while the same
         * event on the main callback logs at debug without the prefix.
         */
        private void logMessage(String message, boolean isImportant) {
            message = String.format(Locale.ROOT, "%sNetworkMonitor[%d@%d]: %s", mIsDefault ? "Default" : "", System.identityHashCode(NetworkMonitor.this), Thread.currentThread().getId(), message);

            if (mIsDefault && isImportant) {
                getLog().info(message);
            } else {
                getLog().debug(message);
            }
        }

        @Override
        public void onAvailable(Network network) {
            logMessage("Network available " + getConnectivityManager(NetworkMonitor.this).getNetworkInfo(network), true);
            // Becoming available only records the network; no listener call happens until
            // capabilities or link properties arrive or the network is lost.
            getAvailableNetworks(NetworkMonitor.this).add(network);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            logMessage("onCapabilitiesChanged" + NetworkProps.forCapabilitiesChanged(network, networkCapabilities));
            notifyChangeListener(NetworkMonitor.this);
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            logMessage("onLinkPropertiesChanged" + NetworkProps.forLinkPropertiesChanged(network, linkProperties));
            notifyChangeListener(NetworkMonitor.this);
        }

        @Override
        public void onLost(Network network) {
            logMessage("onLost" + NetworkProps.forBecameLost(network), true);
            // Removed before notifying, so a listener reading getNetworks() no longer sees the
            // lost network.
            getAvailableNetworks(NetworkMonitor.this).remove(network);
            notifyChangeListener(NetworkMonitor.this);
        }
    }

    private NetworkRequest buildRequest() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // A null array adds no constraint of that kind; several transports in one request let a
        // network match any one of them.
        if (mCapabilities != null) {
            for (int capability : mCapabilities) {
                builder.addCapability(capability);
            }
        }
        if (mTransportTypes != null) {
            for (int transport : mTransportTypes) {
                builder.addTransportType(transport);
            }
        }
        return builder.build();
    }

    /**
     * These static helpers give the inner callback class the outer monitor's listener, log,
     * network set and ConnectivityManager.
     */
    static void notifyChangeListener(NetworkMonitor monitor) {
        monitor.triggerChangeListener();
    }

    static Log getLog() {
        return LOG;
    }

    static Set getAvailableNetworks(NetworkMonitor monitor) {
        return monitor.mAvailableNetworks;
    }

    static ConnectivityManager getConnectivityManager(NetworkMonitor monitor) {
        return monitor.mConnectivityManager;
    }
}
