package app.permission2;

import com.alleren.release.R;

import app.permission.SettingsSnapshot;

/**
 * Microphone permission dialog; getDescriptionRes holds the body text, getIconRes the logo drawable,
 * getTitleRes the title.
 */
public final class MicrophonePermissionDialog extends SettingsSnapshot {

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Integer getDescriptionRes() {
        return R.string.permissionDialogAudioBody;
    }

    @Override
    public Integer getIconRes() {
        return R.drawable.permissions_logo_microphone;
    }

    @Override
    public Integer getTitleRes() {
        return R.string.permissionDialogAudioTitle;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
