/*
 * Builds the NetworkRequest objects used by the network service. Two helpers translate the
 * library's capability and transport enum sets into Android constants by adding each member to a
 * builder.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import java.util.EnumSet;

public final class NetworkRequestFactory {
    private NetworkRequestFactory() {
    }

    private static void addCapabilities(NetworkRequest.Builder builder, @NonNull EnumSet<NetworkCapability> capabilities) {
        for (NetworkCapability nc : capabilities) {
            builder.addCapability(nc.toNetworkCapabilitiesConstant());
        }
    }

    private static void addTransportTypes(NetworkRequest.Builder builder, @NonNull EnumSet<NetworkTransportType> transportTypes) {
        for (NetworkTransportType ntt : transportTypes) {
            builder.addTransportType(ntt.toNetworkTransportConstant());
        }
    }

    @NonNull
    public static NetworkRequest createCellularLock() {
        // Matches only cellular networks that have the Internet capability.
        final NetworkRequest.Builder builder = new NetworkRequest.Builder();

        final EnumSet<NetworkCapability> networkCapabilities = EnumSet.of(NetworkCapability.Internet);
        addCapabilities(builder, networkCapabilities);

        final EnumSet<NetworkTransportType> transportTypes = EnumSet.of(NetworkTransportType.Cellular);
        addTransportTypes(builder, transportTypes);

        return builder.build();
    }

    @NonNull
    public static NetworkRequest createDefaultObserver() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();

        // An empty set adds no capability, so this method itself filters only by transport.
        EnumSet<NetworkCapability> networkCapabilities = EnumSet.noneOf(NetworkCapability.class);
        addCapabilities(builder, networkCapabilities);

        // When several transports are added, Android matches a network that has any one of them,
        // so this observes Wi-Fi, cellular, Ethernet and VPN networks.
        EnumSet<NetworkTransportType> transportTypes = EnumSet.of(NetworkTransportType.WiFi, NetworkTransportType.Cellular, NetworkTransportType.Ethernet, NetworkTransportType.VPN);
        addTransportTypes(builder, transportTypes);

        return builder.build();
    }
}
