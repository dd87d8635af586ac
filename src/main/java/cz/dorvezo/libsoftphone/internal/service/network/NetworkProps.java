/*
 * Holds what is known about one Android network as a value object. The network handle is fixed at
 * construction. Every other field starts null, meaning unknown, and is filled in by a with-method
 * that copies the instance and changes one part. No method alters an existing instance, so a map
 * of these can be compared with a map published earlier. Because equals and hashCode cover every
 * field, a change in blocked state, link properties, capabilities, loss time or lost flag makes
 * two snapshots differ. toString renders only the parts that are known.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public final class NetworkProps {
    private final Network mNetwork;
    /**
     * Null means no capabilities update has arrived yet. withNewNetworkCapabilities sets this,
     * mCapabilities and mNetworkCapabilities together, so they are either all null or all taken
     * from the same object.
     */
    private EnumSet<NetworkTransportType> mTransportTypes = null;
    private EnumSet<NetworkCapability> mCapabilities = null;
    private NetworkCapabilities mNetworkCapabilities = null;
    private LinkProperties mLinkProperties = null;
    private Integer mMaxMsToLive = null;
    /**
     * Boxed so that null can mean the blocked status was never reported, which is distinct from
     * false.
     */
    private Boolean mBlocked = null;
    /**
     * Once withNewLost sets this, it stays true in every later copy, because the copy constructor
     * carries it over.
     */
    private boolean mLost = false;


    public NetworkProps(Network network) {
        mNetwork = network;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof NetworkProps)) return false;

        NetworkProps that = (NetworkProps) o;

        // Every field takes part, so when posted maps are compared, a change in any single field
        // counts as a new value.
        return mLost == that.mLost &&
                mNetwork.equals(that.mNetwork) &&
                Objects.equals(mTransportTypes, that.mTransportTypes) &&
                Objects.equals(mCapabilities, that.mCapabilities) &&
                Objects.equals(mNetworkCapabilities, that.mNetworkCapabilities) &&
                Objects.equals(mLinkProperties, that.mLinkProperties) &&
                Objects.equals(mMaxMsToLive, that.mMaxMsToLive) && Objects.equals(
                mBlocked,
                that.mBlocked);
    }

    public Optional<NetworkCapabilities> getAndroidNetworkCapabilities() {
        return Optional.ofNullable(mNetworkCapabilities);
    }

    public Optional<Boolean> getBlocked() {
        return Optional.ofNullable(mBlocked);
    }

    public Optional<LinkProperties> getLinkProperties() {
        return Optional.ofNullable(mLinkProperties);
    }

    public Optional<Integer> getMaxMsToLive() {
        return Optional.ofNullable(mMaxMsToLive);
    }

    public Network getNetwork() {
        return mNetwork;
    }

    public Optional<EnumSet<NetworkCapability>> getNetworkCapabilities() {
        return Optional.ofNullable(mCapabilities);
    }

    public Optional<EnumSet<NetworkTransportType>> getTransportTypes() {
        return Optional.ofNullable(mTransportTypes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mNetwork,
                mTransportTypes,
                mCapabilities,
                mNetworkCapabilities,
                mLinkProperties,
                mMaxMsToLive,
                mBlocked,
                mLost);
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NetworkProps: ");

        // A lost network prints only "NetworkProps: lost" and hides any fields still held from
        // before it was lost.
        if (mLost) {
            sb.append("lost");
            return sb.toString();
        }

        getBlocked().ifPresent(blocked -> {
            sb.append("blocked:");
            sb.append(blocked);
            sb.append(" ");
        });

        getNetworkCapabilities().ifPresent(capabilities -> {
            sb.append("caps:");
            sb.append(capabilities);
            sb.append(" ");
        });

        getTransportTypes().ifPresent(transportTypes -> {
            sb.append("transport:");
            sb.append(transportTypes);
            sb.append(" ");
        });

        getAndroidNetworkCapabilities().ifPresent(nc -> {
            sb.append("up:");
            sb.append(nc.getLinkUpstreamBandwidthKbps());
            sb.append("kBps");

            sb.append(" down:");
            sb.append(nc.getLinkDownstreamBandwidthKbps());
            sb.append("kBps");

            // Signal strength is only read on API 29 (Q) and above, where the getter exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sb.append(" str:");
                sb.append(nc.getSignalStrength());
                sb.append("dBm");
            }

            sb.append(" ");
        });

        getLinkProperties().ifPresent(lp -> {
            sb.append("link");
            sb.append(" iface:");
            sb.append(lp.getInterfaceName());

            sb.append(" addrs:");
            sb.append(lp.getLinkAddresses()
                    .stream()
                    .map(LinkAddress::toString)
                    .collect(Collectors.joining(",")));

            sb.append(" dom:");
            sb.append(lp.getDomains());

            // The DHCP server address getter exists only from API 30 (R), and a missing address is
            // left out of the output.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Inet4Address dhcp = lp.getDhcpServerAddress();
                if (dhcp != null) {
                    sb.append(" dhcp:");
                    sb.append(dhcp);
                }
            }

            sb.append(" route:");
            sb.append(lp.getRoutes()
                    .stream()
                    .map(ri -> {
                        StringBuilder route = new StringBuilder();
                        // A default route prints "default" instead of its destination prefix, so
                        // an entry reads like default-via-gateway-dev-iface.
                        if (ri.isDefaultRoute()) {
                            route.append("default");
                        } else {
                            route.append(ri.getDestination());
                        }
                        route.append("-via-");
                        route.append(ri.getGateway());
                        route.append("-dev-");
                        route.append(ri.getInterface());
                        return route.toString();
                    })
                    .collect(Collectors.joining(",")));

            sb.append(" dns:");
            sb.append(lp.getDnsServers()
                    .stream()
                    .map(InetAddress::toString)
                    .collect(Collectors.joining(",")));

            sb.append(" ");
        });

        getMaxMsToLive().ifPresent(loosing -> {
            sb.append("loosing in ");
            sb.append(loosing);
            sb.append("ms");
            sb.append(" ");
        });

        // Each section ends in a space, and this removes the last one. If no section was present,
        // it removes the space after the prefix, giving "NetworkProps:".
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Each with-method returns a modified copy and leaves this instance unchanged, so callers must
     * keep the returned object.
     */
    public NetworkProps withNewBlockedStatus(boolean blocked) {
        NetworkProps np = new NetworkProps(this);
        np.mBlocked = blocked;
        return np;
    }

    public NetworkProps withNewLinkProperties(LinkProperties linkProperties) {
        NetworkProps np = new NetworkProps(this);
        np.mLinkProperties = linkProperties;
        return np;
    }

    /**
     * Stores the time in milliseconds before the network is expected to go. toString prints it as
     * "loosing in Nms".
     */
    public NetworkProps withNewLoosing(int maxMsToLive) {
        NetworkProps np = new NetworkProps(this);
        np.mMaxMsToLive = maxMsToLive;
        return np;
    }

    public NetworkProps withNewLost() {
        NetworkProps np = new NetworkProps(this);
        np.mLost = true;
        return np;
    }

    /**
     * The two enum sets are derived from the same capabilities object that is stored, so all three
     * fields stay consistent.
     */
    public NetworkProps withNewNetworkCapabilities(NetworkCapabilities nc) {
        NetworkProps np = new NetworkProps(this);
        np.mTransportTypes = NetworkTransportType.fromNetworkCapabilities(nc);
        np.mCapabilities = NetworkCapability.fromNetworkCapabilities(nc);
        np.mNetworkCapabilities = nc;
        return np;
    }

    /**
     * Copies references rather than the sets or Android objects themselves, so the copy and the
     * original share them.
     */
    private NetworkProps(NetworkProps other) {
        mNetwork = other.mNetwork;
        mTransportTypes = other.mTransportTypes;
        mCapabilities = other.mCapabilities;
        mNetworkCapabilities = other.mNetworkCapabilities;
        mLinkProperties = other.mLinkProperties;
        mMaxMsToLive = other.mMaxMsToLive;
        mBlocked = other.mBlocked;
        mLost = other.mLost;
    }
}
