package cz.dorvezo.libsoftphone.internal.service.network;

import android.annotation.SuppressLint;
import android.net.NetworkCapabilities;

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
    /**
     * Each value carries the matching NetworkCapabilities constant; the enum order is independent
     * of these numbers.
     */
    MMS(0),
    SUPL(1),
    DUN(2),
    FOTA(3),
    IMS(4),
    CBS(5),
    WiFiP2P(6),
    IA(7),
    RCS(8),
    XCAP(9),
    EIMS(10),
    NotMetered(11),
    Internet(12),
    NotRestricted(13),
    Trusted(14),
    NotVPN(15),
    /**
     * Both branches give the same number, so the value is identical on every API level.
     */
    Validated(APIUtil.ifAPIOrElse(23, () -> 16, 16)),
    CaptivePortal(APIUtil.ifAPIOrElse(23, () -> 17, 17)),
    NotRoaming(APIUtil.ifAPIOrElse(28, () -> 18, 18)),
    Foreground(APIUtil.ifAPIOrElse(28, () -> 19, 19)),
    NotCongested(APIUtil.ifAPIOrElse(28, () -> 20, 20)),
    NotSuspended(APIUtil.ifAPIOrElse(28, () -> 21, 21)),
    OEMPaid(22),
    MCX(APIUtil.ifAPIOrElse(29, () -> 23, 23)),
    PartialConnectivity(24),
    TemporarilyNotMetered(APIUtil.ifAPIOrElse(30, () -> 25, 25)),
    OEMPrivate(26),
    VehicleInternal(27),
    NotVCNManaged(28),
    Enterprise(APIUtil.ifAPIOrElse(31, () -> 29, 29)),
    VSIM(30),
    BIP(31),
    HeadUnit(APIUtil.ifAPIOrElse(31, () -> 32, 32)),
    MMTEL(APIUtil.ifAPIOrElse(33, () -> 33, 33)),
    PrioritizeLatency(APIUtil.ifAPIOrElse(33, () -> 34, 34)),
    PrioritizeBandwidth(APIUtil.ifAPIOrElse(33, () -> 35, 35)),
    ;

    private final int mNetworkCapabilitiesConstant;

    NetworkCapability(@NetworkCapabilityConstant int networkCapabilitiesConstant) {
        mNetworkCapabilitiesConstant = networkCapabilitiesConstant;
    }

    /**
     * Checks every enum value against the platform object; constants the platform does not know
     * are simply absent.
     */
    @NonNull
    public static EnumSet<NetworkCapability> fromNetworkCapabilities(NetworkCapabilities networkCapabilities) {
        EnumSet<NetworkCapability> capabilities = EnumSet.noneOf(NetworkCapability.class);
        for (NetworkCapability networkCapability : values()) {
            if (networkCapabilities.hasCapability(networkCapability.toNetworkCapabilitiesConstant())) {
                capabilities.add(networkCapability);
            }
        }
        return capabilities;
    }

    /**
     * Returns null for a constant with no enum value.
     */
    @Nullable
    public static NetworkCapability fromNetworkCapabilitiesConstant(@NetworkCapabilityConstant int networkCapabilityConstant) {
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

    @Retention(RetentionPolicy.SOURCE)
    @SuppressLint("InlinedApi")
    public @interface NetworkCapabilityConstant {}
}
