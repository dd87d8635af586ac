/*
 * Keeps a registry of running foreground services and the last valid notification supplied by the
 * caller. updateNotification checks and stores a notification, then posts it under NOTIFICATION_ID
 * only while at least one service is registered. refreshNotification re-posts the stored one, as
 * LocationManager does when its service connects.
 */
package cz.dorvezo.libsoftphone.internal;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Build;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SDKForegroundService {
    private static final Log LOG = new Log(SDKForegroundService.class);
    /**
     * The channel ID that every notification passed to {@link #updateNotification(Notification)} must use.
     */
    public static final String NOTIFICATION_CHANNEL_ID = LOG.tag;
    /**
     * A unique ID for our notification, used for creating and updating the notification.
     */
    public static final int NOTIFICATION_ID = 404942406;

    /**
     * A synchronized list, so single add and remove calls lock internally, but iterating the list
     * returned by getActiveServices requires holding the list's own lock.
     */
    static volatile private List<ForegroundServiceInterface> activeServices = Collections.synchronizedList(new ArrayList<SDKForegroundService.ForegroundServiceInterface>());
    /**
     * Last notification that passed every check in updateNotification. It stays null until one
     * does, and in that case refreshNotification only logs an error.
     */
    private static Notification sNotification;

    public interface ForegroundServiceInterface {

    }

    public synchronized static List<ForegroundServiceInterface> getActiveServices() {
        return activeServices;
    }

    private static boolean isAnyForegroundServiceRunning() {
        return activeServices.size() > 0;
    }

    /**
     * Reset the notification always to the last one known received from the customer.
     */
    public static void refreshNotification() {
        updateNotification(sNotification);
    }

    static void registerForegroundRun(ForegroundServiceInterface serviceInterface) {
        activeServices.add(serviceInterface);
    }

    static void unregisterForegroundRun(ForegroundServiceInterface serviceInterface) {
        activeServices.remove(serviceInterface);
    }

    public static void updateNotification(Notification notification) {
        final Log LOG = SDKForegroundService.LOG;
        if (notification == null) {
            LOG.error("Cannot fire null notification");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notification.getSmallIcon() == null) {
            LOG.fail("Cannot fire notification without a small icon");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !SDKForegroundService.NOTIFICATION_CHANNEL_ID.equals(notification.getChannelId())) {
            // Notification channel set incorrectly
            LOG.fail("Notification channel ID (%s) incorrect", notification.getChannelId());
            return;
        }

        // Clamps priority up to PRIORITY_LOW (-1). For example, PRIORITY_MIN (-2) becomes -1,
        // while PRIORITY_DEFAULT (0) and higher are kept.
        if (notification.priority < Notification.PRIORITY_LOW) {
            LOG.warning("Notification priority %d too low, overriding to -1 (PRIORITY_LOW)", notification.priority);
            notification.priority = Notification.PRIORITY_LOW;
        }

        // Stored even when no service is running, so a later refreshNotification can post it.
        sNotification = notification;
        if (isAnyForegroundServiceRunning()) {
            AndroidUtil.getSystemService(NotificationManager.class)
                    .notify(NOTIFICATION_ID, sNotification);
        }
    }

}
