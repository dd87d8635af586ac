/*
 * SettingsSnapshot variant that is disabled and carries nothing: the label, description, icon and
 * title are all null.
 */
package app.permission2;

import app.permission.SettingsSnapshot;

public final class EmptyPermissionSheet extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getDescriptionRes() {
        return null;
    }

    @Override
    public Integer getIconRes() {
        return null;
    }

    @Override
    public Integer getTitleRes() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
