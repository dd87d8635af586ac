/*
 * Defines one no-argument callback, onNotificationsReady, for implementers to receive.
 */
package com.alleren.base.core.platform.notifications;

public interface NotificationLifecycle {
    void onNotificationsReady();
}
