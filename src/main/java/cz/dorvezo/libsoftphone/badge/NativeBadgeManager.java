/*
 * Bridges badge counts between Java callers and native code. The public static methods turn any
 * BadgeAddress into a NativeBadgeAddress and pass it to the matching native method. Native code
 * calls back onChanged, which tells the registered BadgeService that its data changed.
 */
package cz.dorvezo.libsoftphone.badge;

import androidx.annotation.NonNull;

import cz.dorvezo.ali.JNI;
import cz.dorvezo.libsoftphone.support.SDKServices;

import java.util.Optional;

public class NativeBadgeManager {
    public static void clearCount(@NonNull BadgeAddress badgeAddress) {
        clearCountNative(NativeBadgeAddress.fromBadgeAddress(badgeAddress));
    }

    public static Integer getCount(@NonNull BadgeAddress badgeAddress) {
        return getCountNative(NativeBadgeAddress.fromBadgeAddress(badgeAddress));
    }

    /**
     * DO NOT REMOVE !!!
     * Called from native code.
     *
     * @noinspection unused
     */
    @JNI
    private static void onChanged() {
        // Any failure is swallowed, so nothing is thrown back into the native caller. This
        // includes a failed lookup or a BadgeService that is not a MutableBadgeService.
        try {
            ((MutableBadgeService) SDKServices.get(BadgeService.class)).notifyDatasetChanged();
        } catch (Throwable ignore) {
        }
    }

    public static void setCount(@NonNull BadgeAddress badgeAddress, int value) {
        // Setting a count needs a sub-channel. Clearing and reading also accept an address that
        // has only a channel.
        if (badgeAddress.getSubChannel().isEmpty())
            throw new IllegalArgumentException("Error : incomplete badge address " + badgeAddress);

        setCountNative(NativeBadgeAddress.fromBadgeAddress(badgeAddress), value);
    }

    @JNI
    private static native void clearCountNative(NativeBadgeAddress addr);

    @JNI
    protected static native String[] getChannelsNative();

    @JNI
    private static native Integer getCountNative(NativeBadgeAddress addr);

    @JNI
    protected static native String[] getSubChannelsNative(String category);

    @JNI
    private static native void setCountNative(NativeBadgeAddress addr, int value);

    public static class NativeBadgeAddress implements BadgeAddress {
        @JNI
        private String channel;
        @JNI
        private String subChannel;

        @JNI
        private NativeBadgeAddress() {
        }

        /**
         * Returns the same instance when it is already native, and null for null. Otherwise it
         * copies the channel and sub-channel, storing an absent sub-channel as null.
         */
        public static NativeBadgeAddress fromBadgeAddress(BadgeAddress badgeAddress) {
            if (badgeAddress instanceof NativeBadgeAddress)
                return (NativeBadgeAddress) badgeAddress;

            if (badgeAddress == null)
                return null;

            NativeBadgeAddress nativeAddr = new NativeBadgeAddress();
            nativeAddr.channel = badgeAddress.getChannel();
            nativeAddr.subChannel = badgeAddress.getSubChannel().orElse(null);
            return nativeAddr;
        }

        @Override
        public String getChannel() {
            return channel;
        }

        @Override
        public Optional<String> getSubChannel() {
            return Optional.ofNullable(subChannel);
        }
    }
}
