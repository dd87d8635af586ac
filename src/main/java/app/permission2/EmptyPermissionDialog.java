/*
 * SettingsSnapshot variant with no content: the label and all three resource getters return null,
 * and isEnabled reports false.
 */
package app.permission2;

import app.permission.SettingsSnapshot;

public final class EmptyPermissionDialog extends SettingsSnapshot {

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
