/*
 * Maps Android's integer network capability constants to named values. fromNetworkCapabilities
 * probes a NetworkCapabilities object with every constant and collects the ones present into an
 * EnumSet. fromNetworkCapabilitiesConstant maps an int back to its value. The source-only
 * annotation marks which ints are capability constants for static checks.
 */
package cz.dorvezo.libsoftphone.internal.service.network;

import android.annotation.SuppressLint;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cz.dorvezo.ali.APIUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.EnumSet;

/**
 * An enum representation of Android's {@link NetworkCapabilities#NET_CAPABILITY_MMS}
 * {@link NetworkCapabilities#NET_CAPABILITY_TRUSTED}, etc.
 */
public enum NetworkCapability {
    MMS(NetworkCapabilities.NET_CAPABILITY_MMS),
    SUPL(NetworkCapabilities.NET_CAPABILITY_SUPL),
    DUN(NetworkCapabilities.NET_CAPABILITY_DUN),
    FOTA(NetworkCapabilities.NET_CAPABILITY_FOTA),
    IMS(NetworkCapabilities.NET_CAPABILITY_IMS),
    CBS(NetworkCapabilities.NET_CAPABILITY_CBS),
    WiFiP2P(NetworkCapabilities.NET_CAPABILITY_WIFI_P2P),
    IA(NetworkCapabilities.NET_CAPABILITY_IA),
    RCS(NetworkCapabilities.NET_CAPABILITY_RCS),
    XCAP(NetworkCapabilities.NET_CAPABILITY_XCAP),
    EIMS(NetworkCapabilities.NET_CAPABILITY_EIMS),
    NotMetered(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
    Internet(NetworkCapabilities.NET_CAPABILITY_INTERNET),
    NotRestricted(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED),
    Trusted(NetworkCapabilities.NET_CAPABILITY_TRUSTED),
    NotVPN(NetworkCapabilities.NET_CAPABILITY_NOT_VPN),
    /**
     * Both branches yield the same constant, so the stored value does not depend on the running
     * API level.
     */
    Validated(APIUtil.ifAPIOrElse(Build.VERSION_CODES.M, () -> NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_VALIDATED)),
    CaptivePortal(APIUtil.ifAPIOrElse(Build.VERSION_CODES.M, () -> NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL,
            NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)),
    NotRoaming(APIUtil.ifAPIOrElse(Build.VERSION_CODES.P, () -> NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING,
            NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)),
    Foreground(APIUtil.ifAPIOrElse(Build.VERSION_CODES.P, () -> NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
            NetworkCapabilities.NET_CAPABILITY_FOREGROUND)),
    NotCongested(APIUtil.ifAPIOrElse(Build.VERSION_CODES.P, () -> NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
            NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED)),
    NotSuspended(APIUtil.ifAPIOrElse(Build.VERSION_CODES.P, () -> NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
            NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED)),
    /**
     * Given as a plain int rather than a platform constant; the same holds for the other bare
     * numbers below.
     */
    OEMPaid(22),
    MCX(APIUtil.ifAPIOrElse(Build.VERSION_CODES.Q, () -> NetworkCapabilities.NET_CAPABILITY_MCX,
            NetworkCapabilities.NET_CAPABILITY_MCX)),
    PartialConnectivity(24),
    TemporarilyNotMetered(APIUtil.ifAPIOrElse(Build.VERSION_CODES.R, () -> NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED,
            NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)),
    OEMPrivate(26),
    VehicleInternal(27),
    NotVCNManaged(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED),
    Enterprise(APIUtil.ifAPIOrElse(Build.VERSION_CODES.S, () -> NetworkCapabilities.NET_CAPABILITY_ENTERPRISE,
            NetworkCapabilities.NET_CAPABILITY_ENTERPRISE)),
    VSIM(30),
    BIP(31),
    HeadUnit(APIUtil.ifAPIOrElse(Build.VERSION_CODES.S, () -> NetworkCapabilities.NET_CAPABILITY_HEAD_UNIT,
            NetworkCapabilities.NET_CAPABILITY_HEAD_UNIT)),
    MMTEL(APIUtil.ifAPIOrElse(Build.VERSION_CODES.TIRAMISU, () -> NetworkCapabilities.NET_CAPABILITY_MMTEL,
            NetworkCapabilities.NET_CAPABILITY_MMTEL)),
    PrioritizeLatency(APIUtil.ifAPIOrElse(Build.VERSION_CODES.TIRAMISU, () -> NetworkCapabilities.NET_CAPABILITY_PRIORITIZE_LATENCY,
            NetworkCapabilities.NET_CAPABILITY_PRIORITIZE_LATENCY)),
    PrioritizeBandwidth(APIUtil.ifAPIOrElse(Build.VERSION_CODES.TIRAMISU, () -> NetworkCapabilities.NET_CAPABILITY_PRIORITIZE_BANDWIDTH,
            NetworkCapabilities.NET_CAPABILITY_PRIORITIZE_BANDWIDTH)),
    ;

    /**
     * The platform int that hasCapability and the reverse lookup compare against.
     */
    private final int mNetworkCapabilitiesConstant;

    NetworkCapability(@NetworkCapabilityConstant int networkCapabilitiesConstant) {
        mNetworkCapabilitiesConstant = networkCapabilitiesConstant;
    }

    @NonNull
    public static EnumSet<NetworkCapability> fromNetworkCapabilities(NetworkCapabilities networkCapabilities) {
        // Starts empty and gains only capabilities the object reports, so an object with none
        // yields an empty set.
        EnumSet<NetworkCapability> capabilities = EnumSet.noneOf(NetworkCapability.class);
        for (NetworkCapability networkCapability : values()) {
            // Every value is probed, including those whose constant came from a newer API level.
            if (networkCapabilities.hasCapability(networkCapability.toNetworkCapabilitiesConstant())) {
                capabilities.add(networkCapability);
            }
        }
        return capabilities;
    }

    @Nullable
    public static NetworkCapability fromNetworkCapabilitiesConstant(@NetworkCapabilityConstant int networkCapabilityConstant) {
        // Linear scan: the first value with a matching constant is returned, and null if none
        // matches.
        for (NetworkCapability capability : values()) {
            if (capability.mNetworkCapabilitiesConstant == networkCapabilityConstant) {
                return capability;
            }
        }
        return null;
    }

    @NetworkCapabilityConstant
    public int toNetworkCapabilitiesConstant() {
        return mNetworkCapabilitiesConstant;
    }

    /**
     * Source retention means the annotation exists only for tooling and leaves nothing at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("InlinedApi")
    public @interface NetworkCapabilityConstant {}
}
