/*
 * Owns the device-level network helpers for the softphone library: the live data of network
 * properties, a cellular network lock and a Wi-Fi interrogator, all built from the application
 * context. A single shared instance is created lazily through a holder class on the first
 * getInstance call. Queries for the current network type and for a snapshot of interfaces go
 * straight to ConnectivityManager. unlockAll releases the locks and disposes the live data, and
 * stop does the same and then drops every reference.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.network.Network;

import java.util.Objects;

public class NetworkServiceImpl implements NetworkService {
    private static final Log LOG = NetworkLog.createLog(NetworkServiceImpl.class);
    /**
     * Static, so every instance observes with the same request.
     */
    private static final NetworkRequest DEFAULT_OBSERVER_NETWORK_REQUEST = NetworkRequestFactory.createDefaultObserver();

    private ConnectivityManager mConnectivityManager;
    private NetworkPropsLiveData mNetworkPropsLiveData;
    private NetworkLock mCellularNetworkLock;
    private WiFiInterrogator mWiFiInterrogator;

    public NetworkServiceImpl(Context ctx) {
        Objects.requireNonNull(ctx, "Context must not be null");

        // Using the application context keeps the services from holding a short-lived context.
        final Context applicationContext = ctx.getApplicationContext();

        mConnectivityManager = ContextCompat.getSystemService(applicationContext, ConnectivityManager.class);
        Objects.requireNonNull(mConnectivityManager, "ConnectivityManager must not be null");

        mNetworkPropsLiveData = new NetworkPropsLiveData(mConnectivityManager, DEFAULT_OBSERVER_NETWORK_REQUEST);

        mCellularNetworkLock = new CellularNetworkLock(mConnectivityManager);

        final WifiManager wifiManager = ContextCompat.getSystemService(applicationContext, WifiManager.class);
        // When the system offers no WifiManager, a separate interrogator class is used, so the
        // field is not left null.
        if (wifiManager == null) {
            mWiFiInterrogator = new WiFiInterrogatorNoWiFi();
        } else {
            mWiFiInterrogator = new WiFiInterrogatorImpl(wifiManager);
        }
    }

    public static NetworkServiceImpl getInstance() {
        return InstanceHolder.INSTANCE();
    }

    @Override
    public @NonNull NetworkLock getCellularLock() {
        return mCellularNetworkLock;
    }

    @Override
    public @NonNull Network getCurrentNetwork() {
        try {
            NetworkInfo activeNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // Any state other than CONNECTED, for example CONNECTING, counts as no network.
            if (activeNetworkInfo == null || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return Network.None;
            }

            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return Network.Wifi;
            }

            // Every connected type other than Wi-Fi, such as mobile or Ethernet, is reported as
            // Cellular.
            return Network.Cellular;
        } catch (Exception e) {
            LOG.warning("Error getting current network: %s", e);
            return Network.None;
        }
    }

    @Override
    public LiveData getNetworkPropsLiveData() {
        return mNetworkPropsLiveData;
    }

    @Override
    public @NonNull NetworkSnapshot getNetworkSnapshot() {
        return NetworkSnapshotFactory.buildNetworkSnapshot(mConnectivityManager);
    }

    @Override
    public @NonNull WiFiInterrogator getWiFiInterrogator() {
        return mWiFiInterrogator;
    }

    public void stop() {
        // This must run before the fields are cleared, because unlockAll skips any field that is
        // already null.
        unlockAll();

        mWiFiInterrogator = null;
        mCellularNetworkLock = null;
        mNetworkPropsLiveData = null;
        mConnectivityManager = null;
    }

    @Override
    public void unlockAll() {
        // The null checks make repeated calls harmless after stop.
        if (mWiFiInterrogator != null) {
            mWiFiInterrogator.unlockWiFi();
            mWiFiInterrogator.unlockWiFiConnection();
        }

        if (mCellularNetworkLock != null) {
            mCellularNetworkLock.unlock();
        }
        if (mNetworkPropsLiveData != null) {
            mNetworkPropsLiveData.dispose();
        }
    }

    private static final class InstanceHolder {
        /**
         * Built on first access to this holder, which happens only through getInstance. Class
         * initialisation rules make this run once.
         */
        private static final NetworkServiceImpl INSTANCE = new NetworkServiceImpl(AndroidUtil.getContext());

        static NetworkServiceImpl INSTANCE() {
            return INSTANCE;
        }
    }
}
