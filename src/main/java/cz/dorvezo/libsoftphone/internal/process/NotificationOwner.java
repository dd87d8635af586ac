package cz.dorvezo.libsoftphone.internal.process;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import compat.ChannelNoOp;
import compat.NotificationChannelFactory;

import cz.dorvezo.ali.Log;
import cz.dorvezo.libsoftphone.R;
import cz.dorvezo.libsoftphone.internal.NotificationManagerOEMCompat;

import java.util.Objects;

/**
 * Takes care of managing a single notification within a notification channel.
 */
final class NotificationOwner {
    /**
     * One owner manages one notification id and the default channel named by the defaults
     * provider.
     */
    private final static Log LOG = PrivilegedLogProvider.createLog(NotificationOwner.class);

    private final Context mContext;
    private final NotificationManager mNotificationManager;
    private final NotificationDefaultsProvider mNotificationDefaultsProvider;
    private final MutableLiveData<NotificationInfo> mNotification;

    /**
     * Creates a new NotificationOwner with the specified parameters.
     * Creating a NotificationOwner does not cause any changes to be made to the notification
     * system, so it does not hurt to create a NotificationOwner and never use it.
     *
     * @param context              the context to use for notification
     * @param notificationManager  the notification manager to use
     * @param notificationDefaults the default values for the notification
     */
    public NotificationOwner(Context context, NotificationManager notificationManager,
                             NotificationDefaultsProvider notificationDefaults) {
        mNotification = new MutableLiveData<>();
        mContext = context;
        mNotificationManager = notificationManager;
        mNotificationDefaultsProvider = notificationDefaults;
    }

    /**
     * Returns an empty notification.
     *
     * @return never null
     */
    @NonNull
    private Notification buildEmptyNotification() {
        final int sdkInt = Build.VERSION.SDK_INT;
        final Notification.Builder b;
        // From Android O a channel id is required, so the empty notification is placed in the
        // default channel, which syncChannel then creates.
        if (sdkInt >= Build.VERSION_CODES.O) {
            ProcessNoOp.doNothing();
            b = NotificationBuilderFactory.createNotificationBuilder(mContext, mNotificationDefaultsProvider.getChannelId());
        } else {
            //noinspection deprecation
            b = new Notification.Builder(mContext);
        }
        // A small icon is mandatory, so even the empty placeholder sets one to stay postable.
        b.setSmallIcon(R.drawable.small_icon_dummy);
        return b.build();
    }

    /**
     * Creates or updates the default notification channel.
     * The channel is configured to be non-intrusive and to not show badges or make sounds.
     */
    private void createDefaultNotificationChannel() {
        ChannelNoOp.doNothing();
        // Low importance keeps the ongoing notification silent; lights, vibration, sound and badge
        // are all turned off below as well.
        final NotificationChannel channel = NotificationChannelFactory.createNotificationChannel(
                mNotificationDefaultsProvider.getChannelId(),
                mNotificationDefaultsProvider.getChannelName(),
                NotificationManager.IMPORTANCE_LOW);
        channel.enableLights(false);
        channel.enableVibration(false);
        channel.setSound(null, null);
        channel.setShowBadge(false);
        LOG.debug("Creating default notification channel: %s", mNotificationDefaultsProvider.getChannelId());
        NotificationManagerOEMCompat.createNotificationChannel(mNotificationManager, channel);
    }

    /**
     * Converts a realized Notification into a NotificationInfo.
     *
     * @param notification the notification to parse into the info; cannot be null
     * @return never null
     */
    @NonNull
    private NotificationInfo createInfo(@NonNull Notification notification) {
        return NotificationInfo.of(mNotificationDefaultsProvider.getNotificationId(), notification);
    }

    /**
     * Returns a valid Notification.
     *
     * @param notification the desired state
     * @return never null
     */
    @NonNull
    private NotificationInfo getValidNotification(Notification notification) {
        // A null request falls back to an empty notification so callers always get something
        // postable.
        if (notification == null) {
            return createInfo(buildEmptyNotification());
        }

        final int sdkInt = Build.VERSION.SDK_INT;
        if (notification.getSmallIcon() == null) {
            LOG.error("Cannot fire notification without a small icon");
            return createInfo(buildEmptyNotification());
        }

        // Channel ids only exist from Android O, so older versions skip this check.
        if (sdkInt >= Build.VERSION_CODES.O && notification.getChannelId() == null) {
            LOG.error("Cannot fire notification without a channel id");
            return createInfo(buildEmptyNotification());
        }

        //noinspection deprecation
        notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT |
                Notification.FLAG_NO_CLEAR |
                Notification.FLAG_ONLY_ALERT_ONCE |
                Notification.FLAG_FOREGROUND_SERVICE;
        // The flags mutate the caller's Notification object in place; the id comes from the
        // defaults, not the caller.
        return createInfo(notification);
    }

    /**
     * Removes the default notification channel.
     * This should be called when the channel is no longer needed.
     */
    private void removeDefaultNotificationChannel() {
        LOG.debug("Removing default notification channel: %s", mNotificationDefaultsProvider.getChannelId());
        NotificationManagerOEMCompat.deleteNotificationChannel(mNotificationManager, mNotificationDefaultsProvider.getChannelId());
    }

    /**
     * Keeps the default channel in sync with the notification.
     * On Android O and later, if the notification belongs to the default channel, the channel is created;
     * otherwise the default channel is removed.
     *
     * @param notification never null
     */
    private void syncChannel(@NonNull Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A notification in a custom channel leaves the default channel unused, so it is
            // deleted to keep it out of system settings.
            if (mNotificationDefaultsProvider.getChannelId().equals(notification.getChannelId())) {
                createDefaultNotificationChannel();
            } else {
                removeDefaultNotificationChannel();
            }
        }
    }

    /**
     * @return live data holding the current notification
     */
    public LiveData<NotificationInfo> getNotification() {
        return mNotification;
    }

    /**
     * Notifies the system immediately.
     *
     * @param notification the notification to actuate; it's okay for this to be null or invalid
     */
    public void notify(Notification notification) {
        // Posts whatever is passed, bypassing validation; callers normally pass the value produced
        // by setNotification.
        NotificationManagerOEMCompat.notify(mContext, mNotificationManager, mNotificationDefaultsProvider.getNotificationId(), notification);
    }

    /**
     * Updates the notification state and syncs the default notification channel.
     * <p>
     * Use {@link #notify(Notification)} to actually fire the notification(s).
     *
     * @param notification the desired state; may be null or invalid, in which case an empty notification is used
     */
    @NonNull
    public NotificationInfo setNotification(Notification notification) {
        // Order matters: validation decides the channel, the channel is synced before observers
        // see the new value.
        final NotificationInfo validNotification = getValidNotification(notification);
        LOG.debug("Setting notification: %s", validNotification.getId());

        syncChannel(validNotification.getNotification());
        // setValue must run on the main thread per LiveData rules.
        mNotification.setValue(validNotification);
        return validNotification;
    }

    /**
     * Defines a notification
     */
    public interface NotificationInfo {
        /**
         * Notifications come with their Id, but their Ids do not have to match the one in the Notification object.
         *
         * @return never null
         */
        @NonNull
        Integer getId();

        /**
         * @return the stored Notification
         */
        @NonNull
        Notification getNotification();

        /**
         * @param id           never null
         * @param notification never null
         * @return the information
         */
        @NonNull
        static NotificationInfo of(@NonNull Integer id, @NonNull Notification notification) {
            // Validated eagerly so a null fails at creation instead of inside an observer.
            Objects.requireNonNull(id, "id is null");
            Objects.requireNonNull(notification, "notification is null");

            return new NotificationInfo() {
                @Override
                @NonNull
                public Integer getId() {
                    return id;
                }

                @Override
                @NonNull
                public Notification getNotification() {
                    return notification;
                }
            };
        }
    }
}
