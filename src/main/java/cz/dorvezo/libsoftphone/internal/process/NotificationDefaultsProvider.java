package cz.dorvezo.libsoftphone.internal.process;

import androidx.annotation.NonNull;

import java.util.function.Supplier;

/**
 * Defines default values for foreground service notifications.
 */
final class NotificationDefaultsProvider {
    /**
     * Suppliers are evaluated on every getter call, so values may change between calls; nothing is
     * cached.
     */
    @NonNull
    private final Supplier<String> mChannelName;
    @NonNull
    private final Supplier<String> mChannelId;
    @NonNull
    private final Supplier<Integer> mNotificationId;

    /**
     * Creates a new NotificationDefaultsProvider with the specified channel name, id, and notification id.
     *
     * @param channelName the channel name to use
     * @param channelId   the channel id to use
     * @param notificationId the notification id to use
     */
    public NotificationDefaultsProvider(@NonNull Supplier<String> channelName, @NonNull Supplier<String> channelId,
                                        @NonNull Supplier<Integer> notificationId) {
        mChannelName = channelName;
        mChannelId = channelId;
        mNotificationId = notificationId;
    }

    /**
     * Gets the channel ID.
     *
     * @return the notification channel id
     */
    @NonNull
    public String getChannelId() {
        return mChannelId.get();
    }

    /**
     * Gets the channel name.
     *
     * @return the notification channel name
     */
    @NonNull
    public String getChannelName() {
        return mChannelName.get();
    }

    /**
     * Gets the notification ID.
     *
     * @return the notification id
     */
    @NonNull
    public Integer getNotificationId() {
        // Unboxes on use by callers; a supplier returning null would fail there despite the
        // annotation.
        return mNotificationId.get();
    }

    /**
     * Builder for creating NotificationDefaultsProvider instances.
     */
    public static class Builder {
        private Supplier<String> mChannelName;
        private Supplier<String> mChannelId;
        private Supplier<Integer> mNotificationId;

        /**
         * Builds the NotificationDefaultsProvider instance with the configured values.
         *
         * @return a new NotificationDefaultsProvider
         */
        public NotificationDefaultsProvider build() {
            // Every supplier must be set; there are no defaults, and build fails fast with an
            // unchecked exception naming the missing one.
            if (mChannelName == null) {
                throw new RuntimeException("Channel name not set");
            }

            if (mChannelId == null) {
                throw new RuntimeException("Channel id not set");
            }

            if (mNotificationId == null) {
                throw new RuntimeException("Notification id not set");
            }

            // The builder keeps its suppliers, so it can be reused to build further providers
            // sharing them.
            return new NotificationDefaultsProvider(mChannelName, mChannelId, mNotificationId);
        }

        /**
         * Sets the channel ID for notifications.
         *
         * @param channelId the id of the channel to be used
         * @return this builder instance
         */
        public Builder setChannelId(@NonNull Supplier<String> channelId) {
            this.mChannelId = channelId;
            return this;
        }

        /**
         * Sets the channel name for notifications.
         *
         * @param channelName the name of the channel to be used
         * @return this builder instance
         */
        public Builder setChannelName(@NonNull Supplier<String> channelName) {
            this.mChannelName = channelName;
            return this;
        }

        /**
         * Sets the notification ID.
         *
         * @param notificationId the id of the notification to be used
         * @return this builder instance
         */
        public Builder setNotificationId(@NonNull Supplier<Integer> notificationId) {
            this.mNotificationId = notificationId;
            return this;
        }
    }
}
