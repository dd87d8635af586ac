package cz.dorvezo.ali.internal.network;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.List;

/**
 * Helper that provides methods that are used by native code to get network information.
 */
@SuppressWarnings({"unused", "SpellCheckingInspection", "SpellCheckingInspection"})
public class NetworkUtil {
    @Nullable
    public static ConnectivityManager getConnectivityManager() {
        // May return null; the methods below call into the result without checking.
        return AndroidUtil.getSystemService(ConnectivityManager.class);
    }
    private static final Log LOG = new Log(NetworkUtil.class);

    /**
     * Retrieves current default network handle of the device (if applicable).
     * This method would return 0 if android version is below M or if no default net handle could be found.
     *
     * @return 0 or default network net handle
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static long getDefaultNetworkHandle() {
        // Networks handles are supported since M only, so skip if android is older
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }

        ConnectivityManager cm = getConnectivityManager();

        // Null when the device has no default network, e.g. with every connection down.
        Network defaultNetwork = cm.getActiveNetwork();
        if (defaultNetwork == null) {
            LOG.warning("No default network available!");
            return 0;
        }

        LOG.debug("Returning default network %s", cm.getNetworkInfo(defaultNetwork));
        return defaultNetwork.getNetworkHandle();
    }

    /**
     * @return list of name server IPs
     */
    @JNI
    public static List<InetAddress> getNameServers() {
        // Builds a fresh snapshot on each call; results of separate calls may differ if the
        // network changes in between.
        NetworkSnapshot snapshot = getNetworkSnapshot();
        return snapshot.getNameServers();
    }

    /**
     * Return the network handle associated with 'interface address' object.
     *
     * To find network handle we traverse all networks, get their link properties and compare
     * whether one of link addresses has same value as the given address.
     *
     * @param inetAddress The address used to match link address of network objects
     *
     * @return 0 or network handle (on Android >= 23)
     */
    @JNI
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static long getNetworkHandle(InetAddress inetAddress) {
        // Networks handles are supported since M only, so return 0 if android is older
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }

        ConnectivityManager cm = getConnectivityManager();

        final Network[] networks = cm.getAllNetworks();
        for (Network network : networks) {
            LinkProperties linkProperties = cm.getLinkProperties(network);

            // On some network link properties can be null, skip them
            if (linkProperties == null) {
                continue;
            }

            for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                // The first network listing the address wins; if several networks share an address
                // the result depends on getAllNetworks order.
                if (linkAddress.getAddress().equals(inetAddress)) {
                    LOG.debug("Found network handle for interface address %s", inetAddress.toString());
                    return network.getNetworkHandle();
                }
            }
        }

        LOG.warning("Failed to find network handle for interface address %s", inetAddress.toString());
        // 0 means no handle found, the same value used for unsupported API levels.
        return 0;
    }

    /**
     * Returns list of network interfaces.
     */
    @JNI
    public static List<NetworkSnapshot.InterfaceInfo> getNetworkInterfaces() {
        NetworkSnapshot snapshot = getNetworkSnapshot();
        return snapshot.getNetworkInterfaces();
    }

    private static NetworkSnapshot getNetworkSnapshot() {
        ConnectivityManager cm = getConnectivityManager();

        return NetworkSnapshot.buildNetworkSnapshot(cm, Arrays.asList(cm.getAllNetworks()));
    }

    /**
     * Return human readable name of the transport.
     */
    public static String getTransportName(int transport) {
        switch (transport) {
            case NetworkCapabilities.TRANSPORT_CELLULAR: return ("CELLULAR");
            case NetworkCapabilities.TRANSPORT_WIFI: return ("WIFI");
            case NetworkCapabilities.TRANSPORT_BLUETOOTH: return ("BLUETOOTH");
            case NetworkCapabilities.TRANSPORT_ETHERNET: return ("ETHERNET");
            case NetworkCapabilities.TRANSPORT_VPN: return ("VPN");
            case NetworkCapabilities.TRANSPORT_WIFI_AWARE: return ("WIFI_AWARE");
            case NetworkCapabilities.TRANSPORT_LOWPAN: return ("LOWPAN");
            default: return ("UNKNOWN");
        }
    }

    /**
     * Return true if address is 192.0.0.4, which is used for 464XLAT.
     */
    public static boolean is464XLATAddress(InetAddress address) {
        if (address instanceof Inet4Address) {
            // Bytes are signed in Java, so masking with 0xFF turns 192 stored as -64 back into 192
            // before comparing.
            byte[] bytes = address.getAddress();
            short b0 = (short) (bytes[0] & 0xFF);
            short b1 = (short) (bytes[1] & 0xFF);
            short b2 = (short) (bytes[2] & 0xFF);
            short b3 = (short) (bytes[3] & 0xFF);
            return b0 == 192 && b1 == 0 && b2 == 0 && b3 == 4;
        }
        return false;
    }

    /**
     * Resolve effective network transport provided by network capabilities.
     *
     * VPN is preferred, then Wi-Fi, ethernet and cellular; null is returned for any other transport.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Integer resolveNetworkTransport(@Nullable NetworkCapabilities cap) {
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return NetworkCapabilities.TRANSPORT_VPN;
        }
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkCapabilities.TRANSPORT_WIFI;
        }
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkCapabilities.TRANSPORT_ETHERNET;
        }
        if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkCapabilities.TRANSPORT_CELLULAR;
        }
        return null;
    }

    /**
     * Resolve underlying network transport.
     *
     * VPN's give us no information about physical transport, so we must guess it
     *
     * @param udt {@code capabilities} default transport
     * @return the underlying transport
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Integer resolveUnderlyingNetworkTransport(@Nullable final NetworkCapabilities capabilities,
                                                            final Integer udt) {
        // For non-VPN networks the resolved transport passed in is returned unchanged.
        if (!capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            // Not a VPN? Easy!
            return udt;
        }

        // It's a VPN, we must guess
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NetworkCapabilities.TRANSPORT_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetworkCapabilities.TRANSPORT_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetworkCapabilities.TRANSPORT_CELLULAR;
        }

        // A VPN reporting no known physical transport falls back to the passed value, normally VPN
        // itself.
        return udt;
    }

    /**
     * Returns true if the default network is Wi-Fi and the provided local address belongs to
     * a network with cellular transport.
     *
     * This covers the case when a VPN is active and the local address selected earlier belongs
     * to a cellular network, so the socket should be bound to that network.
     *
     * @param localAddress local address selected earlier
     * @return true if the address belongs to a cellular network while the default network is Wi-Fi
     *
     */
    @SuppressWarnings({"JavadocBlankLines", "JavadocDeclaration"})
    @JNI
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean shouldSetSocketNetwork(InetAddress localAddress) {
        // Network API is supported since M only
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        ConnectivityManager connectivityManager = getConnectivityManager();

        NetworkInfo defaultNetwork = connectivityManager.getActiveNetworkInfo();

        // Strange - default network is expected to be connected
        if (defaultNetwork == null || defaultNetwork.getState() != NetworkInfo.State.CONNECTED) {
            LOG.warning("Default network is in strange state, we shouldn't set socket network!");
            return false;
        }

        // Only relevant when default network is Wi-Fi
        if (defaultNetwork.getType() != ConnectivityManager.TYPE_WIFI) {
            return false;
        }

        // default network is wifi, time to check vpn use-case that is described above
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            // Skip networks without capabilities
            if (networkCapabilities == null) {
                continue;
            }

            // Select networks with cellular transport
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);

                // Unlikely to happen, but provide extra check
                if (linkProperties == null) {
                    continue;
                }

                for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                    // Exact address match; a link-local or IPv6 variant of the same host does not
                    // count.
                    if (linkAddress.getAddress().equals(localAddress)) {
                        LOG.info("Desired local address belongs to network with cellular transport.");
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
