/*
 * Holds a high-performance Wi-Fi lock and tells registered listeners when it is taken or released.
 * Both lock() and unlock() check isHeld first, so repeated calls in either direction do nothing
 * and fire no events. Requested and fulfilled both read isHeld, so the two states never differ.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.Log;
import cz.dorvezo.commons.Disposable;
import cz.dorvezo.libsoftphone.internal.ListenerHolder;

import java.util.Objects;

/**
 * A wrapper around of {@link WifiManager.WifiLock}.
 */
public class WiFiNetworkLock implements NetworkLock {
    private final static Log LOG = NetworkLog.createLog(WiFiNetworkLock.class);
    private final ListenerHolder<NetworkLockListener> mListeners = new ListenerHolder<>();
    private final String mTag;
    private final WifiManager.WifiLock mWifiLock;

    /**
     *
     * @param wifiManager
     *            the WifiManager to use to create the WifiLock
     * @param lockString
     *            the lock string to use in diagnostic messages
     */
    public WiFiNetworkLock(@NonNull WifiManager wifiManager, @NonNull String lockString) {
        Objects.requireNonNull(wifiManager, "wifiManager must not be null");
        Objects.requireNonNull(lockString, "tag must not be null");
        mTag = lockString;
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, lockString);
        // Without reference counting, one release undoes any number of acquires. This matches the
        // isHeld guards in lock and unlock.
        mWifiLock.setReferenceCounted(false);
    }

    private void dispatchLockFulfilled() {
        mListeners.apply(NetworkLockListener::onLockFulfilled);
    }

    private void dispatchLockReleased() {
        mListeners.apply(NetworkLockListener::onLockReleased);
    }

    private void dispatchLockRequested() {
        mListeners.apply(NetworkLockListener::onLockRequested);
    }

    @Override
    public Disposable addListener(NetworkLockListener listener) {
        return mListeners.add(listener);
    }

    @Override
    public boolean isLockFulfilled() {
        return mWifiLock.isHeld();
    }

    @Override
    public boolean isLockRequested() {
        // This is the same check as isLockFulfilled, so a lock counts as requested only while it
        // is actually held.
        return mWifiLock.isHeld();
    }

    @Override
    public void lock() {
        if (isLockRequested()) {
            return;
        }
        mWifiLock.acquire();
        LOG.debug(mTag + ": lock");
        // Listeners get requested before fulfilled, and both are dispatched only after acquire has
        // returned.
        dispatchLockRequested();
        dispatchLockFulfilled();
    }

    @Override
    public void unlock() {
        if (!isLockRequested()) {
            return;
        }
        mWifiLock.release();
        LOG.debug(mTag + ": unlock");
        // Released is dispatched only after the lock has actually been released, and never for a
        // lock that was not held.
        dispatchLockReleased();
    }

}
