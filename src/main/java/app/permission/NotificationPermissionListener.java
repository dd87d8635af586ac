/*
 * Callback for a denied notification permission; a grant calls nothing.
 */
package app.permission;

public interface NotificationPermissionListener extends PermissionListener {
    void onNotificationDenied();
}
