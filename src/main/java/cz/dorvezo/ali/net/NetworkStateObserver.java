/*
 * Static bridge that looks up network handles, name servers and interfaces, decides whether a
 * socket should be tied to a network, and relays network property changes to callbacks. Name
 * servers and interfaces come from the NetworkService snapshot, while handle lookups query
 * ConnectivityManager afresh on each call. addObserver and removeObserver share an identity map
 * from each callback to the LiveData observer wrapping it, so removal finds the exact observer
 * that was registered.
 */
package cz.dorvezo.ali.net;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import androidx.lifecycle.Observer;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.service.network.NetworkLog;
import cz.dorvezo.libsoftphone.internal.service.network.NetworkService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class NetworkStateObserver {
    private static final Log LOG = NetworkLog.createLog(NetworkStateObserver.class);
    /**
     * Keyed by reference identity, not equals(), so two distinct callbacks that compare equal are
     * tracked separately; the synchronized wrapper guards each single map operation.
     */
    private static final Map<OnNetworkParametersChanged, Observer> sObserverIdentityMap = Collections.synchronizedMap(new IdentityHashMap<>());

    private NetworkStateObserver() {
        // no instances
    }

    @JNI
    private static void addObserver(OnNetworkParametersChanged onNetworkParametersChanged) {
        // A callback already present is ignored, so adding it twice does not make it fire twice
        // per change.
        if (sObserverIdentityMap.containsKey(onNetworkParametersChanged)) {
            // observer already added
            return;
        }

        final Observer observer = createObserver(onNetworkParametersChanged);
        sObserverIdentityMap.put(onNetworkParametersChanged, observer);

        LOG.info("Adding observer %s", onNetworkParametersChanged);
        // observeForever keeps the observer active outside any lifecycle until removeObserver;
        // LiveData requires this call on the main thread.
        NetworkService.getInstance().getNetworkPropsLiveData().observeForever(observer);
    }

    private static Observer createObserver(OnNetworkParametersChanged onNetworkParametersChanged) {
        // The changed properties themselves are ignored; the callback is only told that something
        // changed.
        return networkProperties -> {
            LOG.debug("Network props changed, notifying observer");
            onNetworkParametersChanged.run();
        };
    }

    public static ConnectivityManager getConnectivityManager() {
        return AndroidUtil.getSystemService(ConnectivityManager.class);
    }

    /**
     * Returns 0 when there is no active network; the network info lookup serves only the log
     * message.
     */
    public static long getDefaultNetworkHandle() {
        final ConnectivityManager cm = getConnectivityManager();
        final Network activeNetwork = cm.getActiveNetwork();
        if(activeNetwork != null) {
            LOG.debug("Returning default network %s", cm.getNetworkInfo(activeNetwork));
            return activeNetwork.getNetworkHandle();
        }
        LOG.warning("No default network available!");
        return 0L;
    }

    @JNI
    public static List<InetAddress> getNameServers() {
        return NetworkService.getInstance().getNetworkSnapshot().getNameServers();
    }

    /**
     * Scans every network's link addresses for one equal to the given address and returns the
     * first match's handle, or 0 when nothing matches.
     */
    @JNI
    public static long getNetworkHandle(InetAddress networkAddress) {
        final ConnectivityManager cm = getConnectivityManager();
        for(Network network : cm.getAllNetworks()) {
            final LinkProperties linkProperties = cm.getLinkProperties(network);
            if(null == linkProperties) continue;
            for(LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                if(linkAddress.getAddress().equals(networkAddress)) {
                    LOG.debug("Found network handle for interface address %s", networkAddress.toString());
                    return network.getNetworkHandle();
                }
            }
        }
        LOG.warning("Failed to find network handle for interface address %s", networkAddress.toString());
        return 0L;
    }

    @JNI
    public static List<InterfaceInfo> getNetworkInterfaces() {
        return NetworkService.getInstance().getNetworkSnapshot().getNetworkInterfaces();
    }

    /**
     * Matches only an IPv4 address whose four bytes are exactly those tested below; any IPv6
     * address yields false.
     */
    public static boolean is464XLATAddress(InetAddress address) {
        if (address instanceof Inet4Address) {
            byte[] addrBytes = address.getAddress();
            return (addrBytes[0] & 0xFF) == 0xC0     // 192 in decimal
                    && (addrBytes[1] & 0xFF) == 0    // 0
                    && (addrBytes[2] & 0xFF) == 0    // 0
                    && (addrBytes[3] & 0xFF) == 4;   // 4
        }
        return false;
    }

    @JNI
    private static void removeObserver(OnNetworkParametersChanged onNetworkParametersChanged) {
        // The entry leaves the map before the LiveData call; an exception from that call is
        // logged, not thrown, and an unknown callback does nothing.
        final Observer observer = sObserverIdentityMap.remove(onNetworkParametersChanged);
        if (null != observer) {
            try {
                LOG.info("Removing observer %s", onNetworkParametersChanged);
                NetworkService.getInstance().getNetworkPropsLiveData().removeObserver(observer);
            } catch (Exception e) {
                LOG.warning("Failed to remove observer %s: %s", new Object[]{onNetworkParametersChanged, e});
            }
        }
    }

    /**
     * True only when the active network is connected Wi-Fi and the local address belongs to some
     * network with cellular transport. For example, Wi-Fi active with the address on the cellular
     * network gives true, while an active cellular or non-connected network gives false at once.
     */
    @JNI
    public static boolean shouldSetSocketNetwork(InetAddress localAddress) {
        final ConnectivityManager cm = getConnectivityManager();
        final NetworkInfo info = cm.getActiveNetworkInfo();
        if(info != null && info.getState() == NetworkInfo.State.CONNECTED) {
            if(info.getType() != ConnectivityManager.TYPE_WIFI) {
                return false;
            }
            for(Network network : cm.getAllNetworks()) {
                final NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if(capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    final LinkProperties linkProperties = cm.getLinkProperties(network);
                    if(null == linkProperties) continue;
                    for(LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                        if(linkAddress.getAddress().equals(localAddress)) {
                            LOG.info("Desired local address belongs to network with cellular transport.");
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        LOG.warning("Default network is in strange state, we shouldn't set socket network!");
        return false;
    }
}
