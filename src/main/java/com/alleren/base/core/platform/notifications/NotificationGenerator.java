package com.alleren.base.core.platform.notifications;

import com.alleren.base.repository.database.entities.AccountSubscription;
import com.alleren.base.repository.database.entities.Event;

/**
 * Posts the notifications that background work raises (a downloaded message, a subscription line
 * that could not be added). {@link AppNotificationManager} is the implementation the app provides.
 */
public interface NotificationGenerator {
    /** Notifies about an incoming event once its media is downloaded. */
    void generateNotification(Event event);

    /** The line of the subscription could not be added: remind the user that a line is left to claim. */
    void notifyAddSubscriptionLineFailed(AccountSubscription subscription);

    /** A subscription was bought: tell the user its lines are ready to claim. */
    void notifySubscription(AccountSubscription subscription);
}
