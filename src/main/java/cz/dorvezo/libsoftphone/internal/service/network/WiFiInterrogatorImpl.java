/*
 * Answers Wi-Fi questions from WifiManager connection info and manages two independent Wi-Fi
 * locks. Each lock, unlock and is-locked call forwards to either the network lock or the
 * connection lock, so holding one never affects the other.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;

public class WiFiInterrogatorImpl implements WiFiInterrogator {
    private final NetworkLock mWiFiNetworkLock;
    private final NetworkLock mWiFiConnectionLock;
    private final WifiManager mWifiManager;

    public WiFiInterrogatorImpl(@NonNull WifiManager wifiManager) {
        mWifiManager = Objects.requireNonNull(wifiManager, "wifiManager must not be null");
        mWiFiNetworkLock = new WiFiNetworkLock(wifiManager, "libsoftphone");
        // A separate tag lets diagnostic messages tell the connection lock apart from the network
        // lock.
        mWiFiConnectionLock = new WiFiNetworkLock(wifiManager, "libsoftphone/Connection");
    }

    @Override
    public String getWiFiSSID() {
        String ssid = null;
        final WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (null != wifiInfo) {
            ssid = wifiInfo.getSSID();
            // A null WifiInfo or an empty SSID both yield null.
            if (TextUtils.isEmpty(ssid)) {
                return null;
            } else if (ssid.charAt(0) == '\"' && ssid.charAt(ssid.length() - 1) == '\"') {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    @Override
    public boolean isWiFiConnectionLocked() {
        return mWiFiConnectionLock.isLockRequested();
    }

    @Override
    public boolean isWiFiEnabled() {
        final WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // Wi-Fi counts as enabled only while the connection info carries a BSSID.
        return wifiInfo.getBSSID() != null;
    }

    @Override
    public boolean isWiFiLocked() {
        return mWiFiNetworkLock.isLockRequested();
    }

    @Override
    public void lockWiFi() {
        mWiFiNetworkLock.lock();
    }

    @Override
    public void lockWiFiConnection() {
        mWiFiConnectionLock.lock();
    }

    @Override
    public void unlockWiFi() {
        mWiFiNetworkLock.unlock();
    }

    @Override
    public void unlockWiFiConnection() {
        mWiFiConnectionLock.unlock();
    }
}
