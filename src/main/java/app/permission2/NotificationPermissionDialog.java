package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Notification permission dialog; getMinValue is the body text, getMaxValue the icon, getStepSize
 * the title.
 */
public final class NotificationPermissionDialog extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getMinValue() {
        return R.string.permissionDialogNotificationBody;
    }

    @Override
    public Integer getMaxValue() {
        return R.drawable.ic_shield_notification;
    }

    @Override
    public Integer getStepSize() {
        return R.string.permissionDialogNotificationTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
