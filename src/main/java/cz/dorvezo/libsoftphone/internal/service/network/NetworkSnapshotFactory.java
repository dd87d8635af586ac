/*
 * Builds a NetworkSnapshot from the networks ConnectivityManager reports, with the default network
 * first. Each network is skipped if it is not connected, lacks link properties or an interface
 * name, has no mapped transport, or is cellular without the Internet capability. A failing lookup
 * skips only that network. The remaining networks add one interface entry per non-link-local
 * address, one per route whose gateway is a 464XLAT address, and their DNS servers. Any other
 * failure yields an empty snapshot instead of an exception.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.Log;
import cz.dorvezo.ali.net.InterfaceInfo;
import cz.dorvezo.ali.net.NativeTransport;
import cz.dorvezo.ali.net.NetworkStateObserver;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public final class NetworkSnapshotFactory {
    private static final Log LOG = NetworkLog.createLog(NetworkSnapshotFactory.class);


    private NetworkSnapshotFactory() {
    }

    @NonNull
    public static NetworkSnapshot buildNetworkSnapshot(@NonNull ConnectivityManager connectivityManager) {
        try {
            NetworkSnapshot.Builder networkSnapshotBuilder = new NetworkSnapshot.Builder();
            // Order matters here: the builder keeps insertion order, so the default network's
            // interfaces and DNS servers come first.
            for (android.net.Network network : getCurrentNetworks(connectivityManager)) {
                NetworkInfo networkInfo;
                try {
                    networkInfo = connectivityManager.getNetworkInfo(network);
                } catch (Exception e) {
                    LOG.warning("Ignoring network " + network + " with exception: %s", e);
                    continue;
                }
                if (networkInfo == null || !networkInfo.isConnected()) {
                    LOG.debug("Ignoring disconnected network " + networkInfo);
                    continue;
                }

                EnumSet<NetworkCapability> networkCapabilities;
                EnumSet<NetworkTransportType> networkTransportTypes;
                LinkProperties linkProperties;
                try {
                    linkProperties = connectivityManager.getLinkProperties(network);
                    if (linkProperties == null) {
                        LOG.warning("Ignoring network " + networkInfo + " with null link properties");
                        continue;
                    }
                    // Any exception from these lookups or conversions skips only this network.
                    networkCapabilities = NetworkCapability.fromNetworkCapabilities(connectivityManager.getNetworkCapabilities(network));
                    networkTransportTypes = NetworkTransportType.fromNetworkCapabilities(connectivityManager.getNetworkCapabilities(network));
                } catch (Exception e) {
                    LOG.warning("Ignoring network " + networkInfo + " with exception: %s", e);
                    continue;
                }

                String linkPropertiesInterfaceName = linkProperties.getInterfaceName();
                if (linkPropertiesInterfaceName == null) {
                    LOG.warning("Ignoring unknown network + " + networkInfo);
                    continue;
                }

                // Null means the set matches none of the mapped transports.
                NativeTransport nativeTransport = collapseNetworkTransport(networkTransportTypes);
                if (nativeTransport == null) {
                    LOG.debug("Ignoring network " + networkInfo + " with unsupported transport " + networkTransportTypes);
                    continue;
                }

                if (nativeTransport == NativeTransport.Cellular && !networkCapabilities.contains(NetworkCapability.Internet)) {
                    LOG.debug("Ignoring mobile network without internet capability: " + networkInfo);
                    continue;
                }

                NativeTransport underlyingNativeTransport = null;
                // For a VPN, the underlying transport is worked out from the same set with VPN
                // ignored. For example, {VPN, WiFi} gives VPN over WiFi. Other networks keep null.
                if (nativeTransport == NativeTransport.VPN) {
                    underlyingNativeTransport = getTransportsIgnoringVPN(networkTransportTypes);
                }

                // Every entry from this network carries the same handle.
                long networkHandle = network.getNetworkHandle();

                for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                    InetAddress inetAddress = linkAddress.getAddress();
                    if (inetAddress.isLinkLocalAddress()) {
                        // Skip link-local addresses
                        continue;
                    }
                    // The mask is the prefix length cast to short, for example 24 for a /24
                    // address.
                    networkSnapshotBuilder.addNetworkInterface(new InterfaceInfo.Builder().setName(linkPropertiesInterfaceName).setTransport(nativeTransport).setUnderlyingTransport(underlyingNativeTransport).setNetworkHandle(networkHandle).setAddress(inetAddress).setMask((short) linkAddress.getPrefixLength()).build());
                }
                // Routes are read through the reflect helper. A gateway recognised as 464XLAT
                // becomes its own entry, named after the route's interface, with no mask set.
                for (RouteInfo route : LinkPropertiesReflect.getAllRoutes(linkProperties)) {
                    if (NetworkStateObserver.is464XLATAddress(route.getGateway())) {
                        networkSnapshotBuilder.addNetworkInterface(new InterfaceInfo.Builder().setName(route.getInterface()).setTransport(nativeTransport).setUnderlyingTransport(underlyingNativeTransport).setNetworkHandle(networkHandle).setAddress(route.getGateway()).build());
                    }
                }
                List<InetAddress> dnsAddresses = linkProperties.getDnsServers();
                // The builder's set merges DNS servers repeated across networks.
                networkSnapshotBuilder.addNameServers(dnsAddresses);
            }

            NetworkSnapshot networkSnapshot = networkSnapshotBuilder.build();
            LOG.info("Built network snapshot: " + networkSnapshot);
            return networkSnapshot;
        } catch (Exception e) {
            LOG.warning("Failed to build network snapshot: %s", e);
            return new NetworkSnapshot(new ArrayList<>(), new ArrayList<>());
        }
    }

    @Nullable
    private static NativeTransport collapseNetworkTransport(EnumSet<NetworkTransportType> networkTransports) {
        if (networkTransports.contains(NetworkTransportType.VPN)) {
            return NativeTransport.VPN;
        }
        return getTransportsIgnoringVPN(networkTransports);
    }

    @NonNull
    private static List<Network> getCurrentNetworks(ConnectivityManager connectivityManager) {
        List<Network> allNetworks;
        try {
            // Arrays.asList returns a fixed-size list, which is why reordering first copies it
            // into an ArrayList.
            allNetworks = Arrays.asList(connectivityManager.getAllNetworks());

            // sort the network so we give default network the top priority and others below
            Network defaultNetwork = connectivityManager.getActiveNetwork();
            // With no active network, or one missing from the list, the original order is kept.
            if (defaultNetwork == null || !allNetworks.contains(defaultNetwork)) {
                return allNetworks;
            }
            List<Network> reorderedNetworks = new ArrayList<>(allNetworks);
            reorderedNetworks.remove(defaultNetwork);
            reorderedNetworks.add(0, defaultNetwork);

            return reorderedNetworks;
        } catch (Exception e) {
            LOG.warning("Failed to get networks: %s", e);
            return new ArrayList<>();
        }
    }

    @Nullable
    private static NativeTransport getTransportsIgnoringVPN(EnumSet<NetworkTransportType> networkTransports) {
        // Checks run in priority order: a set with both Cellular and WiFi yields WiFi, and
        // Ethernet plus Cellular yields Cable. Wi-Fi Aware, LoWPAN and Bluetooth count as WiFi,
        // while USB and Thread count as Cable.
        if (networkTransports.contains(NetworkTransportType.WiFi) || networkTransports.contains(NetworkTransportType.WifiAware) || networkTransports.contains(NetworkTransportType.LoWPAN) || networkTransports.contains(NetworkTransportType.Bluetooth)) {
            return NativeTransport.WiFi;
        }
        if (networkTransports.contains(NetworkTransportType.Ethernet) || networkTransports.contains(NetworkTransportType.USB) || networkTransports.contains(NetworkTransportType.Thread)) {
            return NativeTransport.Cable;
        }
        if (networkTransports.contains(NetworkTransportType.Cellular)) {
            return NativeTransport.Cellular;
        }

        // Null makes the caller skip the network, or leaves a VPN without an underlying transport.
        return null;
    }
}
