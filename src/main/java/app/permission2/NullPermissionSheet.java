/*
 * SettingsSnapshot variant whose label and resource getters all return null, and which reports
 * itself disabled.
 */
package app.permission2;

import app.permission.SettingsSnapshot;

public final class NullPermissionSheet extends SettingsSnapshot {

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
