package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Microphone permission dialog; getMinValue holds the body text, getMaxValue the logo drawable,
 * getStepSize the title.
 */
public final class MicrophonePermissionDialog extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getMinValue() {
        return R.string.permissionDialogAudioBody;
    }

    @Override
    public Integer getMaxValue() {
        return R.drawable.permissions_logo_microphone;
    }

    @Override
    public Integer getStepSize() {
        return R.string.permissionDialogAudioTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
