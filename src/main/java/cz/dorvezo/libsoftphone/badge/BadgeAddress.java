package cz.dorvezo.libsoftphone.badge;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Optional;

/**
 * Address of badge count.
 * <p>
 * Multiple channels or sub-channels could have the same name, so it is recommended to use
 * a combination of {@link #getChannel()} and {@link #getSubChannel()}.
 */
public interface BadgeAddress {
    /**
     * Channel name of the badge counter.
     * <pre>
     * Examples:
     *   {@code calls}, {@code messages}, {@code contacts} and so on...
     * </pre>
     *
     * @return channel name
     */
    @NonNull
    String getChannel();

    /**
     * Sub-channel name of the badge counter.
     * <p>
     * Since the full address is the combination of the channel and the sub-channel,
     * it is possible to use the same sub-channel name in different channels.
     * <p>
     * Main channel badge counter is addressed with a null sub-channel.
     * <pre>
     * Examples:
     *   null,    // main channel counter
     *   "sim0",  // sim0 sub-channel counter
     *   "sim1"   // sim1 sub-channel counter
     * </pre>
     *
     * @return sub-channel name
     */
    @NonNull
    Optional<String> getSubChannel();

    /**
     * Builds immutable addresses; the channel is required, while the sub-channel stays null unless
     * it is set.
     */
    class Builder {
        private String mSubChannel = null;
        @NonNull
        private final String mChannel;

        private Builder(@NonNull String channel) {
            mChannel = channel;
        }

        @NonNull
        public static Builder ofChannel(@NonNull String channel) {
            // Fails at once on a null channel, so every built address has a non-null channel.
            Objects.requireNonNull(channel, "channel must not be null");
            return new Builder(channel);
        }

        /**
         * Sub-channel name of the badge counter.
         *
         * @see #getSubChannel()
         */
        @NonNull
        public Builder setSubChannel(String subChannel) {
            // Null is allowed here and means the main channel counter.
            mSubChannel = subChannel;
            return this;
        }

        @NonNull
        public BadgeAddress build() {
            return new BadgeAddressImpl(mChannel, mSubChannel);
        }

        private static class BadgeAddressImpl implements BadgeAddress {
            @NonNull
            private final String mChannel;
            private final String mSubChannel;

            public BadgeAddressImpl(@NonNull String mChannel, String mSubChannel) {
                this.mChannel = mChannel;
                this.mSubChannel = mSubChannel;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                // Only addresses made by this builder can be equal; some other BadgeAddress
                // implementation with the same values is not.
                if (!(o instanceof BadgeAddressImpl)) {
                    return false;
                }
                BadgeAddressImpl that = (BadgeAddressImpl) o;
                return Objects.equals(mChannel, that.mChannel) && Objects.equals(mSubChannel, that.mSubChannel);
            }

            @Override
            @NonNull
            public String getChannel() {
                return mChannel;
            }

            @Override
            @NonNull
            public Optional<String> getSubChannel() {
                return Optional.ofNullable(mSubChannel);
            }

            @Override
            public int hashCode() {
                // Kept consistent with equals so that addresses work as map keys in BadgeInfo and
                // in the services.
                return Objects.hash(mChannel, mSubChannel);
            }

            @Override
            @NonNull
            public String toString() {
                // A null sub-channel prints as an empty string, so "calls / " stands for the main
                // channel; an empty sub-channel prints the same way although the two are not
                // equal.
                return String.format("%s / %s",
                        mChannel,
                        mSubChannel != null ? mSubChannel : ""
                );
            }
        }
    }
}
