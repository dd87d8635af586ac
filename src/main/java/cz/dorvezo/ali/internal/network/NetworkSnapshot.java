/*
 * Gathers, from a ConnectivityManager, the usable addresses and DNS servers of the connected
 * networks into one snapshot. buildNetworkSnapshot walks the given networks and moves the active
 * default network to the front when it is among them. A connected network is kept when it has an
 * interface name, a supported transport and, if cellular, internet capability; it then yields one
 * InterfaceInfo per non-link-local address and adds its DNS servers to an ordered, de-duplicated
 * set. Transport and underlying transport come from NetworkUtil, so a VPN is recorded as VPN
 * together with its guessed physical transport, and the default network's entries come first in
 * both lists.
 */
package cz.dorvezo.ali.internal.network;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.ali.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Represents snapshot of interesting network configuration parameters
 */
@SuppressWarnings("SpellCheckingInspection")
public class NetworkSnapshot {
    /**
     * One entry per address, not per interface: an interface with an IPv4 address and a global
     * IPv6 address appears twice, with the same name and handle.
     */
    private final List<InterfaceInfo> mNetworkInterfaces;
    /**
     * DNS servers in first-seen order with duplicates removed, IPv4 before IPv6 within each
     * network.
     */
    private final List<InetAddress> mNameServers;
    private static final Log LOG = new Log(NetworkSnapshot.class);

    /**
     * Keeps the given lists without copying; the getters return these same list objects.
     */
    public NetworkSnapshot(List<InetAddress> nameServers, List<InterfaceInfo> networkInterfaces) {
        mNetworkInterfaces = networkInterfaces;
        mNameServers = nameServers;
    }

    public static NetworkSnapshot buildNetworkSnapshot(ConnectivityManager connectivityManager, Collection<Network> networks) {
        List<InterfaceInfo> allInterfaces = new ArrayList<>();
        // The LinkedHashSet drops a DNS server reported by several networks and keeps it where it
        // was first seen.
        Set<InetAddress> allNameServers = new LinkedHashSet<>();

        Network defaultNetwork = null;
        // The active network is looked up only on API levels above M; otherwise it stays null and
        // the caller's order is used unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            defaultNetwork = connectivityManager.getActiveNetwork();
        }

        Collection<Network> networksCollection = networks;
        if (defaultNetwork != null && networks.contains(defaultNetwork)) {
            // putting default network in front of collection of networks
            // ensures it will be added in allInterfaces first
            Set<Network> networksInOrder = new LinkedHashSet<>();
            networksInOrder.add(defaultNetwork);
            // addAll leaves the default network in first place because the set ignores it the
            // second time; duplicate networks in the input are also dropped here, but not when
            // this branch is skipped.
            networksInOrder.addAll(networks);
            networksCollection = networksInOrder;
        }

        for (Network network : networksCollection) {
            final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            final LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
            final NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

            // Only generate interface info if the network is connected
            if (networkInfo != null && linkProperties != null && networkCapabilities != null && networkInfo.isConnected()) {
                final String interfaceName = linkProperties.getInterfaceName();
                // Stays 0 below M, where network handles are unavailable, so InterfaceInfo carries
                // 0 for those entries.
                long networkHandle = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    networkHandle = network.getNetworkHandle();
                }

                // Picks one transport by priority VPN, Wi-Fi, Ethernet, cellular; a network that
                // has both VPN and Wi-Fi is treated as VPN.
                final Integer networkTransport = NetworkUtil.resolveNetworkTransport(networkCapabilities);

                // A network without an interface name contributes neither addresses nor DNS
                // servers.
                if (interfaceName == null) {
                    LOG.warning("Ignoring unknown network + " + networkInfo);
                    continue;
                }

                // Transport is null when it is not VPN, nor wifi, nor ethernet, nor cellular
                if (networkTransport == null) {
                    LOG.debug("Ignoring network with unsupported transport: " + networkInfo);
                    continue;
                }

                // NET_CAPABILITY_INTERNET should be present in networking capabilities of cellular networks
                if ((networkTransport == NetworkCapabilities.TRANSPORT_CELLULAR) && (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))) {
                    LOG.debug("Ignoring mobile network without internet capability: " + networkInfo);
                    continue;
                }

                // For a VPN this is the first of Wi-Fi, Ethernet or cellular also present on it,
                // else VPN itself; for any other network it equals networkTransport.
                final Integer underlyingTransport = NetworkUtil.resolveUnderlyingNetworkTransport(networkCapabilities, networkTransport);
                // Runs only after the filters, so skipped networks add no DNS servers, while a
                // network whose addresses are all link-local still adds its DNS servers.
                extractNameServers(linkProperties, allNameServers);

                for (LinkAddress address : linkProperties.getLinkAddresses()) {
                    // Skip link local addresses
                    if (address.getAddress().isLinkLocalAddress()) {
                        continue;
                    }

                    // The prefix length is narrowed to short; a /64 IPv6 address is stored with
                    // mask 64.
                    allInterfaces.add(new InterfaceInfo(interfaceName,
                            networkTransport,
                            underlyingTransport,
                            networkHandle,
                            address.getAddress(),
                            (short)address.getPrefixLength()));
                }
            }
        }
        // Example: default network DNS [IPv6 A, IPv4 B] and a second network [IPv4 B, IPv4 C] give
        // [B, A, C].
        return new NetworkSnapshot(new ArrayList<>(allNameServers), allInterfaces);
    }

    /**
     * Splits one network's DNS servers into IPv4 and everything else, keeping the reported order
     * inside each group, and appends both groups to the shared set.
     */
    private static void extractNameServers(LinkProperties linkProperties, Set<InetAddress> allNameServers) {
        List<InetAddress> IPV4NameServers = new ArrayList<>();
        List<InetAddress> IPV6NameServers = new ArrayList<>();

        for (InetAddress address : linkProperties.getDnsServers()) {
            if (address instanceof Inet4Address) {
                IPV4NameServers.add(address);
            } else {
                IPV6NameServers.add(address);
            }
        }

        allNameServers.addAll(IPV4NameServers); // Prefer ipv4 name servers
        allNameServers.addAll(IPV6NameServers);
    }

    public List<InetAddress> getNameServers() {
        return mNameServers;
    }

    public List<InterfaceInfo> getNetworkInterfaces() {
        return mNetworkInterfaces;
    }

    /**
     * Contains data to describe single network interface
     */
    public static class InterfaceInfo {
        private final String mName;
        private final InetAddress mAddress;
        /**
         * 0 when the entry was built below API M.
         */
        private final long mNetworkHandle;
        private final int mTransport;
        /**
         * Equal to mTransport unless mTransport is VPN.
         */
        private final int mUnderlyingTransport;
        /**
         * Prefix length of the address, not a dotted netmask.
         */
        private final short mMask;

        public InterfaceInfo(String name,
                             int transport,
                             int underlyingTransport,
                             long networkHandle,
                             InetAddress address,
                             short mask) {
            mName = name;
            mTransport = transport;
            mUnderlyingTransport = underlyingTransport;
            mNetworkHandle = networkHandle;
            mAddress = address;
            mMask = mask;
        }

        @JNI
        public InetAddress getAddress() {
            return mAddress;
        }

        @JNI
        public short getMask() {
            return mMask;
        }

        @JNI
        public String getName() {
            return mName;
        }

        public long getNetworkHandle() {
            return mNetworkHandle;
        }

        @JNI
        public int getTransport() {
            return mTransport;
        }

        @JNI
        public int getUnderlyingTransport() {
            return mUnderlyingTransport;
        }
    }

    public interface Provider {
        NetworkSnapshot getNetworkSnapshot();
    }

}
