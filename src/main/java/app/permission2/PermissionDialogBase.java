package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Supplies the base permission dialog's resources through the generic getters: getMinValue is the
 * subtitle string, getMaxValue the drawable, getStepSize the title.
 */
public final class PermissionDialogBase extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getMinValue() {
        return R.string.permissionDialogSubtitle;
    }

    @Override
    public Integer getMaxValue() {
        return R.drawable.permissions_base;
    }

    @Override
    public Integer getStepSize() {
        return R.string.permissionDialogTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
