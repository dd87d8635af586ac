package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Supplies the base permission dialog's resources through the generic getters: getDescriptionRes is the
 * subtitle string, getIconRes the drawable, getTitleRes the title.
 */
public final class PermissionDialogBase extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getDescriptionRes() {
        return R.string.permissionDialogSubtitle;
    }

    @Override
    public Integer getIconRes() {
        return R.drawable.permissions_base;
    }

    @Override
    public Integer getTitleRes() {
        return R.string.permissionDialogTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
