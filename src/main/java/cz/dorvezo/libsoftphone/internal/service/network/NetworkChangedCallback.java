/*
 * Keeps a per-network NetworkProps record, in insertion order, built from ConnectivityManager
 * callbacks. Each callback updates or removes its network's record and then passes the listener a
 * copy of the whole map along with the event type. Callbacks for a network not yet seen first go
 * through onAvailable, so the listener can receive an Available event just before the event that
 * caused it.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class NetworkChangedCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Insertion order follows when each network first appeared, and consumers iterate in that
     * order.
     */
    private final Map<Network, NetworkProps> mNetworkPropsMap = new LinkedHashMap<>();
    private final NetworkChangeListener mListener;
    public NetworkChangedCallback(NetworkChangeListener listener) {
        // Fails at construction rather than on the first network event.
        Objects.requireNonNull(listener, "listener must not be null");
        mListener = listener;
    }
    private void triggerChangeListener(NetworkChangeEventType eventType) {
        // A copy is passed, so later updates never change a map the listener already holds.
        mListener.onNetworkChange(eventType, new LinkedHashMap<>(mNetworkPropsMap));
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        // Replaces any existing record with a fresh one, dropping earlier blocked, capability or
        // link data.
        mNetworkPropsMap.put(network, new NetworkProps(network));
        triggerChangeListener(NetworkChangeEventType.Available);
    }

    @Override
    public void onBlockedStatusChanged(@NonNull Network network, boolean blocked) {
        NetworkProps props = mNetworkPropsMap.get(network);
        // Unlike the other updates, this one does not create a missing record; an unknown network
        // throws here.
        Objects.requireNonNull(props, "props must not be null");
        mNetworkPropsMap.put(network, props.withNewBlockedStatus(blocked));
        triggerChangeListener(NetworkChangeEventType.BlockedStatusChanged);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network,
            @NonNull NetworkCapabilities networkCapabilities) {
        NetworkProps props = mNetworkPropsMap.get(network);
        // A first-seen network is registered first, which fires an extra Available event before
        // CapabilitiesChanged.
        if (props == null) {
            onAvailable(network);
            props = mNetworkPropsMap.get(network);
        }
        mNetworkPropsMap.put(network, props.withNewNetworkCapabilities(networkCapabilities));
        triggerChangeListener(NetworkChangeEventType.CapabilitiesChanged);
    }

    @Override
    public void onLinkPropertiesChanged(@NonNull Network network,
            @NonNull LinkProperties linkProperties) {
        NetworkProps props = mNetworkPropsMap.get(network);
        if (props == null) {
            onAvailable(network);
            props = mNetworkPropsMap.get(network);
        }
        Objects.requireNonNull(props, "props must not be null");
        mNetworkPropsMap.put(network, props.withNewLinkProperties(linkProperties));
        triggerChangeListener(NetworkChangeEventType.LinkPropertiesChanged);
    }

    @Override
    public void onLosing(@NonNull Network network, int maxMsToLive) {
        NetworkProps props = mNetworkPropsMap.get(network);
        if (props == null) {
            onAvailable(network);
            props = mNetworkPropsMap.get(network);
        }
        Objects.requireNonNull(props, "props must not be null");
        // Records the time-to-live value reported for a network that is about to be lost.
        mNetworkPropsMap.put(network, props.withNewLoosing(maxMsToLive));
        triggerChangeListener(NetworkChangeEventType.Losing);
    }

    @Override
    public void onLost(@NonNull Network network) {
        // Removing the last network hands the listener an empty map.
        mNetworkPropsMap.remove(network);
        triggerChangeListener(NetworkChangeEventType.Lost);
    }

    public enum NetworkChangeEventType {
        Available,
        CapabilitiesChanged,
        LinkPropertiesChanged,
        Losing,
        Lost,
        BlockedStatusChanged,
    }

    public interface NetworkChangeListener {
        void onNetworkChange(NetworkChangeEventType eventType, Map<Network, NetworkProps> networkPropsMap);
    }
}
