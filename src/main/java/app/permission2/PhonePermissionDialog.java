/*
 * Phone permission variant of SettingsSnapshot. Its body, icon and title resources are set and its
 * label is null, yet isEnabled returns false.
 */
package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

public final class PhonePermissionDialog extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getDescriptionRes() {
        return R.string.permissionDialogPhoneBody;
    }

    @Override
    public Integer getIconRes() {
        return R.drawable.notification_bell;
    }

    @Override
    public Integer getTitleRes() {
        return R.string.permissionErrorTitle;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
