/*
 * Battery-optimisation bottom sheet variant of SettingsSnapshot. It is enabled, supplies body,
 * icon and title resources, and is the only variant here with a non-null label.
 */
package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

public final class IgnoreBatteryBottomSheet extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return "IGNORE_BATTERY_BOTTOM_SHEET";
    }

    @Override
    public Integer getDescriptionRes() {
        return R.string.disableBatteryOptimizationBody;
    }

    @Override
    public Integer getIconRes() {
        return R.drawable.ic_shield_battery_alert;
    }

    @Override
    public Integer getTitleRes() {
        return R.string.disableBatteryOptimizationTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
