/*
 * Holds a cellular network request on demand and reports its state to listeners. lock registers a
 * request with ConnectivityManager using the shared callback, and unlock unregisters it. The
 * callback feeds onNetworkChange with a snapshot of every known network, and the lock counts as
 * fulfilled while any of them is an unblocked cellular network with internet capability. Two
 * flags, requested and fulfilled, change only through their update methods, which notify listeners
 * only on a real transition.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.internal.ListenerHolder;

import java.util.EnumSet;
import java.util.Map;

public class CellularNetworkLock implements NetworkLock {
    private static final Log LOG = NetworkLog.createLog(CellularNetworkLock.class);
    private final ConnectivityManager mConnectivityManager;
    private static final NetworkRequest NETWORK_REQUEST = NetworkRequestFactory.createCellularLock();

    private final ListenerHolder<NetworkLockListener> mListeners = new ListenerHolder<>();
    private boolean mIsLockRequested;
    private boolean mIsLockFulfilled;

    private final NetworkChangedCallback mNetworkChangedCallback;
    public CellularNetworkLock(@NonNull ConnectivityManager connectivityManager) {
        // One callback instance serves both requestNetwork and unregisterNetworkCallback, so they
        // must be the same object.
        mNetworkChangedCallback = new NetworkChangedCallback(this::onNetworkChange);

        mConnectivityManager = connectivityManager;
    }

    private void onNetworkChange(NetworkChangedCallback.NetworkChangeEventType eventType,
            Map<Network, NetworkProps> networkPropsMap) {
        // With no networks left, for example after the last one is lost, the lock is no longer
        // fulfilled.
        if (networkPropsMap.isEmpty()) {
            updateLockFulfilled(false);
            return;
        }
        // One good network is enough to fulfil the lock.
        for (NetworkProps np : networkPropsMap.values()) {
            if (isNetworkGood(np)) {
                LOG.info("CellularNetworkLock: lock fulfilled");
                updateLockFulfilled(true);
                return;
            }
        }
        LOG.info("CellularNetworkLock: lock not fulfilled");
        updateLockFulfilled(false);
    }

    /**
     * Missing properties count as not blocked, with no transports and no capabilities, so an
     * unknown network fails the later checks.
     */
    private boolean isNetworkGood(NetworkProps np) {
        // avoid using blocked networks
        if (np.getBlocked().orElse(false)) return false;
        EnumSet<NetworkTransportType> transportTypes =
                np.getTransportTypes().orElse(EnumSet.noneOf(NetworkTransportType.class));
        // it must be a mobile network
        if (!transportTypes.contains(NetworkTransportType.Cellular)) return false;
        // and advertise being suitable for internet traffic
        EnumSet<NetworkCapability> capabilities =
                np.getNetworkCapabilities().orElse(EnumSet.noneOf(NetworkCapability.class));
        if (!capabilities.contains(NetworkCapability.Internet)) return false;

        return true;
    }

    private void updateLockFulfilled(boolean isFulfilled) {
        // Repeated reports of the same state are ignored, so listeners see each transition only
        // once.
        if (mIsLockFulfilled == isFulfilled)
            return;

        mIsLockFulfilled = isFulfilled;
        mListeners.apply((listener) -> {
            // Listeners hear only the change to fulfilled; losing it is visible only through
            // isLockFulfilled.
            if (isFulfilled) {
                listener.onLockFulfilled();
            }
        });
    }

    private void updateLockRequested(boolean isLockRequested) {
        if (mIsLockRequested == isLockRequested)
            return;

        mIsLockRequested = isLockRequested;
        mListeners.apply((listener) -> {
            if (isLockRequested) {
                listener.onLockRequested();
            } else {
                listener.onLockReleased();
            }
        });
    }

    @Override
    public Disposable addListener(NetworkLockListener listener) {
        return mListeners.add(listener);
    }

    @Override
    public boolean isLockFulfilled() {
        return mIsLockFulfilled;
    }

    @Override
    public boolean isLockRequested() {
        return mIsLockRequested;
    }

    @Override
    public void lock() {
        // Calling lock twice requests the network only once.
        if (mIsLockRequested)
            return;
        LOG.info("CellularNetworkLock: lock");
        try {
            mConnectivityManager.requestNetwork(NETWORK_REQUEST, mNetworkChangedCallback);
            // Requested is set only after requestNetwork returns without throwing.
            updateLockRequested(true);
        } catch (Exception e) {
            // On failure both flags are reset, so a later lock call will try again.
            LOG.error("Failed to request network", e);
            updateLockRequested(false);
            updateLockFulfilled(false);
        }
    }

    @Override
    public void unlock() {
        if (!mIsLockRequested)
            return;
        LOG.info("CellularNetworkLock: unlock");
        try {
            mConnectivityManager.unregisterNetworkCallback(mNetworkChangedCallback);
            // Fulfilled is cleared before requested, so a listener that receives onLockReleased
            // already sees isLockFulfilled false.
            updateLockFulfilled(false);
            updateLockRequested(false);
        } catch (Exception e) {
            // If unregistering throws, both flags stay as they were, and the lock still reads as
            // requested.
            LOG.error("Failed to unregister network callback", e);
        }
    }
}
