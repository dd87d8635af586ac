/*
 * Maps each Android network transport constant to an enum member and back. fromNetworkCapabilities
 * tests every member's stored constant against NetworkCapabilities.hasTransport and gathers the
 * matches into an EnumSet. fromNetworkTransportConstant scans the members for a single raw
 * constant. The NetworkTransportConstant annotation limits the int parameters and return value to
 * the listed transport constants, checked by lint at compile time.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.annotation.SuppressLint;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import cz.dorvezo.ali.APIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;

/**
 * Represents the transport type of the network.
 */
public enum NetworkTransportType {
    Cellular(NetworkCapabilities.TRANSPORT_CELLULAR),
    WiFi(NetworkCapabilities.TRANSPORT_WIFI),
    Bluetooth(NetworkCapabilities.TRANSPORT_BLUETOOTH),
    Ethernet(NetworkCapabilities.TRANSPORT_ETHERNET),
    VPN(NetworkCapabilities.TRANSPORT_VPN),
    /**
     * For the members added in later API levels, the supplier and the fallback passed to
     * ifAPIOrElse name the same NetworkCapabilities constant.
     */
    WifiAware(APIUtil.ifAPIOrElse(Build.VERSION_CODES.O, () -> NetworkCapabilities.TRANSPORT_WIFI_AWARE,
            NetworkCapabilities.TRANSPORT_WIFI_AWARE)),
    LoWPAN(APIUtil.ifAPIOrElse(Build.VERSION_CODES.O_MR1, () -> NetworkCapabilities.TRANSPORT_LOWPAN,
            NetworkCapabilities.TRANSPORT_LOWPAN)),
    Test(NetworkCapabilities.TRANSPORT_TEST),
    USB(APIUtil.ifAPIOrElse(Build.VERSION_CODES.S, () -> NetworkCapabilities.TRANSPORT_USB,
            NetworkCapabilities.TRANSPORT_USB)),
    Thread(APIUtil.ifAPIOrElse(Build.VERSION_CODES.UPSIDE_DOWN_CAKE, () -> NetworkCapabilities.TRANSPORT_THREAD,
            NetworkCapabilities.TRANSPORT_THREAD));

    /**
     * Raw transport constant handed to NetworkCapabilities.hasTransport, fixed per member when the
     * class initializes.
     */
    private final @NetworkTransportConstant int mNetworkTransportConstant;

    NetworkTransportType(@NetworkTransportConstant int networkTransportConstant) {
        mNetworkTransportConstant = networkTransportConstant;
    }

    /**
     * Interrogate network capabilities for the transport types.
     *
     * @param networkCapabilities the network capabilities to interrogate
     * @return the EnumSet of transport types in the network capabilities
     */
    public static @NonNull EnumSet<NetworkTransportType> fromNetworkCapabilities(
            NetworkCapabilities networkCapabilities) {
        // Members are tested in declaration order. A network with none of the listed transports
        // yields an empty set, and a null argument fails with NullPointerException at
        // hasTransport. For example, a VPN running over Wi-Fi that reports both transports gives
        // {WiFi, VPN}.
        final EnumSet<NetworkTransportType> result = EnumSet.noneOf(NetworkTransportType.class);
        for (final NetworkTransportType type : values()) {
            if (networkCapabilities.hasTransport(type.toNetworkTransportConstant())) {
                result.add(type);
            }
        }
        return result;
    }

    /**
     * Convert NetworkTransportConstant to NetworkTransportType, or null when the transport type is not known to the
     * library.
     *
     * @param networkTransportConstant the type to convert
     * @return matching NetworkTransportType or null.
     */
    public static NetworkTransportType fromNetworkTransportConstant(int networkTransportConstant) {
        for (final NetworkTransportType type : values()) {
            // This is a linear scan over all members. A constant that no member holds falls
            // through to null, so callers must check the result.
            if (type.mNetworkTransportConstant == networkTransportConstant) return type;
        }
        return null;
    }

    public @NetworkTransportConstant int toNetworkTransportConstant() {
        return mNetworkTransportConstant;
    }

    /**
     * Source retention makes this a lint-only check. InlinedApi is suppressed because the list
     * names constants from newer API levels.
     */
    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("InlinedApi")
    @IntDef({ NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_BLUETOOTH, NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_VPN,
            NetworkCapabilities.TRANSPORT_WIFI_AWARE, NetworkCapabilities.TRANSPORT_LOWPAN, NetworkCapabilities.TRANSPORT_TEST,
            NetworkCapabilities.TRANSPORT_USB, NetworkCapabilities.TRANSPORT_THREAD })
    public @interface NetworkTransportConstant {
    }
}
