/*
 * SettingsSnapshot variant for the notification permission, marked enabled with a null label.
 * Callers read the body, icon and title through the shared getters, so these need no calls of
 * their own.
 */
package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Notification permission dialog; getDescriptionRes is the body text, getIconRes the icon, getTitleRes
 * the title.
 */
public final class NotificationPermissionDialog extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getDescriptionRes() {
        return R.string.permissionDialogNotificationBody;
    }

    @Override
    public Integer getIconRes() {
        return R.drawable.ic_shield_notification;
    }

    @Override
    public Integer getTitleRes() {
        return R.string.permissionDialogNotificationTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
