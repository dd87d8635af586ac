/*
 * Publishes the current map of Android networks to their NetworkProps as LiveData, and listens for
 * connectivity changes only while it has active observers. The connectivity callback hands each
 * new map to onNetworkChange. That method drops the map when the live data is inactive or the map
 * is unchanged, and otherwise posts it.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.annotation.MainThread;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.internal.util.DisposableLiveData;

import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkPropsLiveData extends DisposableLiveData<Map<Network, NetworkProps>> {
    private static final Log LOG = NetworkLog.createLog(NetworkPropsLiveData.class);

    private final ConnectivityManager mConnectivityManager;
    private final NetworkRequest mNetworkRequest;
    private final NetworkChangedCallback mNetworkChangedCallback = new NetworkChangedCallback(
            this::onNetworkChange);
    private boolean mIsAvailable = false;
    /**
     * The last map passed to postValue, used to skip duplicates. It starts as the initial empty
     * map, so an empty map arriving first is not posted again.
     */
    private Map<Network, NetworkProps> mLastPostedMap;

    //--- Constructor

    public NetworkPropsLiveData(ConnectivityManager connMgr, NetworkRequest nr) {
        // Starts with an empty map so observers receive a non-null value before any callback
        // fires.
        super(new LinkedHashMap<>());
        mConnectivityManager = connMgr;
        mNetworkRequest = nr;
        mLastPostedMap = getValue();
    }

    //--- Implementation

    private void onNetworkChange(NetworkChangedCallback.NetworkChangeEventType netEvType,
                                 Map<Network, NetworkProps> networkPropsMap) {
        // Drops events while no observer is active.
        if (!mIsAvailable) return;
        // Skips posting when the map equals the last posted value, which relies on NetworkProps.equals
        // comparing every field.
        if (networkPropsMap.equals(mLastPostedMap)) return;
        mLastPostedMap = networkPropsMap;
        LOG.debug("onNetworkChange: " + netEvType + ": " + networkPropsMap);
        // postValue may be called from the callback's thread, and observers then receive the value
        // on the main thread.
        postValue(networkPropsMap);
    }

    @Override
    @MainThread
    protected void onActive() {
        LOG.debug("Adding network callback");
        // The flag is set before registering so that events delivered during registration are not
        // dropped. A registration failure is only logged, which leaves the live data active
        // without updates.
        mIsAvailable = true;
        try {
            mConnectivityManager.registerNetworkCallback(mNetworkRequest, mNetworkChangedCallback);
        } catch (Exception ex) {
            LOG.error("Failed to register network callback", ex);
        }
    }

    @Override
    @MainThread
    protected void onInactive() {
        LOG.debug("Removing network callback");
        mIsAvailable = false;
        try {
            mConnectivityManager.unregisterNetworkCallback(mNetworkChangedCallback);
        } catch (Exception ex) {
            LOG.error("Failed to unregister network callback", ex);
        }
    }
}
