/*
 * Turns network callback data into one-line log text. Static factories wrap a network plus
 * whichever of capabilities or link properties an event carries in an anonymous NetworkProps whose
 * toString calls describe(). When the interface loads, selectApi picks the newest Api helper the
 * device's SDK supports, and that helper's capability-name map is built once into
 * sCapabilityNames, which describe checks each capabilities object against.
 */
package cz.dorvezo.ali.internal.network;

import android.annotation.TargetApi;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.os.Build;

import cz.dorvezo.commons.util.CollectionUtil;

import java.net.Inet4Address;
import java.util.Map;
import java.util.stream.Collectors;

public interface NetworkProps {
    enum Reason {
        BecameAvailable, CapabilitiesChanged, LinkPropertiesChanged, BecameLost
    }

    /**
     * Interface fields are implicitly static final and are initialised in textual order, so API is
     * chosen before sCapabilityNames asks it for names.
     */
    Api21 API = selectApi();

    Map<Integer, String> sCapabilityNames = API.getCapabilityNames();

    /**
     * The wrapper stores its arguments as given; describe reads only the one matching the reason,
     * so the others may be null.
     */
    static NetworkProps create(Reason reason, final Network network, final NetworkCapabilities networkCapabilities, final LinkProperties linkProperties) {
        return new NetworkProps() {
            @Override
            public Network getNetwork() {
                return network;
            }

            @Override
            public NetworkCapabilities getNetworkCapabilities() {
                return networkCapabilities;
            }

            @Override
            public LinkProperties getLinkProperties() {
                return linkProperties;
            }

            @Override
            public Reason getReason() {
                return reason;
            }

            @Override
            public String toString() {
                return describe(this);
            }
        };
    }

    static NetworkProps forCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        return NetworkProps.create(Reason.CapabilitiesChanged, network, networkCapabilities, null);
    }

    /**
     * Passes null for both capabilities and link properties, which the BecameLost branch never
     * reads.
     */
    static NetworkProps forBecameLost(Network network) {
        return NetworkProps.create(Reason.BecameLost, network, null, null);
    }

    static NetworkProps forLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        return NetworkProps.create(Reason.LinkPropertiesChanged, network, null, linkProperties);
    }

    LinkProperties getLinkProperties();

    Network getNetwork();

    NetworkCapabilities getNetworkCapabilities();

    Reason getReason();

    static String describe(NetworkProps networkProps) {
        // A null wrapper gives "null"; a non-null one must carry a non-null network, since
        // getNetwork() is dereferenced at once.
        if (networkProps == null) return "null";

        StringBuilder sb = new StringBuilder();
        String networkName = networkProps.getNetwork().toString();
        // Output starts with a space because callers append it straight after an event name, so
        // "onLost" plus the props reads "onLost <network>: lost".
        sb.append(" ");
        sb.append(networkName);
        sb.append(": ");

        switch (networkProps.getReason()) {
            case BecameAvailable:
                sb.append("available");
                break;
            case BecameLost:
                sb.append("lost");
                break;
            case CapabilitiesChanged:
                // Read without a null check, so a CapabilitiesChanged wrapper needs real
                // capabilities.
                NetworkCapabilities caps = networkProps.getNetworkCapabilities();
                sb.append("caps:");
                // Keeps the names of the capabilities this object has, comma-joined in the map's
                // iteration order; a capability missing from the map for this SDK level is never
                // shown, so a network with INTERNET and VALIDATED gives "caps:" followed by those
                // two names.
                sb.append(sCapabilityNames.entrySet().stream()
                        .filter(e -> caps.hasCapability(e.getKey()))
                        .map(Map.Entry::getValue).collect(Collectors.joining(",")));
                sb.append(" up:");
                sb.append(caps.getLinkUpstreamBandwidthKbps());
                sb.append("kBps down:");
                sb.append(caps.getLinkDownstreamBandwidthKbps());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    sb.append("kBps str:");
                    sb.append(caps.getSignalStrength());
                    sb.append("dBm");
                }
                break;
            case LinkPropertiesChanged:
                // Read without a null check, so a LinkPropertiesChanged wrapper needs real link
                // properties.
                LinkProperties props = networkProps.getLinkProperties();
                sb.append("link");
                sb.append(" iface:");
                sb.append(props.getInterfaceName());
                sb.append(" addrs:");
                sb.append(props.getLinkAddresses().stream()
                        .map(Object::toString).collect(Collectors.joining(",")));
                sb.append(" dom:");
                sb.append(props.getDomains());
                // getDhcpServerAddress exists only from API 30, and the dhcp field is written only
                // when an address is known.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Inet4Address dhcp = props.getDhcpServerAddress();
                    if (dhcp != null) {
                        sb.append(" dhcp:");
                        sb.append(dhcp);
                    }
                }
                sb.append(" route:");
                sb.append(props.getRoutes().stream()
                        .map(a -> describeRoute(a))
                        .collect(Collectors.joining(",")));
                sb.append(" dns:");
                sb.append(props.getDnsServers().stream()
                        .map(Object::toString).collect(Collectors.joining(",")));
                break;
            // A reason without a case keeps just the network prefix.
            default:
                break;
        }

        return sb.toString();
    }

    static String describeRoute(RouteInfo route) {
        StringBuilder sb = new StringBuilder();
        // A default route prints "default", then "-via-", the gateway, "-dev-" and the interface
        // name; any other route prints its destination prefix in place of "default".
        sb.append(route.isDefaultRoute() ? "default" : route.getDestination().toString());
        sb.append("-via-");
        sb.append(route.getGateway().toString());
        sb.append("-dev-");
        sb.append(route.getInterface());
        return sb.toString();
    }

    /**
     * Checks from newest to oldest and returns the first level the device meets, so a device on
     * API 30 gets Api30 and anything below 23 gets Api21.
     */
    private static Api21 selectApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            return new Api31();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return new Api30();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return new Api29();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return new Api28();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return new Api23();
        return new Api21();
    }

    /**
     * Classes nested in an interface are implicitly static, so selectApi can create them directly.
     * Each level passes its parent's map and its own entries to CollectionUtil.merge, so the chain
     * contributes 16 base names, then 2, 4, 1, 1 and 2 more at levels 23, 28, 29, 30 and 31, which
     * makes 26 for Api31 if merge keeps every entry.
     */
    @TargetApi(31)
    class Api31 extends Api30 {
        @Override
        public Map<Integer, String> getCapabilityNames() {
            return CollectionUtil.merge(super.getCapabilityNames(),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_ENTERPRISE, "ENTERPRISE"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_HEAD_UNIT, "HEAD_UNIT"));
        }
    }

    @TargetApi(30)
    class Api30 extends Api29 {
        @Override
        public Map<Integer, String> getCapabilityNames() {
            return CollectionUtil.merge(super.getCapabilityNames(),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED, "TEMPORARILY_NOT_METERED"));
        }
    }

    @TargetApi(29)
    class Api29 extends Api28 {
        @Override
        public Map<Integer, String> getCapabilityNames() {
            return CollectionUtil.merge(super.getCapabilityNames(),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_MCX, "MCX"));
        }
    }

    @TargetApi(28)
    class Api28 extends Api23 {
        @Override
        public Map<Integer, String> getCapabilityNames() {
            return CollectionUtil.merge(super.getCapabilityNames(),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_FOREGROUND, "FOREGROUND"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED, "NOT_CONGESTED"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, "NOT_ROAMING"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED, "NOT_SUSPENDED"));
        }
    }

    @TargetApi(23)
    class Api23 extends Api21 {
        @Override
        public Map<Integer, String> getCapabilityNames() {
            return CollectionUtil.merge(super.getCapabilityNames(),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL, "CAPTIVE_PORTAL"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_VALIDATED, "VALIDATED"));
        }
    }

    /**
     * The base map lists the capabilities present since API 21; Map.ofEntries throws on duplicate
     * keys, so each constant must appear once.
     */
    @TargetApi(21)
    class Api21 {
        public Map<Integer, String> getCapabilityNames() {
            return Map.ofEntries(
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_CBS, "CBS"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_DUN, "DUN"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_EIMS, "EIMS"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_FOTA, "FOTA"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_IA, "IA"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_IMS, "IMS"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_INTERNET, "INTERNET"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_MMS, "MMS"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_NOT_METERED, "NOT_METERED"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, "NOT_RESTRICTED"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_NOT_VPN, "NOT_VPN"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_RCS, "RCS"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_SUPL, "SUPL"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_TRUSTED, "TRUSTED"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P, "WIFI_P2P"),
                    Map.entry(NetworkCapabilities.NET_CAPABILITY_XCAP, "XCAP"));
        }
    }
}
