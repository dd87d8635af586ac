package app.notifications;

import androidx.core.app.NotificationCompat;

import com.alleren.base.core.platform.notifications.NotificationEvent;

/**
 * Creates a notification builder for a {@link NotificationEvent}.
 */
public interface NotificationBuilderFactory {

    /**
     * Builds a notification builder for a given event.
     *
     * @param event the notification event
     * @param isCombinedChannelsEnabled whether combined channels are enabled
     * @return the notification builder
     */
    NotificationCompat.Style buildNotification(
            NotificationEvent event,
            boolean isCombinedChannelsEnabled
    );
}
