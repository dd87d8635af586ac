package app.notifications;

import androidx.core.app.p_2;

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
    p_2.i_2 buildNotification(
            NotificationEvent event,
            boolean isCombinedChannelsEnabled
    );
}
